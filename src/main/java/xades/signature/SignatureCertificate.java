/*
 * XmlBeans view, reached from SigningCertificate.getIssuerSerial, whose getter returns a
 * Base64Value.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignatureCertificate extends XmlObject {
    Base64Value getCertificate();
}
