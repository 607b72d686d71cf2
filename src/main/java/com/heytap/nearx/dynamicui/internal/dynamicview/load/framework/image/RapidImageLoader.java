/*
 * Entry point for image loads: sends each request, based on its url, either to LocalImageLoader or
 * to a replaceable ImageLoaderProxy, which is NetworkImageLoaderWrapper by default.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;

public class RapidImageLoader {

  private final String TAG = "RapidImageLoader";

  private ImageLoaderProxy proxy = null;

  public RapidImageLoader() {
    this.proxy = new NetworkImageLoaderWrapper();
  }

  public void clearDiskCache() {
    proxy.clearDiskCache();
  }

  public void clearMemoryCache() {
    proxy.clearMemoryCache();
  }

  public void loadImage(final ImageLoaderOptions options) {
    String url = options.getUrl();

    XLog.d(TAG, " image load url is " + url);

    if (TextUtils.isEmpty(url)) return;

    // The prefix test also matches "https". Any other non-empty url, such as a bare resource name,
    // is looked up locally.
    if (!url.startsWith("http")) {
      LocalImageLoader.get(url, options.getCallBack());
      return;
    }
    proxy.loadImage(options);
  }

  /**
   * A null argument is ignored, so proxy is never null after construction.
   */
  public void setProxy(ImageLoaderProxy proxy) {
    if (null != proxy) {
      this.proxy = proxy;
    }
  }

  public interface IResultCallback {
    void finish(boolean isSuccess, String path, Bitmap bitmap);
  }
}
