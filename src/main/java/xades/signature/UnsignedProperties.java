/*
 * XmlBeans view with six getters returning SigningCertificate, SignatureProperties, Revocation,
 * CertificateValues and, for two of them, Timestamp.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface UnsignedProperties extends XmlObject {

    SigningCertificate getCompleteCertificateRefs();

    Timestamp getSignatureTimeStamp();

    SignatureProperties getSignatureProperties();

    Timestamp getSigAndRefsTimestamp();

    Revocation getRevocationValuesInfo();

    CertificateValues getCertificateValuesInfo();

}
