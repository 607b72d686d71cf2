/*
 * A web view fragment that ignores the base class's title centering and title size setters,
 * reports the COUI primary color attribute, and supplies no toolbar by returning null.
 */
package com.platform.account.verify.teenage.ui;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.platform.account.verify.R;
import com.platform.account.webview.fragment.BaseWebViewFragment;

public class TeenageWebViewFragment extends BaseWebViewFragment {
    private static final String TAG = "TeenageWebViewFragment";

    @Override
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        //do nothing
    }

    @Override
    public void setTextTitleSize(float sizePixel) {
        //do nothing
    }

    @Override
    public int getColorPrimaryAttr() {
        return R.attr.couiColorPrimary;
    }

    @Nullable
    @Override
    public Toolbar getToolbar() {
        return null;
    }


}
