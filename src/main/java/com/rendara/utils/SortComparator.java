/*
 * A raw Comparator whose mode picks what it sorts: 0 for File, 1 for String, and any other value
 * for Chal by name length. The three constants cover those modes. Arguments must match the mode's
 * type, or the cast throws ClassCastException.
 */
package com.rendara.utils;

import com.models.live.datas.Chal;

import java.io.File;
import java.util.Comparator;

public final class SortComparator implements Comparator {

    public static final SortComparator FILE_COMPARATOR = new SortComparator(0);

    public static final SortComparator STRING_COMPARATOR = new SortComparator(1);

    // 按台名长度
    public static final SortComparator CHAL_NAME_LENGTH_COMPARATOR = new SortComparator(2);

    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (mode) {
            case 0:
                return SortOrders.compareFiles((File) o1, (File) o2);
            case 1:
                return SortOrders.compareStrings((String) o1, (String) o2);
            default:
                Chal chal1 = (Chal) o1;
                Chal chal2 = (Chal) o2;
                // Shorter names sort first: "CCTV1" (5) against "CCTV13" (6) gives -1. Both names
                // must be non-null.
                return chal1.getName().length() - chal2.getName().length();

        }
    }
}
