/*
 * XMLBeans view of an XML complex type. Its getters return either plain Java values or XMLBeans
 * wrappers. Items paired with an unset method, such as mode, index, label and name, are optional
 * and can be removed from the document.
 */
package xmlmodel;

import java.math.BigInteger;

import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlString;

import com.microsoft.schemas.office.excel.STObjectType;

/**
 * An XML complex type.
 */
public interface ConfigType extends XmlObject {

    STObjectType.Enum getMode();

    void unsetMode();

    ConfigStringType getType();

    BigInteger getCount();

    XmlInteger getLimit();

    BigInteger getOffset();

    XmlInteger getIndex();

    void unsetIndex();

    XmlString getLabel();

    void unsetLabel();

    String getName();

    void unsetName();

    ConfigStringType getDefaultType();

    ConfigStringType getAltType();
}
