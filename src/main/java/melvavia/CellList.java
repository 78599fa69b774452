/*
 * XMLBeans view that exposes an element's cells as a CellValue array.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface CellList extends XmlObject
{
    	public CellValue[] getCells();

}
