/*
 * Shows a flat list of CountryHeader rows, each either a section header or a country entry, chosen
 * by its isHeader flag. onCreateViewHolder inflates one layout per view type and onBindViewHolder
 * fills it. A click on a country row adds that row's language to a favourites list kept as JSON in
 * shared preferences, on a background thread, then passes the row to the CallBack. Three flags
 * given to the constructor decide what text a country row shows.
 */
package com.platform.account.country.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.platform.account.country.R;
import com.platform.account.country.api.CallBack;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;
import com.platform.account.country.bean.FavorCountry;

import com.jalrovik.util.DimenUtil;

import java.util.List;

public class PinnedRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for header rows; every other row uses 0 and gets the country layout.
     */
    public static final int ISHEADER = 1;
    /**
     * Must equal InfoObserver.KEY_FAVOR_SELECT_COUNTRY, which reads this list back to build the
     * favourites section at the top of the picker.
     */
    private static final String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";
    private static final String TAG = "Select Country:PinnedRecycleViewAdapter";
    private List<CountryHeader> mCountryList;
    private boolean mIsExp;
    private boolean mIsOnlyShowAreaName;
    private Context context;
    private boolean isHasText;
    private CallBack<Country> callBack;

    public PinnedRecycleViewAdapter(boolean isExp, boolean isOnlyShowAreaName, List<CountryHeader> countryList, Context context, boolean isHasText, CallBack<Country> callBack) {
        this.mCountryList = countryList;
        this.mIsExp = isExp;
        this.mIsOnlyShowAreaName = isOnlyShowAreaName;
        this.context = context;
        this.isHasText = isHasText;
        this.callBack = callBack;
    }

    /**
     * Reads, updates and writes back the whole favourites JSON on a background thread, so a click
     * does not wait on preference I/O; apply() then commits the write asynchronously.
     */
    private void saveFavor(Context context, String country) {
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            String favorJson = SPreferenceCommonHelper.get(context, KEY_FAVOR_SELECT_COUNTRY, "");
            FavorCountry favorCountry = new FavorCountry();
            // An empty stored string means nothing has been saved yet, so the fresh FavorCountry
            // is kept.
            if (!"".equals(favorJson)) {
                favorCountry = JsonUtil.stringToClass(favorJson, FavorCountry.class);
            }

            favorCountry.add2First(country);
            SPreferenceCommonHelper.getSharedPreference(context).edit().putString(KEY_FAVOR_SELECT_COUNTRY, JsonUtil.toJson(favorCountry)).apply();
            AccountLogUtil.i(TAG, "Favor Country has been saved");
        });
    }

    public List<CountryHeader> getCountryList(){
        return mCountryList;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than failing.
        return mCountryList == null ? 0 : mCountryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mCountryList.get(position).isHeader ? ISHEADER : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyCountryViewHolder) {
            // Area-name-only mode wins over isExp: it shows the name with the prefix hidden; isExp
            // alone shows the prefix as the main text; otherwise the name and the prefix are both
            // shown.
            if (mIsOnlyShowAreaName) {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.GONE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).name);
            } else if (mIsExp) {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.GONE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).mobilePrefix);
            } else {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.VISIBLE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).name);
            }
            ((MyCountryViewHolder) holder).codeText.setText(mCountryList.get(position).mobilePrefix);
            // The listener captures the position this row was bound at and reads the item at that
            // index when clicked.
            holder.itemView.setOnClickListener(v -> {
                AccountLogUtil.i(TAG, "Item Click");
                CountryHeader item = mCountryList.get(position);
                // The language value stored here is what InfoObserver compares against each
                // country to rebuild the favourites group.
                saveFavor(context, item.language);
                callBack.callback(mCountryList.get(position));
            });
        }
        if (holder instanceof HeaderViewHolder) {
            TextView textView = ((HeaderViewHolder) holder).textView;
            textView.setText(mCountryList.get(position).header);
            // The first header gets 12dp of top margin and every later header 16dp;
            // DimenUtil.dp2px converts the value before it is set on the RelativeLayout params.
            int margin = position == 0 ? 12 : 16;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = DimenUtil.dp2px(textView.getContext(), margin);
            textView.setLayoutParams(layoutParams);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == ISHEADER) {
            View view = inflater.inflate(R.layout.ac_layout_item_country_pinned_header, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.ac_layout_item_country_select_code, parent, false);
            return new MyCountryViewHolder(view);
        }
    }

    /**
     * Holds the country row's two TextViews: the main text, which shows the name or the prefix,
     * and the prefix text.
     */
    private static class MyCountryViewHolder extends RecyclerView.ViewHolder {
        public TextView countryText;
        public TextView codeText;

        public MyCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.country);
            codeText = itemView.findViewById(R.id.mobile_prefix);
        }
    }

    /**
     * Holds the single TextView of a pinned section header.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(R.id.pinned_header);
        }
    }
}
