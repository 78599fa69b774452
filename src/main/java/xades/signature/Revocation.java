/*
 * XmlBeans view whose single getter returns SignatureTimestamps, reached from
 * UnsignedProperties.getRevocationValuesInfo.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface Revocation extends XmlObject {

    SignatureTimestamps getRevocationValues();
}
