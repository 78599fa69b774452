/*
 * Abstract data-binding base that only passes the root view up to ViewDataBinding.
 */
package live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseBinding extends ViewDataBinding {

  public BaseBinding(View view) {
    super(view);
  }
}
