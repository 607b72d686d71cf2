package com.platform.usercenter.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** AccountWebExtActivity with "is_panel": the bottom sheet holds a WebExtPanelFragment, which embeds the web fragment as a panel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebExtPanelFragmentTest {

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void panelEmbedsTheWebFragmentAsAPanel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountWebExtActivity.class)
                .putExtra("url", "https://example.invalid/panel?id=7").putExtra("is_panel", true);
        AccountWebExtActivity activity = Robolectric.buildActivity(AccountWebExtActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebExtPanelFragment panel = find(activity.getSupportFragmentManager(), WebExtPanelFragment.class);
        assertNotNull("panel fragment in the sheet", panel);
        assertEquals(View.GONE, panel.getDraggableLinearLayout().getDragView().getVisibility());
        assertEquals(View.GONE, panel.getDraggableLinearLayout().getBtnBarLayout().getVisibility());
        AcWebViewWebExtFragment web = find(panel.getChildFragmentManager(), AcWebViewWebExtFragment.class);
        assertNotNull("web fragment in the panel", web);
        assertEquals("https://example.invalid/panel?id=7", web.requireArguments().getString("url"));
        assertTrue(web.requireArguments().getBoolean("is_panel"));
        assertFalse(web.requireArguments().getBoolean("need_status_bar", true));
    }
}
