package com.rendara.utils;

import java.io.File;

/**
 * The orderings of SortComparator's file and string modes.
 */
public final class SortOrders {
    private SortOrders() {
    }

    public static int compareFiles(File a, File b) {
        // Compares names only and case-sensitively, so "B" sorts before "a". Null arguments throw.
        return a.getName().compareTo(b.getName());
    }

    public static int compareStrings(String a, String b) {
        return a.compareTo(b);
    }
}
