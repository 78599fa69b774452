/*
 * XmlBeans element view returned by Shape.getShadow, offering only the void clearVisibility.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface Shadow extends XmlObject {
    void clearVisibility();
}
