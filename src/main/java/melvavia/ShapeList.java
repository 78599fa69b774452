/*
 * XMLBeans view holding an array of ShapeDefinition entries.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface ShapeList extends XmlObject
{
    	public ShapeDefinition[] getShapeArray();

}
