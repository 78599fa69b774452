package app.imagecache;

import engine.Resource;

public interface ResourceEncoder<T> extends FileEncoder<Resource<T>> {
  EncodeStrategy getEncodeStrategy(Options options);
}
