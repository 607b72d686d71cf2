package com.platform.account.verify.teenage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.context.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The teenage web page as a panel: a sheet that cannot be cancelled holds the page, without drag bar. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenagePanelWebViewFragmentTest {

    @Test
    public void panelHoldsTheTeenagePage() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeenageWebViewActivity.class)
                .putExtra("url", "https://example.invalid/teen").putExtra("is_panel", true);
        TeenageWebViewActivity activity = Robolectric.buildActivity(TeenageWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        COUIBottomSheetDialogFragment sheet = (COUIBottomSheetDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("bottom_sheet");
        assertFalse(sheet.isCancelable());
        TeenagePanelWebViewFragment panel = (TeenagePanelWebViewFragment) sheet.getMainPanelFragment();
        assertEquals(View.GONE, panel.getDragView().getVisibility());
        TeenageWebViewFragment page = (TeenageWebViewFragment) panel.getChildFragmentManager()
                .findFragmentById(panel.getContentResId());
        assertTrue(page.isPanel());
        assertEquals("https://example.invalid/teen", shadowOf(page.getWebView(WebView.class)).getLastLoadedUrl());
    }
}
