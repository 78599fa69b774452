/*
 * XmlBeans document view whose two getters both return PropertiesType, the way into this package's
 * other signature views.
 */
package xades.signature;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import schema.SchemaLoader;

public interface QualifyingProperties extends XmlObject {
    /**
     * Document type resolved through SchemaLoader.loadType for this interface.
     */
    SchemaType TYPE = (SchemaType) SchemaLoader.loadType(QualifyingProperties.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "qualifyingproperties53ccdoctype");

    PropertiesType getSignedProperties();

    PropertiesType getUnsignedProperties();
}
