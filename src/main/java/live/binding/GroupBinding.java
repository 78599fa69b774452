/*
 * Data-binding base that stores a container view group beside the root view; both constructors
 * fill the same field.
 */
package live.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GroupBinding extends ViewDataBinding {

    public final ViewGroup container;

    public GroupBinding(View view, ViewGroup container) {
        super(view);
        this.container = container;
    }

    /**
     * Java picks this overload for a LinearLayout argument, but it stores into the same ViewGroup
     * field.
     */
    public GroupBinding(View view, LinearLayout container) {
        super(view);
        this.container = container;
	}

}
