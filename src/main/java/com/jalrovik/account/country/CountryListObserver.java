/*
 * Turns a countries response into one flat list of group headers and country rows and hands it to
 * the callback. onChanged reads the stored favourites from preferences as JSON, then calls
 * addCountries once per group key. Each call appends that group and collects any favourites into a
 * side list. When favourites matched, they go first under their own header, and the group
 * positions in countryIndexMap are shifted to match. searchMode and showingFavor only choose the
 * favourite header text.
 */
package com.jalrovik.account.country;

import android.content.Context;

import com.jalrovik.api.ValueCallback2;
import androidx.lifecycle.Observer;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.jalrovik.util.JsonUtils;
import com.heytap.usercenter.R;
import com.platform.account.country.bean.CountriesInfoResponse;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.bean.FavorCountry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CountryListObserver implements Observer {
    public Context context;
    /**
     * Maps each non-empty group name to the position of its header in the list given to the
     * callback. It is rebuilt, in group order, on every response whose country list is non-null.
     */
    public LinkedHashMap countryIndexMap;
	public boolean searchMode;
    public ValueCallback2<ArrayList<CountryHeader>> callback;
    public boolean showingFavor;

	public final void addCountries(String favorGroupHeaderName, ArrayList<CountryHeader> countryHeaders, List<String> favorCountries,
							  ArrayList<CountryHeader> favorCountryHeaderList, JSONObject jsonObject, Iterator<String> iterator) throws JSONException {
		// Consumes exactly one key, so the caller must check hasNext first.
		String nextHeaderName = iterator.next();
		JSONArray jsonArray = jsonObject.getJSONArray(nextHeaderName);
		// An empty group adds neither a header nor an index entry.
		if (jsonArray.length() == 0) {
			return;
		}
		countryHeaders.add(new CountryHeader(null, true, nextHeaderName));
		// Index of this group's header among the groups; onChanged later shifts it by the favourite
		// header and its entries when any favourite matched; for example 2 matched favourites and a
		// header at position 5 give 5 + 3 = 8.
		countryIndexMap.put(nextHeaderName, Integer.valueOf(countryHeaders.size() - 1));
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jSONObject = jsonArray.getJSONObject(i);
			String string = jSONObject.getString("countryCode");
			String string2 = jSONObject.getString("countryCallingCode");
			String string3 = jSONObject.getString("countryName");
			Country country = new Country(string3, string, string2);
			countryHeaders.add(new CountryHeader(country, false, nextHeaderName));
			// A matching country appears twice: once in its own group and once in the favourite
			// list under the favourite header name. Matching uses the Country's language field.
			if (favorCountries != null && favorCountries.contains(country.language)) {
				favorCountryHeaderList.add(new CountryHeader(country, false, favorGroupHeaderName));
			}
		}
	}

	@Override
    public final void onChanged(Object obj) {
		CountriesInfoResponse countriesInfoResponse = (CountriesInfoResponse) obj;
		Logger2.errorTagged("Select Country:InfoObserver", "InfoObserver onChanged start");
		boolean z = this.searchMode;
		// The search header text is used only while searching and not showing favourites.
		int i = z && !this.showingFavor ? R.string.ac_string_sdk_search_country_group_favor : R.string.ac_string_select_country_code_group_favor;
		Context context = this.context;
		String string = context.getString(i);
		ArrayList arrayList4 = new ArrayList();
		FavorCountry favorCountry = (FavorCountry) JsonUtils.parseObject(FavorCountry.class, PreferenceUtils.readPreference(PreferenceUtils.getPrefs(context), "key_favor_select_country_callingcode", ""));
		List list = favorCountry != null ? favorCountry.list : null;
		ValueCallback2<ArrayList<CountryHeader>> valueCallback2 = this.callback;
		// A null response or null country list still delivers an empty list, and countryIndexMap
		// keeps its previous contents.
		if (countriesInfoResponse != null && countriesInfoResponse.countryList != null) {
			ArrayList<CountryHeader> arrayList5 = new ArrayList<>();
			try {
				JSONObject jSONObject2 = new JSONObject((Map) countriesInfoResponse.countryList);
				Iterator<String> keys = jSONObject2.keys();
				this.countryIndexMap = new LinkedHashMap();
				while (keys.hasNext()) {
					addCountries(string, arrayList4, list, arrayList5, jSONObject2, keys);
				}
				// Favourites go in front under their own header only when at least one matched,
				// and the group indices are shifted by that offset.
				if (!arrayList5.isEmpty()) {
					// The favourites are inserted at 0 before the header is inserted at 0, which
					// leaves the header first and the favourites directly after it.
					arrayList4.addAll(0, arrayList5);
					arrayList4.add(0, new CountryHeader(null, true, string));
					for (Object o : this.countryIndexMap.entrySet()) {
						Map.Entry entry = (Map.Entry) o;
						// The offset is the favourite count plus one for the favourite header.
						entry.setValue(Integer.valueOf(((Integer) entry.getValue()).intValue() + arrayList5.size() + 1));
					}
				}
				valueCallback2.callback(arrayList4);
				Logger2.infoWithTag("Select Country:InfoObserver", "InfoObserver onChanged end");
				return;
			} catch (JSONException e) {
				// On a JSON error the callback is never called, so the receiver gets no list for
				// this change.
				Logger2.errorTagged("Select Country:InfoObserver", e.getMessage());
				return;
			}
		}
		valueCallback2.callback(arrayList4);
		Logger2.warn("Select Country:InfoObserver", "InfoObserver onChanged end");
	}
}
