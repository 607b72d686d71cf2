package com.platform.account.security.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;

/** The login records page: loads the records, and when the account server cannot be reached shows the error instead of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcLoginRecordListActivityTest {

    @Test
    public void unreachableServerShowsTheErrorInsteadOfTheList() throws Exception {
        AcLoginRecordListActivity activity = Robolectric.buildActivity(AcLoginRecordListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AcLoginRecordListActivity.AcLoginRecordListFragment list = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AcLoginRecordListActivity.AcLoginRecordListFragment) {
                list = (AcLoginRecordListActivity.AcLoginRecordListFragment) f;
            }
        }
        assertNotNull("the list page is shown", list);
        assertEquals(View.GONE, list.getListView().getVisibility());   // loading first

        ArrayList<View> texts = new ArrayList<>();
        for (int i = 0; i < 100 && texts.isEmpty(); i++) {   // the request runs off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            collectShownTexts(list.pageStatusView, texts);
        }
        assertEquals(View.VISIBLE, list.pageStatusView.getVisibility());
        assertEquals(View.GONE, list.getListView().getVisibility());
        assertTrue("an error text is shown", !texts.isEmpty());
    }

    private static void collectShownTexts(View view, ArrayList<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).length() > 0) {
            out.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectShownTexts(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
