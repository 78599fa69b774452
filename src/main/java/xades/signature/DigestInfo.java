/*
 * XmlBeans view pairing a void clearDigest with access to the XML-DSig DigestMethodType child.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;
import org.w3.x2000.x09.xmldsig.DigestMethodType;

public interface DigestInfo extends XmlObject {
    void clearDigest();

    DigestMethodType getDigestMethodInfo();
}
