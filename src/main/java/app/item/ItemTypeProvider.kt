/*
 * Lets an implementing object report its item type as a single integer value.
 */
package app.item

interface ItemTypeProvider
{
    val itemType: Int
}
