/*
 * XmlBeans view whose one getter returns a Base64Value, a base64 binary with a settable id.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface CertificateValues extends XmlObject {
    Base64Value getCertificateList();
}
