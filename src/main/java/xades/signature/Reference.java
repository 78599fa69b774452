package xades.signature;

import org.apache.xmlbeans.XmlObject;
import xmldsig.Transforms;

/**
 * A Base64Value digest with an id, alongside xmldsig transforms.
 */
public interface Reference extends XmlObject {
    Transforms getTransforms();

    void setId(String id);

    Base64Value getDigest();
}
