package xades.signature;

import org.apache.xmlbeans.XmlObject;
import xmldsig.DigestMethod;

/**
 * clearDigest takes no arguments, and getDigestMethodInfo returns an xmldsig DigestMethod.
 */
public interface DigestInfo extends XmlObject {
    void clearDigest();

    DigestMethod getDigestMethodInfo();
}
