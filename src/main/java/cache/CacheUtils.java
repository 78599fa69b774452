package cache;

import java.io.File;

public final class CacheUtils {
    private CacheUtils() {
    }

    /** Bytes under dir, counted recursively; 0 for null. */
    public static long getCacheSize(File dir) {
        if (dir == null) return 0;
        // A plain file counts its own length. listFiles gives null for a missing path, which then
        // counts 0.
        if (dir.isFile()) return dir.length();
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) size += getCacheSize(f);
        }
        return size;
    }

    /** Deletes the contents of dir; false for null or when something could not be deleted. */
    public static boolean deleteDir(File dir) {
        if (dir == null) return false;
        boolean ok = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory. A failure does not stop the rest from being tried.
                if (f.isDirectory()) ok &= deleteDir(f);
                ok &= f.delete();
            }
        }
        return ok;
    }
}
