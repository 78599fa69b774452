/*
 * XmlBeans view whose one getter returns a SignatureReference; Revocation and SignerRole return
 * this view.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignatureTimestamps extends XmlObject {

    SignatureReference getTimestamp();
}
