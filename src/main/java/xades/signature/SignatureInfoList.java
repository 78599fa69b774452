/*
 * XmlBeans view, returned by ObjectInfo.getCommitments, offering three void clear operations.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface SignatureInfoList extends XmlObject {

    void clearItems();

    void clearHeader();

    void clearFooter();
}
