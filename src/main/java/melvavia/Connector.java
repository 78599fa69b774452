/*
 * XMLBeans view of a link: its begin id, a connection flag for each end, rows and text.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface Connector extends XmlObject
{
    	public long getBeginId();

	public boolean isEndConnected();

	public ShapeText[] getRows();

	public boolean isBeginConnected();

	public java.lang.String getText();

}
