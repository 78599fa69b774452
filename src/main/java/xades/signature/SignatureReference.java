/*
 * XmlBeans view pairing a DigestInfo method child with an XML-DSig DigestValueType value.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;
import org.w3.x2000.x09.xmldsig.DigestValueType;

public interface SignatureReference extends XmlObject {

    DigestInfo getDigestMethod();

    DigestValueType getDigestValue();
}
