/*
 * XMLBeans view yielding Connector entries, ShapeText rows, an end id and formula text.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface ConnectionList extends XmlObject
{
    	public Connector[] getConnections();

	public Connector getConnection();

	public ShapeText[] getRowList();

	public long getEndId();

	public java.lang.String getFormulaText();

}
