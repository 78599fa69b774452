/*
 * XMLBeans view that carries a single string identifier.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface PageId extends XmlObject
{
    	public java.lang.String getId();

}
