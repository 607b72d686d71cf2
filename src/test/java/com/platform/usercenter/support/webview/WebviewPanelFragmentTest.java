package com.platform.usercenter.support.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.usercenter.R;
import com.platform.account.init.StartApp;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The in-app browser as a panel: the panel fragment takes its title and toolbar flags from the URL and loads it in its web fragment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class WebviewPanelFragmentTest {

    static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void panelStylesItselfFromTheUrlAndLoadsIt() {
        UcLoadingWebActivityTest.validatedNetwork();
        String url = "https://example.invalid/p?htTitle=Help&isHideToolbar=true";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", url).putExtra("is_panel", true);
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();

        WebviewPanelFragment panel = find(activity.getSupportFragmentManager(), WebviewPanelFragment.class);
        assertNotNull("panel in the sheet", panel);
        View root = panel.requireView();
        assertEquals("Help", ((Toolbar) root.findViewById(R.id.tb)).getTitle().toString());
        assertEquals(View.GONE, root.findViewById(R.id.abl).getVisibility());
        UcLoadingWebFragment web = find(panel.getChildFragmentManager(), UcLoadingWebFragment.class);
        assertNotNull("web fragment in the panel", web);
        assertEquals(url, shadowOf(web.webView).getLastLoadedUrl());
    }

    @Test
    public void aBadBackIconColourStillLetsTheRestOfTheTitleStyleApply() {
        UcLoadingWebActivityTest.validatedNetwork();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UcLoadingWebActivity.class)
                .putExtra("url", "https://example.invalid/p?isHideToolbar=true").putExtra("is_panel", true);
        UcLoadingWebActivity activity = Robolectric.buildActivity(UcLoadingWebActivity.class, intent).create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebviewPanelFragment panel = find(activity.getSupportFragmentManager(), WebviewPanelFragment.class);
        UcLoadingWebFragment web = find(panel.getChildFragmentManager(), UcLoadingWebFragment.class);

        panel.onClientTitle(new JSClientTitleEvent(web.webView.hashCode(), "Help", true, null, null, false, null, null, null,
                null, false, null, "not-a-colour", null, null, null, null, null, null, null, 2));
        assertEquals("the page's toolbar type still applies", View.VISIBLE, panel.requireView().findViewById(R.id.abl).getVisibility());
    }
}
