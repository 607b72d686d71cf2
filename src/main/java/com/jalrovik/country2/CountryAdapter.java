/*
 * Feeds a RecyclerView with one flat list that mixes pinned section headers and country rows,
 * using each entry's isHeader flag to pick the row kind. getItemViewType reports that kind.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills that holder from the
 * same list position. Country rows show the name, the mobile prefix, or both, depending on the two
 * display flags. Each country row gets a CountryItemClickListener built from this adapter and the
 * row's position, and the adapter holds the callback for the chosen country.
 */
package com.jalrovik.country2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.api.ValueCallback2;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.ui2.ViewUtils;
import com.heytap.usercenter.R;
import com.platform.account.country.bean.Country;
import com.platform.account.country.bean.CountryHeader;

import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Headers and countries share this one list in display order. It may be null, in which case
     * getItemCount reports zero rows.
     */
    public final List<CountryHeader> countryHeaders;
    public final boolean showCodeOnly;
    /**
     * onBindViewHolder checks showNameOnly before showCodeOnly, so when both are true the rows
     * show only the name.
     */
    public final boolean showNameOnly;
    public final Context context;
    public final ValueCallback2<Country> callback;

    /**
     * In code-only mode nameText holds the mobile prefix rather than the name.
     */
    public static final class CountryViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameText;
        public final TextView prefixText;

        public CountryViewHolder(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.country);
            this.prefixText = (TextView) view.findViewById(R.id.mobile_prefix);
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final TextView headerText;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerText = (TextView) view.findViewById(R.id.pinned_header);
        }
    }

    public CountryAdapter(boolean showCodeOnly, boolean showNameOnly, List<CountryHeader> list, Context context, ValueCallback2<Country> valueCallback2) {
        this.countryHeaders = list;
        this.showCodeOnly = showCodeOnly;
        this.showNameOnly = showNameOnly;
        this.context = context;
        this.callback = valueCallback2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List<CountryHeader> list = this.countryHeaders;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int position) {
        // Type 1 means a header and 0 a country row. onCreateViewHolder tests the same value 1, so
        // both methods must change together.
        return this.countryHeaders.get(position).isHeader ? 1 : 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        boolean isCountryItem = viewHolder instanceof CountryViewHolder;
        List<CountryHeader> list = this.countryHeaders;
        if (isCountryItem) {
            // Every branch sets the prefix view's visibility explicitly, because a recycled holder
            // keeps whatever visibility it had for its previous row.
            if (this.showNameOnly) {
                CountryViewHolder countryViewHolder = (CountryViewHolder) viewHolder;
                countryViewHolder.prefixText.setVisibility(View.GONE);
                countryViewHolder.nameText.setText(list.get(position).name);
            } else if (this.showCodeOnly) {
                CountryViewHolder countryViewHolder2 = (CountryViewHolder) viewHolder;
                countryViewHolder2.prefixText.setVisibility(View.GONE);
                // In code-only mode the prefix is shown in the name view and the separate prefix
                // view is hidden.
                countryViewHolder2.nameText.setText(list.get(position).mobilePrefix);
            } else {
                CountryViewHolder countryViewHolder3 = (CountryViewHolder) viewHolder;
                countryViewHolder3.prefixText.setVisibility(View.VISIBLE);
                countryViewHolder3.nameText.setText(list.get(position).name);
            }
            CountryViewHolder countryViewHolder4 = (CountryViewHolder) viewHolder;
            // The prefix text and its accessibility description are set in every mode, even when
            // the view is hidden.
            countryViewHolder4.prefixText.setText(list.get(position).mobilePrefix);
            ViewUtils.setAccessibleDescription(countryViewHolder4.prefixText, list.get(position).mobilePrefix);
            // A new listener is made on each bind so it carries this row's position, replacing any
            // listener left from the row the holder showed before.
            viewHolder.itemView.setOnClickListener(new CountryItemClickListener(this, position));
        }
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            TextView textView = headerViewHolder.headerText;
            textView.setText(list.get(position).header);
            // The first header gets a 12dp top margin and every later one 16dp. For example, a
            // header at position 0 gets 12dp and one at position 5 gets 16dp. The margin is reset
            // on each bind because recycled header views move between positions.
            int topMarginDp = 16;
            if (position == 0) {
                topMarginDp = 12;
            }
            // The cast requires the header text's parent in the pinned header layout to be a
            // RelativeLayout; any other parent would throw ClassCastException here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            layoutParams.topMargin = DimenUtil.dpToPx(headerViewHolder.headerText.getContext(), topMarginDp);
            textView.setLayoutParams(layoutParams);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the inflated layout params resolve against it, and attachToRoot
        // is false because RecyclerView attaches the view itself.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.ac_layout_item_country_pinned_header, viewGroup, false);
            return new HeaderViewHolder(view);
        }
        View view = inflater.inflate(R.layout.ac_layout_item_country_select_code, viewGroup, false);
        return new CountryViewHolder(view);
    }
}
