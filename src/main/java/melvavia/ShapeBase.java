/*
 * Shared XMLBeans view of style ids, flags, ConnectionList sections and ShapeText rows, extended
 * by MasterPage, ShapeDefinition and ShapeRef.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface ShapeBase extends XmlObject
{
    	public boolean isSmooth();

	public long getStyleId();

	public ConnectionList[] getSections();

	public long getFillStyle();

	public boolean isLocked();

	public boolean isRounded();

	public long getLineStyle();

	public ShapeText[] getRows();

}
