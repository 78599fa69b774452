package app.imagecache;

import android.content.Context;

import engine.Resource;

public interface ResourceTransformation<T> extends CacheKey {
  Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight);
}
