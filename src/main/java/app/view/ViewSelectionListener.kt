/*
 * Declares one callback that receives a view, its integer position and a boolean selection flag.
 */
package app.view

import android.view.View

interface ViewSelectionListener
{
    fun onItemFocusChanged(view: View, position: Int, isSelected: Boolean)
}
