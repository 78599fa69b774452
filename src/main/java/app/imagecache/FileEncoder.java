/*
 * Writes a value of type T to a file under the given Options, returning success.
 */
package app.imagecache;

import androidx.annotation.NonNull;

import java.io.File;

public interface FileEncoder<T> {
  boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
