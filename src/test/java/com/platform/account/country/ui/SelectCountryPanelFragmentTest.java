package com.platform.account.country.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.observer.InfoObserver;
import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Select country: with no country server reachable the panel lists the countries cached from the last fetch, and a tap
 * hands the chosen country to the caller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelectCountryPanelFragmentTest {

    @Test
    public void listsTheCachedCountriesAndHandsBackTheTappedOne() throws Exception {
        SPreferenceCommonHelper.put(RuntimeEnvironment.getApplication(), "load_country_from_local",
                "{\"countryList\":{\"C\":[{\"countryName\":\"China\",\"countryCode\":\"CN\",\"countryCallingCode\":\"+86\"}],"
                        + "\"F\":[{\"countryName\":\"France\",\"countryCode\":\"FR\",\"countryCallingCode\":\"+33\"}]}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Country> picked = new ArrayList<>();
        SelectCountryPanelFragment panel = new SelectCountryPanelFragment(false, false, picked::add);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, panel).commitNow();

        RecyclerView list = panel.requireView().findViewById(com.heytap.usercenter.R.id.frag_country_account_pinned_recycleview);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertNotNull("the cached list was bound", list.getAdapter());
        assertEquals(4, list.getAdapter().getItemCount());   // header C, China, header F, France
        // Only the France row is bound: laying out the whole list trips on the group-header layout (resource request filed).
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder france = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(france, 3);
        assertEquals("France", ((android.widget.TextView) france.itemView.findViewById(com.heytap.usercenter.R.id.country)).getText().toString());
        assertTrue(france.itemView.performClick());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, picked.size());
        assertEquals("FR", picked.get(0).language);
        assertEquals("+33", picked.get(0).mobilePrefix);
    }

    @Test
    public void aStoredFavouriteMissingFromTheListLeavesTheLetterIndexUnshifted() {
        // "DE" was picked from an earlier list; the current list has no Germany, so no favourites block is shown.
        SPreferenceCommonHelper.put(RuntimeEnvironment.getApplication(), InfoObserver.KEY_FAVOR_SELECT_COUNTRY,
                "{\"list\":[\"DE\"]}");
        CountriesInfoResponse countries = new CountriesInfoResponse().fromGson(
                "{\"countryList\":{\"C\":[{\"countryName\":\"China\",\"countryCode\":\"CN\",\"countryCallingCode\":\"+86\"}],"
                        + "\"F\":[{\"countryName\":\"France\",\"countryCode\":\"FR\",\"countryCallingCode\":\"+33\"}]}}");
        List<ArrayList<CountryHeader>> shown = new ArrayList<>();
        InfoObserver observer = new InfoObserver(RuntimeEnvironment.getApplication(), false, false, shown::add);

        observer.onChanged(countries);

        assertEquals(1, shown.size());
        assertEquals(4, shown.get(0).size());   // header C, China, header F, France
        // The panel's letter bar scrolls to these rows.
        assertEquals(Integer.valueOf(0), observer.getIndexMap().get("C"));
        assertEquals(Integer.valueOf(2), observer.getIndexMap().get("F"));
    }
}
