/*
 * Holds the header row that every wallet card adapter here uses, finding its text view once when
 * built and writing the given header string into it on each bind.
 */
package com.platform.account.sign.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.sign.R;

/**
 * Desc: 钱包列表header
 */
public class AcWalletCardListHeaderHolder extends RecyclerView.ViewHolder {
    // The View to show the header content.
    private TextView mContentTv;

    public AcWalletCardListHeaderHolder(@NonNull View itemView) {
        super(itemView);
        mContentTv = itemView.findViewById(R.id.content_tv);
    }

    public void bindData(String content) {
        mContentTv.setText(content);
    }
}
