/*
 * Read-only XMLBeans view of one cell: its index, timestamp, numeric and string values, unit and
 * flags.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface CellValue extends XmlObject
{
    	public long getTimestamp();

	public long getLongValue();

	public int getIntValue();

	public boolean isLocal();

	public boolean isFormula();

	public java.lang.String getUnit();

	public java.lang.String getString();

	public int getIndex();

}
