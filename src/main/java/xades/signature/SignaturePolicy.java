/*
 * XmlBeans view from SignerRole giving the ETSI SignaturePolicyIdType child and an untyped
 * XmlObject via getPolicyAny.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;
import org.etsi.uri.x01903.v13.SignaturePolicyIdType;

public interface SignaturePolicy extends XmlObject {
    SignaturePolicyIdType getSignaturePolicyId();

    XmlObject getPolicyAny();
}
