/*
 * Handles a tap on a country row. It logs the tap, queues a CountryBackgroundTask of type 0 with
 * the tapped entry's language value, then passes the same entry to the adapter's callback on the
 * calling thread.
 */
package com.jalrovik.country2;

import android.view.View;

import com.jalrovik.api.ValueCallback2;
import com.jalrovik.log.Logger2;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;

import java.util.List;

public final class CountryItemClickListener implements View.OnClickListener {
    public final CountryAdapter adapter;
    /**
     * This is the position captured at bind time, and both list reads below use it.
     */
    public final int position;

    public CountryItemClickListener(CountryAdapter countryAdapter, int position) {
        this.adapter = countryAdapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CountryAdapter countryAdapter = this.adapter;
        Logger2.info("Select Country:PinnedRecycleViewAdapter", "Item Click");
        List<CountryHeader> list = countryAdapter.countryHeaders;
        // The language field, not the name or prefix, is what gets saved as the favourite.
        String language = list.get(this.position).language;
        ((AcPushRegistry.ExecutorHolder) null).pool.executor.execute(new CountryBackgroundTask(countryAdapter.context, language, 0));
        // The entry is handed to a Country callback, so CountryHeader must be a Country subtype
        // for this to compile.
        Country country = list.get(this.position);
        ValueCallback2<Country> valueCallback2 = countryAdapter.callback;
        valueCallback2.callback(country);
    }
}
