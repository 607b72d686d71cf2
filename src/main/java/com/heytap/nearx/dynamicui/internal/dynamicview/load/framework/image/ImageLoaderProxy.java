/*
 * Swappable image back end that RapidImageLoader delegates loading and cache clearing to.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

public interface ImageLoaderProxy {
  void clearDiskCache();

  void clearMemoryCache();

  void loadImage(ImageLoaderOptions options);
}
