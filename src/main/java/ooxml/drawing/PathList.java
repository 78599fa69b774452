/*
 * XmlBeans element view whose one getter returns the Path child; ShapeType.getPathList returns
 * this view.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface PathList extends XmlObject {
    Path getPath();
}
