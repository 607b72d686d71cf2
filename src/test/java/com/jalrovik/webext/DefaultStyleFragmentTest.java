package com.jalrovik.webext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.usercenter.R;
import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.activity.WebExtActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The default web style: its toolbar shows the given title, and its back button closes the root page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DefaultStyleFragmentTest {

    @Test
    public void showsTheTitleAndBackClosesThePage() {
        Bundle bundle = new Bundle();
        bundle.putString("DefaultStyle.title", "Help");
        WebExtActivity activity = WebExtActivityTest.open("https://example.invalid/help", DefaultStyleFragment.class, bundle);
        assertTrue(activity.top() instanceof DefaultStyleFragment);

        COUIToolbar toolbar = activity.top().requireView().findViewById(R.id.default_style_toolbar);
        assertEquals("Help", toolbar.getTitle().toString());
        activity.top().onReceivedTitle("Page title");
        assertEquals("an argument title is kept", "Help", toolbar.getTitle().toString());

        navigationButton(toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    private static android.view.View navigationButton(COUIToolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
