package xades.signature;

import org.apache.xmlbeans.XmlObject;
import xmldsig.DigestValue;

/**
 * Pairs a DigestInfo method with an xmldsig DigestValue.
 */
public interface SignatureReference extends XmlObject {

    DigestInfo getDigestMethod();

    DigestValue getDigestValue();
}
