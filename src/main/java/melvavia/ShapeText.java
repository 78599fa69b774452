/*
 * XMLBeans view of one text row: its locale, value, label and formula strings.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface ShapeText extends XmlObject
{
    	public java.lang.String getLocale();

	public java.lang.String getValue();

	public java.lang.String getLabel();

	public java.lang.String getFormula();

}
