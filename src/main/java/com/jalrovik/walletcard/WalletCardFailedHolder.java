/*
 * Caches the icon, name, status, indicator and divider views of one failed-card row. They are
 * looked up once by id so that binding does not search the layout each time.
 */
package com.jalrovik.walletcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.R;

public final class WalletCardFailedHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView statusView;
    public final ImageView indicatorView;
    public final View dividerView;

    /**
     * Each id must exist in the inflated item layout. A missing one leaves its field null.
     */
    public WalletCardFailedHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        nameView = itemView.findViewById(R.id.name_tv);
        statusView = itemView.findViewById(R.id.status_tv);
        indicatorView = itemView.findViewById(R.id.indicator);
        dividerView = itemView.findViewById(R.id.divider_view);
    }
}
