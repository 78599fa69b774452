/*
 * XmlBeans view linking a DigestInfo child and a SignatureInfoList child.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface ObjectInfo extends XmlObject {
    DigestInfo getFormat();

    SignatureInfoList getCommitments();
}
