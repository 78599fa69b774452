/*
 * XmlBeans view reached via ValidationContext.getOcspValues, offering two void clear operations.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;

public interface OcspValues extends XmlObject {

    void clearOcsp();

    void clearCrl();

}
