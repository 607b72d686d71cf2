package com.heytap.nearx.uikit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.adapter.NearMultiTabAdapter;
import com.heytap.nearx.uikit.widget.NearHintRedDot;
import com.heytap.nearx.uikit.widget.NearTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

/** The tab-layout fragment turns its item data into pager pages and named tabs (with padding and red dots). */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NearTabLayoutFragmentTest {

    private static NearTabLayoutFragment host(NearMultiTabAdapter.TableItemData data) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NearTabLayoutFragment fragment = new NearTabLayoutFragment();
        if (data != null) fragment.setItemData(data);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void itemDataBecomesTabsWithNamesPaddingAndRedDot() {
        NearMultiTabAdapter.TableItemData data = new NearMultiTabAdapter.TableItemData(
                Arrays.<Fragment>asList(new Fragment(), new Fragment()),
                Arrays.asList(new NearMultiTabAdapter.TabData("Mine"),
                        new NearMultiTabAdapter.TabData("Others", 0, null, 5)));
        data.setPadding(1, 2, 3, 4);
        NearTabLayoutFragment fragment = host(data);

        NearTabLayout tabs = fragment.getTabLayout();
        assertEquals(2, tabs.getTabCount());
        assertEquals("Mine", tabs.getTabAt(0).getText().toString());
        assertEquals("Others", tabs.getTabAt(1).getText().toString());
        assertEquals(NearHintRedDot.NONE, tabs.getTabAt(0).getRedPoint().getPointMode());
        assertEquals(NearHintRedDot.POINT_WITH_NUMBER, tabs.getTabAt(1).getRedPoint().getPointMode());
        assertEquals(5, tabs.getTabAt(1).getRedPoint().getPointNumber());
        assertEquals(2, fragment.getView().getPaddingTop());
        assertEquals(4, fragment.getView().getPaddingBottom());
    }

    @Test
    public void withoutItemDataNoTabsAreBoundButTheMediatorIsKept() {
        NearTabLayoutFragment fragment = host(null);
        assertEquals(0, fragment.getTabLayout().getTabCount());
        assertNotNull(fragment.getTabLayoutMediator());
    }
}
