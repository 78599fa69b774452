/*
 * XMLBeans element that gives access to its Property children, singly or as an array.
 */
package app.xml.props;

import org.apache.xmlbeans.XmlObject;

public interface PropertySet extends XmlObject {
  Property firstProperty();

  Property[] listProperties();
}
