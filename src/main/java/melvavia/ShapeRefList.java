/*
 * XMLBeans view holding an array of ShapeRef entries.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface ShapeRefList extends XmlObject
{
    	public ShapeRef[] getShapeRefArray();

}
