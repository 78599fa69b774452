package listener;

import android.util.SparseArray;

import model.ProgramEntry;

/**
 * Told when one channel's programme list for one date has been loaded (null or empty when none).
 */
public interface EpgListener {
    /**
     * Check list for null before reading it.
     */
    void onEpgLoaded(SparseArray<ProgramEntry> list);
}
