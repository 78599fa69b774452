/*
 * XmlBeans element view returned by Shape.getTextBox, offering only a void reset.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface TextBox extends XmlObject {
    void reset();
}
