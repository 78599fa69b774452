/*
 * XmlBeans element view whose single operation, clearImage, takes and returns nothing.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface ImageData extends XmlObject {
    void clearImage();
}
