/*
 * Data-binding base that keeps one inner view, contentView, next to the root handed to
 * ViewDataBinding.
 */
package live.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseViewBinding extends ViewDataBinding {

  public final View contentView;

  public BaseViewBinding(View root, View contentView) {
    super(root);
    this.contentView = contentView;
  }
}
