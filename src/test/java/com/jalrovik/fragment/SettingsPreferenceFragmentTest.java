/*
 * Attaches SettingsPreferenceFragment to a bare AppCompatActivity and checks its starting state.
 * The preference screen holds no preferences, and the list is a COUIPercentWidthRecyclerView with
 * a vertical LinearLayoutManager and nested scrolling turned off.
 */
package com.jalrovik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.grid.COUIPercentWidthRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** SettingsPreferenceFragment: an empty settings screen in a vertical list that does not hand its scrolling on. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SettingsPreferenceFragmentTest {

    @Test
    public void startsAsAnEmptyVerticalList() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        SettingsPreferenceFragment fragment = new SettingsPreferenceFragment();
        // commitNow runs the transaction synchronously, so the fragment's screen and list exist
        // when the assertions read them; a plain commit would leave the transaction pending on the
        // looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertEquals(0, fragment.getPreferenceScreen().getPreferenceCount());
        RecyclerView list = fragment.getListView();
        assertTrue(list instanceof COUIPercentWidthRecyclerView);
        // The cast assumes a LinearLayoutManager; any other layout manager fails here with a
        // ClassCastException.
        assertEquals(RecyclerView.VERTICAL, ((LinearLayoutManager) list.getLayoutManager()).getOrientation());
        assertFalse(list.isNestedScrollingEnabled());
    }
}
