/*
 * XMLBeans view of an entry with an id, name, placeholder flag, PageId and MasterPage.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface MasterShape extends XmlObject
{
    	public PageId getPage();

	public MasterPage getMaster();

	public long getID();

	public java.lang.String getName();

	public boolean isPlaceholder();

}
