package com.platform.usercenter.sdk.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * The teenage verify panel as TeenageAuthActivity (not in the build) shows it in a bottom sheet: the drag handle and
 * toolbar are hidden and the TeenageFragment inside loads the KEY_URL page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenagePanelFragmentTest {

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    public static WebView findWebView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    static FragmentActivity showPanel(String url) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class);
        c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FragmentActivity host = c.setup().get();
        NearBottomSheetDialogFragment sheet = new NearBottomSheetDialogFragment();
        sheet.setMainPanelFragment(TeenagePanelFragment.Companion.newFragment(url));
        sheet.setDraggable(false);
        sheet.show(host.getSupportFragmentManager(), "teenage");
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void panelHoldsTheTeenagePageForTheUrl() {
        FragmentActivity host = showPanel("https://example.invalid/teenage?step=1");
        TeenagePanelFragment panel = find(host.getSupportFragmentManager(), TeenagePanelFragment.class);
        assertNotNull(panel);
        assertEquals(View.INVISIBLE, panel.getDragView().getVisibility());
        assertEquals(View.GONE, panel.getToolbar().getVisibility());
        TeenageFragment page = find(panel.getChildFragmentManager(), TeenageFragment.class);
        assertNotNull("teenage page in the panel", page);
        assertEquals("https://example.invalid/teenage?step=1", page.requireArguments().getString("url"));
        WebView web = findWebView(page.requireView());
        assertNotNull(web);
        assertEquals("https://example.invalid/teenage?step=1", shadowOf(web).getLastLoadedUrl());
    }
}
