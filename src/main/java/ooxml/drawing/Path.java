/*
 * XmlBeans path element view with two void, argument-free operations, reached through
 * PathList.getPath.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface Path extends XmlObject {
    void moveTo();

    void close();
}
