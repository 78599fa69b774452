/*
 * XmlBeans view linking SignedProperties and SignatureMethod children, plus a void
 * clearProperties.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignatureProperties extends XmlObject {

    SignedProperties getSigningCertificate();

    void clearProperties();

    SignatureMethod getSignatureValue();
}
