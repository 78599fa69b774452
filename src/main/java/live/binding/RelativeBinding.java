/*
 * Data-binding base that keeps a RelativeLayout as root, separate from the view passed to
 * ViewDataBinding.
 */
package live.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeBinding extends ViewDataBinding {

    public final RelativeLayout root;

    public RelativeBinding(View view, RelativeLayout root) {
        super(view);
        this.root = root;
    }

}
