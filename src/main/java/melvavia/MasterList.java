/*
 * XMLBeans view holding an array of MasterShape entries.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface MasterList extends XmlObject
{
    	public MasterShape[] getMasterArray();

}
