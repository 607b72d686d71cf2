/*
 * Supplies the account version of the base web view fragment. It maps a theme attribute for web
 * page text colour, inflates and keeps its own toolbar, picks the error view background, and
 * passes title styling to that toolbar. The title setters act only on the toolbar that
 * getToolbar() stored, so they do nothing before it runs.
 */
package com.platform.account.acwebview.fragment;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.acwebview.R;
import com.jalrovik.theme.ThemeColorUtils;
import com.platform.account.webview.fragment.BaseWebViewFragment;

/**
 * @description: account webview fragment
 */
public class AccountWebViewFragment extends BaseWebViewFragment {

    private static final String TAG = "AccountWebViewFragment";
    private COUIToolbar mToolbar;

    /**
     * Returns a new map on each call, with one entry linking the key themeTextColor to the label
     * theme colour attribute.
     */
    @NonNull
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

    @Nullable
    @Override
    public Toolbar getToolbar() {
        // Inflates a new toolbar with no parent on every call and replaces the stored one, so the
        // title setters below act on the latest toolbar returned.
        mToolbar = (COUIToolbar) LayoutInflater.from(getActivity()).inflate(R.layout.ac_layout_fragment_res_webview_toolbar, null);
        if (isPanel()) {
            // When isPanel() is true, the top padding is minus the 12 dp dimension and the height
            // is the 36 dp dimension; getDimension gives float pixels, which the casts truncate.
            mToolbar.setPadding(0, -(int) requireActivity().getResources().getDimension(R.dimen.ac_dimen_common_12_dp), 0, 0);
            mToolbar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) requireActivity().getResources().getDimension(R.dimen.ac_dimen_common_36_dp)));
        }
        return mToolbar;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error background follows the same isPanel() split: the surface colour attribute in
        // panel mode, the background colour attribute otherwise.
        if (isPanel()) {
            setErrorViewBackground(ThemeColorUtils.getThemeColor(view.getContext(), R.attr.couiColorSurfaceWithCard, 0));
        } else {
            setErrorViewBackground(ThemeColorUtils.getThemeColor(view.getContext(), R.attr.couiColorBackgroundWithCard, 0));
        }
    }

    @Override
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        // Does nothing until getToolbar() has stored a toolbar.
        if (mToolbar != null) {
            mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
        }
    }

    @Override
    public void setTextTitleSize(float sizePx) {
        if (mToolbar != null) {
            mToolbar.setTitleTextSize(sizePx);
        }
    }
}
