/*
 * A set of option values that acts as a Glide Key. Callers read through get, which falls back to
 * each option's default. Entries are merged by putAll, and all stored entries are fed into a disk
 * cache key digest.
 */
package app.imagecache;

import androidx.annotation.NonNull;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

public final class Options implements Key {
  /**
   * Keyed by Option, which compares by key string only.
   */
  public final CachedHashCodeArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap<>();

  @SuppressWarnings("unchecked")
  public final <T> T get(Option<T> option) {
    // Presence is checked instead of null, so a stored null wins over the default. Example: for
    // Option.of("q", 80) with no entry, get returns 80.
    return values.containsKey(option) ? (T) values.get(option) : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public @NonNull String toString() {
    return "Options{" + "values=" + values + '}';
  }

  public void putAll(Options options) {
    // Entries whose option key matches an existing one overwrite it.
    values.putAll((SimpleArrayMap<Option<?>, Object>) options.values);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Visits entries in the map's index order, so the digest covers every stored value but no
    // unset defaults.
    for (int i = 0; i < values.size(); i++) {
      Option<?> key = values.keyAt(i);
      Object value = values.valueAt(i);
      Option.Updater updater = key.updater;
      // Key bytes are computed once and cached on the option.
      if (key.keyBytes == null) {
        // Encoded with the Key interface's CHARSET.
        key.keyBytes = key.key.getBytes(CHARSET);
      }
      updater.update(key.keyBytes, value, messageDigest);
    }
  }
}
