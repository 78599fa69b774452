/*
 * XmlBeans view whose only getter returns an ObjectInfo, reached from
 * SignatureProperties.getSignatureValue.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignatureMethod extends XmlObject {
    ObjectInfo getSignatureInfo();
}
