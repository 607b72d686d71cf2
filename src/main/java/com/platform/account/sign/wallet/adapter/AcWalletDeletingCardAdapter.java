/*
 * Shows a list of wallet cards in a RecyclerView as one header row followed by one row per
 * WltCardBean, mapping each adapter position to a data index by subtracting mHeaderCount.
 * setStatus changes a card bean in place and notifies with the UPDATE_STATUS payload. That notice
 * reaches the three-argument onBindViewHolder, which refreshes only the card's status and skips a
 * full rebind. getItemPosition turns a cardId into the adapter position that setStatus expects.
 */
package com.platform.account.sign.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.sign.R;

import java.util.Collections;
import java.util.List;

/**
 * Desc: 钱包删除中-列表适配器
 */
public class AcWalletDeletingCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // The holder type of item with header.
    private static final int TYPE_HEADER = 0;
    // The holder type of item with content data.
    private static final int TYPE_ITEM = 1;
    // notify item status
    private static final int UPDATE_STATUS = 0;

    // The count of item header.
    private @IntRange(from = 0) int mHeaderCount = 1;
    // The context of the list.
    private final Context mContext;
    // The header data of the list.
    private String mHeaderData;
    // The data of the list.
    private final List<WltCardBean> mData;

    /**
     * A null list becomes an empty list, so nothing is shown. A given list is kept by reference,
     * so changes made to it elsewhere appear after a notify call.
     */
    public AcWalletDeletingCardAdapter(Context context, String headerData, List<WltCardBean> listData) {
        mContext = context;
        mHeaderData = headerData;
        if (listData == null) {
            mData = Collections.emptyList();
        } else {
            mData = listData;
        }
    }

    @Override
    public int getItemCount() {
        // The header is hidden too when there are no cards; with three cards there are four rows.
        return mData.isEmpty() ? 0 : mHeaderCount + mData.size();
    }

    /**
     * 根据cardId获取列表的position
     *
     * @param cardId cardId
     * @return position
     */
    public int getItemPosition(String cardId) {
        // Returns 0, the header position, when no card matches; a card at data index 2 gives
        // position 3. cardId must not be null because equals is called on it.
        int position = 0;

        for (int index = 0; index < mData.size(); index++) {
            WltCardBean bean = mData.get(index);
            if (cardId.equals(bean.getCardId())) {
                position = index + mHeaderCount;
                break;
            }
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mHeaderCount ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);

        if (itemViewType == TYPE_HEADER) {
            AcWalletCardListHeaderHolder headerHolder = (AcWalletCardListHeaderHolder) holder;
            headerHolder.bindData(mHeaderData);
        } else {
            AcWalletDeletingCardHolder contentHolder = (AcWalletDeletingCardHolder) holder;
            // Adapter position 3 gives data index 2; with three cards that is the last one, so the
            // second argument is true only for the final row.
            final int headerListSize = position - mHeaderCount;
            contentHolder.bindData(mData.get(headerListSize), headerListSize == mData.size() - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        final RecyclerView.ViewHolder holder;

        if (viewType == TYPE_HEADER) {
            holder = new AcWalletCardListHeaderHolder(
                    inflater.inflate(R.layout.ac_layout_header_wallet_card, parent, false));
        } else {
            holder = new AcWalletDeletingCardHolder(inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
        }

        return holder;
    }

    /**
     * 更新头部
     *
     * @param headerData 头部文字
     */
    public void setHeaderData(String headerData) {
        mHeaderData = headerData;
        // The header is always at position 0.
        notifyItemChanged(0);
    }

    /**
     * 更新卡状态
     *
     * @param position   position
     * @param newStatus  新状态
     * @param nextAction nextAction
     */
    public void setStatus(int position, String newStatus, String nextAction) {
        // The position is an adapter position; position 1 maps to data index 0.
        int headerListSize = position - mHeaderCount;
        final WltCardBean bean = mData.get(headerListSize);
        AccountLogUtil.d("AcWalletCardHelper", "setStatus, newStatus:" + newStatus
                + ", new nextAction:" + nextAction + "\nbean:" + bean);
        bean.setCardStatus(newStatus);
        bean.setNextAction(nextAction);
        // The payload routes the rebind to the payload overload below, which updates only the
        // status view.
        notifyItemChanged(position, UPDATE_STATUS);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position, @NonNull List<Object> payloads) {
        // An empty payload list asks for a full bind, so the two-argument overload is used.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof AcWalletDeletingCardHolder) {
                AcWalletDeletingCardHolder viewHolder = (AcWalletDeletingCardHolder) holder;
                // The flag is true only when the first payload is the UPDATE_STATUS integer;
                // header holders ignore payloads.
                viewHolder.updateStatus(payloads.get(0) instanceof Integer
                        && ((int) payloads.get(0) == UPDATE_STATUS), mData.get(position - mHeaderCount));
            }
        }
    }
}
