/*
 * XmlBeans view of a shape element, reached through GroupShapeType.getShapes. Its getters return
 * this package's child views, ConfigType values, an int z-index, and string id and style, while
 * the void clear methods and setId change the element.
 */
package ooxml.drawing;

import java.util.List;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import schema.SchemaLoader;
import xmlmodel.ConfigType;

public interface Shape extends XmlObject {
    /**
     * Resolved through SchemaLoader.loadType with the same schema-system name as GroupShapeType
     * and ShapeType, under its own type name.
     */
    SchemaType TYPE = (SchemaType) SchemaLoader.loadType(Shape.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "ctshape5cb5type");

    TextBox getTextBox();

    ConfigType getClientData();

    void clearHidden();

    Shadow getShadow();

    int getZIndex();

    ConfigType getTitle();

    Line getLine();

    void clearSpid();

    void clearRotation();

    Fill getFill();

    void clearVisibility();

    Formula getFormula();

    String getId();

    String getStyle();

    void clearStyle();

    /**
     * Returns several ConfigType entries as a List, unlike the single-valued getters above.
     */
    List<ConfigType> getAnchors();

    void setId(String id);

    void clearFill();

    void clearLine();
}
