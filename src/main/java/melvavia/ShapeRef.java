/*
 * ShapeBase subtype that adds only a numeric id.
 */
package melvavia;

public interface ShapeRef extends ShapeBase
{
    	public long getID();

}
