/*
 * XmlBeans view, from SigningCertificate.getDigest, whose only getter returns a Base64Value.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface ValidationData extends XmlObject {
    Base64Value getCertificates();
}
