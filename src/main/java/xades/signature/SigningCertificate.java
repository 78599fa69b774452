/*
 * XmlBeans view combining a ValidationData child with a SignatureCertificate child.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface SigningCertificate extends XmlObject {
    ValidationData getDigest();

    SignatureCertificate getIssuerSerial();
}
