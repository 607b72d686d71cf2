/*
 * Network back end that fetches a bitmap by url through RapidURLLoader on RapidThreadPool and
 * delivers it on the UI thread.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework.image;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.assist.utils.RapidURLLoader;

public final class NetworkImageLoaderWrapper implements ImageLoaderProxy {

  private final String TAG = "LocalImageLoaderWrapper";

  /**
   * Both clearDiskCache and clearMemoryCache call the same RapidURLLoader.clear, so they have the
   * same effect.
   */
  @Override public void clearDiskCache() {
    RapidURLLoader.getInstance().clear();
  }

  @Override public void clearMemoryCache() {
    RapidURLLoader.getInstance().clear();
  }

  @Override public void loadImage(final ImageLoaderOptions options) {

    RapidThreadPool.get().execute(new Runnable() {
      // These fields are set when the Runnable is created on the calling thread, so the url and
      // callback are read from options before the task is queued.
      Bitmap bitmap;
      String url = options.getUrl();
      RapidImageLoader.IResultCallback callback = options.getCallBack();

      @Override public void run() {
        if (TextUtils.isEmpty(url)) return;
        bitmap = RapidURLLoader.getInstance().getBitmapByURL(url);

        XLog.d(TAG, " image load netWork result is  " + (bitmap != null));
        // An empty url or a null bitmap ends the task with no callback; the callback is only ever
        // called on success.
        if (bitmap == null) return;
        HandlerUtils.postToUIThread(new Runnable() {
          @Override public void run() {
            if (callback != null) {
              callback.finish(true, url, bitmap);
            }
          }
        });
      }
    });
  }
}
