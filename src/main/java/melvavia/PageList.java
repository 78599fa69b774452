/*
 * XMLBeans view holding an array of PageRef entries.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface PageList extends XmlObject
{
    	public PageRef[] getPageArray();

}
