/*
 * XmlBeans properties view returned by both QualifyingProperties getters; it leads to signed data
 * objects and two Timestamps children, which in turn reach UnsignedProperties.
 */
package xades.signature;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlObject;
import schema.SchemaLoader;

public interface PropertiesType extends XmlObject {
    /**
     * Loaded from the same schema system as QualifyingProperties and Timestamp, under its own type
     * name.
     */
    SchemaType TYPE = (SchemaType) SchemaLoader.loadType(PropertiesType.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "qualifyingpropertiestype9e16type");

    void clearSignedProperties();

    Timestamps getSignedSignature();

    Timestamps getUnsignedSignature();

    SignedDataObjects getSignedDataObjects();
}
