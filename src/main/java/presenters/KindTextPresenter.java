package presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinolix.db.datas.VodKind;

import dream.cr.R;

/**
 * A VodKind as one line of text. The kind rides on the view under R.id.vh_data; status 0 shows
 * the selected look, 2 the normal one.
 */
public class KindTextPresenter extends ItemEventPresenter {
    public final Context context;

    public KindTextPresenter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.kind_item_layout, parent, false);
        attach(view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        VodKind kind = (VodKind) item;
        ((TextView) holder.view).setText(kind.getUiName());
        // Handlers read the kind back from the view through this tag.
        holder.view.setTag(R.id.vh_data, kind);
        // Any status but 0 shows the normal look, so 2 and others look the same.
        showSelected(holder.view, kind.getStatus() == 0);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // Cleared so a recycled view carries no stale kind.
        holder.view.setTag(R.id.vh_data, null);
    }
}
