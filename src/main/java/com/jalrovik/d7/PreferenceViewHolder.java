/*
 * A RecyclerView holder for a preference row that also answers the list's divider decoration
 * queries. The constructor reads the horizontal divider padding and finds the preference and title
 * views once, and the divider callbacks return these cached values. The public, mutable
 * selectionMode is read on every drawDivider call, so changing it affects later divider draws.
 */
package com.jalrovik.d7;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.cardlist.COUICardListSelectedItemLayout;
import com.heytap.usercenter.R;

public class PreferenceViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
    public final int dividerPadding;
    public final View preferenceView;
    public final TextView titleView;
    /**
     * Starts at 2, so a card-list row draws a divider until this is set outside 1 or 2.
     */
    public int selectionMode = 2;

    public PreferenceViewHolder(View view) {
        super(view);
        this.dividerPadding = view.getContext().getResources().getDimensionPixelSize(R.dimen.coui_preference_divider_default_horizontal_padding);
        this.preferenceView = view.findViewById(R.id.coui_preference);
        // This is null if the layout has no android.R.id.title view, and then the start align view
        // is null too.
        this.titleView = (TextView) view.findViewById(android.R.id.title);
    }

    // Only card list items in selection mode 1 or 2 qualify.
    @Override
    public boolean drawDivider() {
        if (this.preferenceView == null || !(this.preferenceView instanceof COUICardListSelectedItemLayout)) {
            return false;
        }
        int i2 = this.selectionMode;
        return i2 == 1 || i2 == 2;
    }

    @Override
    public final int getDividerStartInset() {
        return this.dividerPadding;
    }

    /**
     * Uses the same padding as the start inset, so the divider is inset equally at both ends.
     */
    @Override
    public final int getDividerEndInset() {
        return this.dividerPadding;
    }

    @Override
    public View getDividerStartAlignView() {
        return this.titleView;
    }

    @Override
    public final View getDividerEndAlignView() {
        // Only the start side, the title, has an alignment view.
        return null;
    }
}
