/*
 * Data-binding base that holds eight views of one layout: three RecyclerViews with their enclosing
 * layouts, a RelativeLayout root and a TextView. The subclass supplies them already cast.
 */
package live.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveKindBaseBinding extends ViewDataBinding {

    public final LinearLayout chalLayout;
    public final RecyclerView chalList;
    public final FrameLayout epgListRoot;
    public final RecyclerView epgList;
    public final LinearLayout kindLayout;
    public final RecyclerView kindList;
    public final RelativeLayout root;
    public final TextView noData;

    /**
     * Each argument is stored as given, with no null check, so a slot left empty by the scan shows
     * up as a null field.
     */
    public LiveKindBaseBinding(View root, LinearLayout chalLayout, RecyclerView chalList, FrameLayout epgListRoot, RecyclerView epgList,
                                  LinearLayout kindLayout, RecyclerView kindList, RelativeLayout root2, TextView noData) {
        super(root);
        this.chalLayout = chalLayout;
        this.chalList = chalList;
        this.epgListRoot = epgListRoot;
        this.epgList = epgList;
        this.kindLayout = kindLayout;
        this.kindList = kindList;

        // The field root comes from root2, not from the root parameter given to ViewDataBinding,
        // so getRoot() and this field can be different views.
        this.root = root2;
        this.noData = noData;
    }
}
