/*
 * Subtype of ShapeBase that declares no members of its own.
 */
package melvavia;

public interface MasterPage extends melvavia.ShapeBase
{
}
