/*
 * XMLBeans document type whose root element is a PropertySet. The static type field resolves the
 * schema type through SchemaLoader when the interface is initialized.
 */
package app.xml.props;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import schema.SchemaLoader;

public interface PropertiesDocument extends XmlObject {
  static final SchemaType type = (SchemaType) SchemaLoader.loadType(PropertiesDocument.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "properties288cdoctype");
  
  PropertySet getProperties();
  
  PropertySet getPropertiesCopy();
}
