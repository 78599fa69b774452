/*
 * XmlBeans element view returned by ShapeType.getGroup; its getStroke leads to a SimpleShape.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface ShapeGroup extends XmlObject {
    SimpleShape getStroke();
}
