/*
 * Document-level XMLBeans view whose root yields a VisioDocument; its static type is obtained from
 * SchemaLoader.loadType when the interface initializes.
 */
package melvavia;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;

import schema.SchemaLoader;

public interface VisioDocumentDocument extends XmlObject
{
    public static final SchemaType type = (SchemaType) SchemaLoader.loadType(VisioDocumentDocument.class, "schemaorg_apache_xmlbeans.system.sF1327CCA741569E70F9CA8C9AF9B44B2", "visiodocumentd431doctype");

    	public VisioDocument getVisioDocument();

}
