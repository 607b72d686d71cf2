/*
 * Web view fragment for account pages that supplies theme colour attributes and a custom toolbar
 * to its base class, installs AccountWebChromeClient, and finishes the video capture flow that
 * client starts. The public filePathCallback and webView fields are shared with the chrome client
 * and its permission callbacks. The client stores the pending chooser callback and the view, and
 * onActivityResult answers and clears that callback when the capture activity returns. The toolbar
 * field is null until getToolbar runs, so the title style setters do nothing before then.
 */
package com.jalrovik.account.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.theme.ThemeColorUtils;
import com.heytap.usercenter.R;
import com.heytap.webview.extension.fragment.WebChromeClient;
import com.platform.account.webview.fragment.BaseWebViewFragment;

public class AccountWebViewFragment extends BaseWebViewFragment {
    /**
     * Pending file chooser callback: set by the chrome client, answered once, then set back to
     * null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Assigned by the chrome client when a page title arrives; null before that.
     */
    public WebView webView;
    public COUIToolbar toolbar;

    @Override
    public ArrayMap<String, Integer> getAppColorAttrs() {
        ArrayMap<String, Integer> colorAttrs = new ArrayMap<>();
        colorAttrs.put("themeTextColor", R.attr.couiColorLabelTheme);
        return colorAttrs;
    }


    @Override
    public int getColorPrimaryAttr() {
        return R.attr.couiColorContainerTheme;
    }

    @Override
    public Toolbar getToolbar() {
        // A new toolbar is inflated on each call and stored, so later title setters act on the
        // latest one.
        toolbar = (COUIToolbar)LayoutInflater.from(getActivity()).inflate(R.layout.ac_layout_fragment_res_webview_toolbar, null);
        if(isPanel()){
            // In panel mode the toolbar is pulled up by the 12 dp dimension through negative top
            // padding and fixed at the 36 dp dimension in height.
            toolbar.setPadding(0,-(int) requireActivity().getResources().getDimension(R.dimen.ac_dimen_common_12_dp),0,0);
            toolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int) requireActivity().getResources().getDimension(R.dimen.ac_dimen_common_36_dp)));
        }
        return toolbar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Panel mode uses the surface card colour for the error view and full mode the background
        // card colour, with 0 as the fallback passed to getThemeColor.
        if(isPanel()){
            setErrorViewBackground(ThemeColorUtils.getThemeColor(view.getContext(), R.attr.couiColorSurfaceWithCard, 0));
        }else {
            setErrorViewBackground(ThemeColorUtils.getThemeColor(view.getContext(), R.attr.couiColorBackgroundWithCard, 0));
        }
    }

    @Override
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        if(toolbar!=null){
            toolbar.setIsTitleCenterStyle(isTitleCenterStyle);
        }
    }

    @Override
    public void setTextTitleSize(float textSize) {
        if(toolbar!=null){
            toolbar.setTitleTextSize(textSize);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode 1 对应录像请求
        if (requestCode == 1) {
            // Nothing to answer if the callback was already delivered or never set.
            if (filePathCallback == null) {
                return;
            }

            // A cancelled or failed capture answers the page with null and clears the web view
            // cache, disk files included.
            if (resultCode != Activity.RESULT_OK) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
                if (webView != null) {
                    webView.clearCache(true);
                }

                return;
            }

            if (data != null) {
                Uri path = data.getData();
                // The captured video's URI is delivered to the page as a one-element array.
                Uri[] list = new Uri[]{path};
                filePathCallback.onReceiveValue(list);
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    @Override
    public WebChromeClient onCreateWebChromeClient() {
        // The fragment passes itself both as owner of the shared fields and as the callback the
        // parent client takes.
        return new AccountWebChromeClient(this, this);
    }
}
