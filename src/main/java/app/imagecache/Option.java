/*
 * A typed, named setting with a default value and an updater that writes its value into a
 * disk-cache digest. Identity rests on the key string alone. Options stores values under these
 * objects and falls back to value when none is set.
 */
package app.imagecache;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

@SuppressWarnings("SameParameterValue")
public final class Option<T> {
  public final T value;

  public final String key;
  public final Updater<T> updater;
  /**
   * Lazily filled by Options.updateDiskCacheKey from the key string; volatile so a write on one
   * thread is seen by later reads on others.
   */
  public volatile byte[] keyBytes;

  /**
   * Feeds nothing to the digest, so options built by empty or of never change a disk cache key.
   */
  public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
    @Override
    public void update(@NonNull byte[] keyBytes, @Nullable Object value, @NonNull MessageDigest messageDigest) {
      // Do nothing.
    }
  };

  public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
    // TextUtils.isEmpty is true for both null and "", so either throws.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static <T> Option<T> empty(@NonNull String key) {
    return new Option<T>(key, /*value=*/ null, (Updater<T>) EMPTY_UPDATER);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static <T> Option<T> of(@NonNull String key, @Nullable T value) {
    return new Option<T>(key, value, (Updater<T>) EMPTY_UPDATER);
  }

  /**
   * Two options with the same key are equal even when their default values or updaters differ, so
   * they replace each other in an Options map.
   */
  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public @NonNull
  String toString() {
    return "Option{"
        + "key='"
        + key
        + '\''
        + '}';
  }

  public interface Updater<T> {
    void update(@NonNull byte[] keyBytes, @Nullable T value, @NonNull MessageDigest messageDigester);
  }
}
