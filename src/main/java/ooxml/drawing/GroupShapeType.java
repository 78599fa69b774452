/*
 * XmlBeans group view linking a Shape child through getShapes and a ShapeType child through
 * getPaths.
 */
package ooxml.drawing;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import schema.SchemaLoader;

public interface GroupShapeType extends XmlObject {
    /**
     * Loaded by SchemaLoader.loadType from this class, a schema-system name and a type name; the
     * cast assumes a SchemaType comes back.
     */
    SchemaType TYPE = (SchemaType) SchemaLoader.loadType(GroupShapeType.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctgroup2b13type");

    Shape getShapes();

    ShapeType getPaths();
}
