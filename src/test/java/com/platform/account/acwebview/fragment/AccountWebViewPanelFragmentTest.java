package com.platform.account.acwebview.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.acwebview.activity.AccountWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/** The web panel: holds the account web page in panel mode, without drag bar or buttons; back with no history closes it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AccountWebViewPanelFragmentTest {

    @Test
    public void panelHoldsThePageInPanelMode() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebViewActivity.class)
                .putExtra("url", "https://example.invalid/panel").putExtra("is_panel", true);
        AccountWebViewActivity activity = Robolectric.buildActivity(AccountWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        COUIBottomSheetDialogFragment sheet = (COUIBottomSheetDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("account_web_panel");
        AccountWebViewPanelFragment panel = (AccountWebViewPanelFragment) sheet.getMainPanelFragment();
        assertEquals(View.GONE, panel.getDraggableLinearLayout().getDragView().getVisibility());
        AccountWebViewFragment page = null;
        for (Fragment child : panel.getChildFragmentManager().getFragments()) {
            page = (AccountWebViewFragment) child;
        }
        assertTrue(page.isPanel());
        assertTrue(shadowOf(page.getWebView(WebView.class)).getLastLoadedUrl().startsWith("https://example.invalid/panel?"));

        page.checkWebViewBack();
        assertTrue(activity.isFinishing());
    }
}
