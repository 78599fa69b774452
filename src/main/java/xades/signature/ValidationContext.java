/*
 * XmlBeans view, from CertificateInfo.getIssuerInfo, with a void clearContext and an OcspValues
 * child.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface ValidationContext extends XmlObject {

    void clearContext();

    OcspValues getOcspValues();

}
