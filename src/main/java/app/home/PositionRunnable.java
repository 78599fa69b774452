package app.home;

import androidx.leanback.widget.f0_2;
import androidx.leanback.widget.r_2;

import java.util.Objects;

/**
 * Mode 0 posts itself again in mode 1, so the view holder is looked up after the list has laid
 * out.
 */
public final class PositionRunnable implements Runnable {

    public final int mode;
    public final ContentPanelFragment host;

    public final int position;

    public PositionRunnable(ContentPanelFragment host, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                host.secondList.post(new PositionRunnable(host, position, 1));
            } break;
            default: {
                // Null while that position is not laid out; focusedKindView is then left
                // unchanged.
                r_2.c_2 vh = (r_2.c_2) host.secondList.findViewHolderForAdapterPosition(position);
                Objects.toString(vh);
                if (vh != null) {
                    f0_2.a_2 content = vh.b;
                    Objects.toString(content);
                    if (content != null) {
                        host.focusedKindView = content.a;
                    }
                }
            } break;
        }
    }
}
