/*
 * XmlBeans view exposing XML-DSig transforms, a settable id and a base64 digest; Timestamp extends
 * it.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;
import org.w3.x2000.x09.xmldsig.TransformsType;

public interface Reference extends XmlObject {
    TransformsType getTransforms();

    void setId(String id);

    Base64Value getDigest();
}
