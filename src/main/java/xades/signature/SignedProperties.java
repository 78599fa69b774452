/*
 * XmlBeans view whose one getter returns CertificateInfo;
 * SignatureProperties.getSigningCertificate returns this view.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignedProperties extends XmlObject {
    CertificateInfo getSignatureCertificates();
}
