/*
 * XmlBeans element view with only void, argument-free clear and set methods; it exposes no
 * readable values.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface Formula extends XmlObject {
    void clearEq();

    void clearVisibility();

    void setDash();

    void clearPath();
}
