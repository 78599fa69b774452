/*
 * XmlBeans view of a shape-type element, reached through GroupShapeType.getPaths. Getters lead to
 * image data, group, fill, formula and path-list views plus an office CTLock from getStrokeFill;
 * clear methods and setId change the element.
 */
package ooxml.drawing;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import com.microsoft.schemas.office.office.CTLock;
import schema.SchemaLoader;

public interface ShapeType extends XmlObject {
    /**
     * Loaded from the same schema system as Shape, differing only in the type name.
     */
    SchemaType TYPE = (SchemaType) SchemaLoader.loadType(ShapeType.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctshapetype5c6ftype");

    ImageData getImageData();

    CTLock getStrokeFill();

    void clearGroup();

    void clearSpid();

    void clearTextBox();

    ShapeGroup getGroup();

    Fill getFill();

    Formula getFormula();

    String getId();

    PathList getPathList();

    void clearPath();

    void setId(String id);
}
