/*
 * XmlBeans view whose two getters lead to DigestInfo and ValidationContext children.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface CertificateInfo extends XmlObject {
    DigestInfo getFormat();

    ValidationContext getIssuerInfo();
}
