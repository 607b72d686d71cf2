/*
 * Shows a wallet card list in a RecyclerView as one header row of text followed by one row per
 * WltCardBean. getItemViewType picks the row kind by comparing the position with the header count.
 * onCreateViewHolder builds the matching holder, AcWalletCardListHeaderHolder or
 * AcWalletCardHolder, and onBindViewHolder casts back to that same holder. The list passed in is
 * held by reference, so the adapter reads whatever that list holds when it binds.
 */
package com.platform.account.sign.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.platform.account.sign.R;

import java.util.Collections;
import java.util.List;

/**
 * Desc: 钱包列表适配器
 */

public class AcWalletCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The holder type of item with header.
    private static final int TYPE_HEADER = 0;
    // The holder type of item with content data.
    private static final int TYPE_ITEM = 1;
    // The count of item header.
    private @IntRange(from = 0) int mHeaderCount = 1;
    // The context of the list.
    private final Context mContext;
    // The header data of the list.
    private String mHeaderData;
    // The data of the list.
    private final List<WltCardBean> mData;

    public AcWalletCardAdapter(Context context, String headerData, List<WltCardBean> listData) {
        mContext = context;
        mHeaderData = headerData;
        // A null list is replaced by an immutable empty list, so counting and binding never meet
        // null.
        if (listData == null) {
            mData = Collections.emptyList();
        } else {
            mData = listData;
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so the header is hidden as well; with one header, three
        // cards give 1 + 3 = 4 rows.
        return mData.isEmpty() ? 0 : mHeaderCount + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With mHeaderCount at 1, position 0 is the header and every later position is a card.
        return position < mHeaderCount ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);

        if (itemViewType == TYPE_HEADER) {
            AcWalletCardListHeaderHolder headerHolder = (AcWalletCardListHeaderHolder) holder;
            headerHolder.bindData(mHeaderData);
        } else {
            AcWalletCardHolder contentHolder = (AcWalletCardHolder) holder;
            // Turns the adapter position into a list index: position 3 with one header reads
            // mData.get(2), and the last index tells the holder to hide its divider.
            final int headerListSize = position - mHeaderCount;
            contentHolder.bindData(mData.get(headerListSize), headerListSize == mData.size() - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final RecyclerView.ViewHolder holder;

        // The view type chosen here must match the cast in onBindViewHolder, or binding fails with
        // a ClassCastException.
        if (viewType == TYPE_HEADER) {
            holder = new AcWalletCardListHeaderHolder(
                    inflater.inflate(R.layout.ac_layout_header_wallet_card, parent, false));
        } else {
            holder = new AcWalletCardHolder(
                    inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
        }

        return holder;
    }
}
