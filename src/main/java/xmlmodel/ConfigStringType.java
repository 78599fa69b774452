package xmlmodel;

import org.apache.xmlbeans.XmlString;

/**
 * A string-valued XML type.
 */
public interface ConfigStringType extends XmlString {
}
