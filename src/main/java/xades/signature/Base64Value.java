package xades.signature;

import org.apache.xmlbeans.XmlBase64Binary;

/**
 * Extends XmlBase64Binary, so its content is base64-encoded binary.
 */
public interface Base64Value extends XmlBase64Binary {
    /**
     * 标识
     * @param id 标识
     */
    void setId(String id);
}
