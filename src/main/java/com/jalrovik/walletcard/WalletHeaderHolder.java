/*
 * Holds the single text view of a wallet list header, which each wallet adapter fills with its
 * title at position 0.
 */
package com.jalrovik.walletcard;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.usercenter.R;

public final class WalletHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView contentView;

    public WalletHeaderHolder(View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.content_tv);
    }
}
