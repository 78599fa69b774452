/*
 * Declares the same getters as MasterShape, but as a separate XMLBeans view type.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface PageRef extends XmlObject
{
    	public PageId getPage();

	public MasterPage getMaster();

	public long getID();

	public java.lang.String getName();

	public boolean isPlaceholder();

}
