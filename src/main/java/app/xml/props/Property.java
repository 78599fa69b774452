/*
 * XMLBeans element type for one property. It declares state flags such as set, fixed, locked and
 * dirty, plus schema facets such as optional, nillable and keyed. It also has editing steps
 * (validate, reset, commit, clear, flush) and getters that read the value as numbers, text, dates
 * or decimals. Some getters report limits, such as the int minimum and maximum, the long maximum
 * and the short maximum. No implementation appears here, so conversion and range behaviour depend
 * on the bound schema type.
 */
package app.xml.props;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Calendar;

import org.apache.xmlbeans.XmlObject;

public interface Property extends XmlObject {
  boolean isSet();
  
  boolean isFixed();
  
  boolean isWritable();
  
  boolean isJson();
  
  boolean isCdata();
  
  boolean isLocked();
  
  boolean isDirty();
  
  String getName();
  
  void setName(String name);
  
  long getLongId();
  
  int getRank();
  
  boolean isListType();
  
  boolean isSimpleValue();
  
  boolean isEmpty();
  
  boolean isOptional();
  
  boolean isNillable();
  
  boolean isNil();
  
  void unsetNil();
  
  boolean isDefault();
  
  boolean isUnique();
  
  boolean isIdentity();
  
  boolean isKeyed();
  
  boolean isAtomic();
  
  boolean isRequired();
  
  String getRawText();
  
  void validateOnSet();
  
  void resetDefault();
  
  void commitEdit();
  
  void clearValue();
  
  void flushCache();
  
  float getFloatValue();
  
  double getDoubleValue();
  
  long getLongValue();
  
  long getLongMax();
  
  int getIntValue();
  
  int getIntMax();
  
  int getIntMin();
  
  BigInteger getBigInteger();
  
  short getShortValue();
  
  short getShortMax();
  
  byte getByteValue();
  
  String getStringValue();
  
  Calendar getDateTime();
  
  Calendar getDate();
  
  BigDecimal getDecimal();
}
