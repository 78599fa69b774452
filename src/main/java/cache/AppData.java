package cache;

import androidx.collection.ArrayMap;

import com.models.live.datas.Chal;
import com.models.live.datas.Kind;

import java.util.ArrayList;
import java.util.List;

/**
 * The live channel cache, filled by the channel list parser: the kinds, a channel group per kind
 * name (plus the favourites, history and all-channels groups) and the live page's selection.
 */
public final class AppData {
    /**
     * Static, process-wide state with no locking. Writers and readers share these fields directly.
     */
    public static List<Kind> kinds = new ArrayList<>();
    /**
     * Keyed by kind name; the special groups live in the same map.
     */
    public static ArrayMap<String, ArrayList<Chal>> liveGroups = new ArrayMap<>();
    /** Channels in the all-channels group. */
    public static int liveCount;
    public static int kindCount;
    public static int kindIndex;
    public static int prevKindIndex;
    public static int chalIndex;
    public static int chalCount;
    /** The kind row the kind list last reported focused. */
    public static int focusedPosition;
    /** The channel index a start intent asked for. */
    public static int initialChal;
    /** The channel playing now. */
    public static Chal curChal;
}
