/*
 * XMLBeans view exposing a position, width and height as longs, plus fill, line and visibility
 * flags.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface GeometryFlags extends XmlObject
{
    	public long getY();

	public long getX();

	public long getWidth();

	public long getHeight();

	public boolean isNoFill();

	public boolean isNoLine();

	public boolean isVisible();

	public boolean isHidden();

}
