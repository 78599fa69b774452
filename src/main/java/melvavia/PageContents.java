/*
 * XMLBeans view giving a ShapeList, a CellList, and validity and background flags.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface PageContents extends XmlObject
{
    	public ShapeList getShapes();

	public CellList getShapeList();

	public boolean isValid();

	public boolean isBackground();

}
