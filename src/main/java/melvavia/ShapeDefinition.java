/*
 * Adds to ShapeBase an id, name, type, text block, line weight, flags and a nested ShapeList, so
 * shapes can hold further shapes.
 */
package melvavia;

public interface ShapeDefinition extends ShapeBase
{
    	public boolean isOneD();

	public long getFillId();

	public TextBlock getText();

	public boolean isGroup();

	public long getID();

	public java.lang.String getName();

	public boolean isEndShape();

	public long getLineWeight();

	public ShapeList getShapes();

	public java.lang.String getType();

	public boolean isBackgroundShape();

	public boolean isConnected();

}
