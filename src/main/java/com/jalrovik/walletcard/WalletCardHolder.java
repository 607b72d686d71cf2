/*
 * Caches the icon, name, status and divider views of a read-only wallet card row. It has no
 * indicator field, although it is built from the same item layout the other card holders use.
 */
package com.jalrovik.walletcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.R;

public final class WalletCardHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView statusView;
    public final View dividerView;

    public WalletCardHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        nameView = itemView.findViewById(R.id.name_tv);
        statusView = itemView.findViewById(R.id.status_tv);
        dividerView = itemView.findViewById(R.id.divider_view);
    }
}
