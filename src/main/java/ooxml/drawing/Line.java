/*
 * XmlBeans element view with three void, argument-free operations and no getters.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface Line extends XmlObject {
    void reset();

    void setDash();

    void setEnds();
}
