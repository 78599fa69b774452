/*
 * XMLBeans view exposing a ShapeRefList, GeometryFlags settings, and read-only and
 * custom-properties flags.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface VisioDocument extends XmlObject
{
    	public ShapeRefList getColors();

	public GeometryFlags getDocumentSettings();

	public boolean isReadOnly();

	public boolean isUsingCustomProps();

}
