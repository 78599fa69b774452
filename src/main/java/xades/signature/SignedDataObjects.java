/*
 * XmlBeans view with a settable id, a SignerRole child and the ETSI
 * SignedDataObjectPropertiesType, reached from PropertiesType.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;
import org.etsi.uri.x01903.v13.SignedDataObjectPropertiesType;

public interface SignedDataObjects extends XmlObject {

    SignerRole getSignerRole();

    SignedDataObjectPropertiesType getDataObjectProperties();

    void setId(String id);

}
