/*
 * Feeds a RecyclerView with one title header row followed by one row per wallet card. getItemCount
 * and getItemViewType split positions into a header row and card rows, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder fills each row, subtracting the header count from
 * the position to index the card list. An Integer payload refreshes only a card's state, without
 * reloading its image, name or divider.
 */
package com.jalrovik.walletcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.heytap.usercenter.R;
import com.platform.account.glide.ImageLoader;

import java.util.List;

public final class WalletCardEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Number of rows ahead of the cards, so card i sits at adapter position i + 1.
     */
    public final int headerCount = 1;

    public final Context context;
    public String title;
    public final List<WltCardBean> cards;

    public WalletCardEditAdapter(Context context, String title, List<WltCardBean> cards) {
        this.context = context;
        this.title = title;
        this.cards = cards;
    }

    @Override
    public final int getItemCount() {
        // An empty list gives zero rows, which hides the header too; three cards give 1 + 3 = 4
        // rows.
        return cards.isEmpty() ? 0 : headerCount + cards.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Type 0 is the header and type 1 a card row; both onCreateViewHolder and the binds branch
        // on these values.
        return position < headerCount ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new WalletHeaderHolder(inflater.inflate(R.layout.ac_layout_header_wallet_card, parent, false));
        } else {
            return new WalletCardEditHolder(inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            WalletHeaderHolder headerHolder = (WalletHeaderHolder)holder;
            final String title = this.title;
            headerHolder.contentView.setText(title);
        } else {
            // Adapter position 3 with three cards gives dataPos 2, the last card, so its divider
            // is hidden.
            int dataPos = position - headerCount;
            WalletCardEditHolder walletHolder = (WalletCardEditHolder)holder;
            List<WltCardBean> cards1 = cards;
            WltCardBean card = cards1.get(dataPos);
            boolean isLastItem = dataPos == cards1.size() - 1;
            Context context = walletHolder.itemView.getContext();
            ImageLoader loader = ImageLoader.getInstance(context);
            loader.loadView(context, card.getCardImgUrl(), R.drawable.ac_wlt_card_default, walletHolder.iconView);
            walletHolder.nameView.setText(card.getCardName());
            walletHolder.dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
            // A full bind always shows the edit-action state; only the payload bind can pass
            // false.
            walletHolder.updateCardState(true, card);
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation runs the full two-argument bind. It is used only for payloads
        // that the branches below do not handle.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
        else if (holder instanceof WalletCardEditHolder && payloads.get(0) instanceof Integer) {
            WalletCardEditHolder walletHolder = (WalletCardEditHolder) holder;
            int pos = position - headerCount;
            // Only the first payload is read: an Integer of 0 selects the edit-action state and
            // any other Integer clears it.
            boolean isEditAction = (Integer) payloads.get(0) == 0;
            List<WltCardBean> cards1 = cards;
            WltCardBean card = cards1.get(pos);
            walletHolder.updateCardState(isEditAction, card);
        }
        else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }
}
