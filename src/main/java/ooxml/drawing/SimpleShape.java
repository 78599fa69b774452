/*
 * XmlBeans element view, reached from ShapeGroup.getStroke, with one void, argument-free show
 * method.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface SimpleShape extends XmlObject {

    void show();
}
