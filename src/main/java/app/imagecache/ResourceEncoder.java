/*
 * Encoder of Resource values that also reports which EncodeStrategy to use for given Options.
 */
package app.imagecache;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
  EncodeStrategy getEncodeStrategy(Options options);
}
