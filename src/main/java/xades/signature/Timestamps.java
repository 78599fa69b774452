/*
 * XmlBeans view whose two getters both return UnsignedProperties; PropertiesType returns this
 * view.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface Timestamps extends XmlObject {

    UnsignedProperties getSignatureTimestamps();

    UnsignedProperties getSigAndRefsTimestamps();
}
