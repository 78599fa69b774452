/*
 * XmlBeans element view offering five no-argument void setters and no getters.
 */
package ooxml.drawing;

import org.apache.xmlbeans.XmlObject;

public interface Fill extends XmlObject {
    void setSolid();

    void setGradient();

    void setPattern();

    void setNone();

    void setBlip();
}
