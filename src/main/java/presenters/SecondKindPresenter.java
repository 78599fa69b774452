package presenters;

import android.content.Context;
import android.view.ViewGroup;

/**
 * The child kinds of a top kind. Each item view keeps its ItemHolder as its plain tag, so a
 * listener can change the look of a view it holds.
 */
public class SecondKindPresenter extends KindTextPresenter {
    public SecondKindPresenter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Only the view of KindTextPresenter's holder is kept; that holder is replaced by an
        // ItemHolder.
        ItemHolder holder = new ItemHolder(super.onCreateViewHolder(parent).view);
        // The tag lets a listener turn any item view back into its ItemHolder.
        holder.view.setTag(holder);
        return holder;
    }

    public static class ItemHolder extends ViewHolder {
        public ItemHolder(android.view.View view) {
            super(view);
        }

        /**
         * Status 0 shows the selected look, any other the normal one.
         */
        public void updateStatus(int status, SecondKindPresenter presenter) {
            // showSelected comes from KindTextPresenter.
            presenter.showSelected(view, status == 0);
        }
    }
}
