/*
 * Handles web page events for a web fragment: it supplies a fallback video poster, sends
 * JavaScript console output to the account log by level, and serves popup window requests with one
 * replacement WebView whose file and content access is disabled. Web URLs requested in the popup
 * load in the opening WebView. Other schemes go to an external activity if one resolves. Each new
 * popup request destroys the previous popup.
 */
package com.platform.account.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.webview.extension.fragment.WebChromeClient;
import com.heytap.webview.extension.fragment.WebExtFragment;
import com.platform.account.webview.R;
import com.platform.account.base.log.AccountLogUtil;

/**
 * 单独处理onCreateWindow，新窗口禁用文件与内容访问
 *
 */
public class AccountWebChromeClient extends WebChromeClient {

  private static final String TAG = "AccountWebChromeClient";
  /**
   * Taken from the fragment at construction and used to load the fallback poster drawable.
   */
  private final Context mContext;
  /**
   * Holds the most recent popup, so the next onCreateWindow can destroy it.
   */
  private WebView mPopupView;

  public AccountWebChromeClient(WebExtFragment fragment) {
    super(fragment);
    mContext = fragment.getContext();
  }

  @Override
  public Bitmap getDefaultVideoPoster() {
    // If the parent has no poster, the bundled icon_empty drawable is decoded instead.
    if (super.getDefaultVideoPoster() == null) {
      return BitmapFactory.decodeResource(mContext.getResources(),
          R.drawable.icon_empty);
    } else {
      return super.getDefaultVideoPoster();
    }
  }

  @Override
  public boolean onConsoleMessage(ConsoleMessage cm) {
    try {
      // A parent failure is logged and swallowed, so the message still reaches the level mapping
      // below.
      super.onConsoleMessage(cm);
    } catch (Exception e) {
      Log.e(TAG, "onConsoleMessage error ----- BuildConfig.DEBUG = false");
      Log.e(TAG, e.getMessage());
    }
    switch (cm.messageLevel()) {
      case WARNING:
        AccountLogUtil.w(TAG, cm.message());
        break;
      case ERROR:
        AccountLogUtil.e(TAG, cm.message());
        break;
      case DEBUG:
        AccountLogUtil.d(TAG, cm.message());
        break;
      case TIP:
      case LOG:
      default:
        AccountLogUtil.i(TAG, cm.message());
    }
    // Returning true marks the console message as handled by this client.
    return true;
  }

  @Override
  public boolean onCreateWindow(final WebView webView, boolean isDialog, boolean isUserGesture,
      Message resultMsg) {
    WebView newView = new WebView(webView.getContext());
    if (mPopupView != null) {
      mPopupView.destroy();
    }
    mPopupView = newView;
    newView.getSettings().setAllowContentAccess(false);
    newView.getSettings().setAllowFileAccess(false);
    newView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (TextUtils.isEmpty(url)) {
          return false;
        } else if (URLUtil.isNetworkUrl(url)) {
          // An http or https URL opens in the opening WebView, and returning true stops the popup
          // from loading it.
          webView.loadUrl(url);
          return true;
        } else {
          // A non-empty, non-web URL goes to an external app. If none takes it, false lets the
          // popup load it.
          return onBlankStartActivity(view, url, webView);
        }
      }
    });
    // The transport hands newView back to the WebView engine, and setWebView must precede
    // sendToTarget.
    WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
    transport.setWebView(newView);
    resultMsg.sendToTarget();
    return true;
  }

  private boolean onBlankStartActivity(WebView webView, String url, WebView mWebView) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // An activity starts only when at least one activity resolves the ACTION_VIEW intent for this
    // URL.
    if (!webView.getContext().getPackageManager().
        queryIntentActivities(intent, 0).isEmpty()) {
      if (null != mWebView) {
        try {
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          mWebView.getContext().startActivity(intent);
          return true;
        } catch (Exception e) {
          // A launch failure is logged and falls through to return false.
          AccountLogUtil.e(TAG, "onBlankStartActivity failed! " + e.getMessage());
        }
      }
    }
    return false;
  }

}
