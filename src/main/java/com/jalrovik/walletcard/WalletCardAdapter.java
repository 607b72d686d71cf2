/*
 * Read-only RecyclerView adapter that shows a list of wallet cards under one title header.
 * Position 0 is the header, view type 0, bound with the title. Each later position maps to
 * cards.get(position - 1) and binds into a WalletCardHolder with image, name, an optional
 * upload-support hint and a divider. An empty card list shows no rows at all, not even the header.
 */
package com.jalrovik.walletcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.heytap.usercenter.R;
import com.platform.account.glide.ImageLoader;

import java.util.List;

public final class WalletCardAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at 1. Item count, view type and card index are all offset by it.
     */
    public final int headerCount = 1;

    public final Context context;
    public final String title;
    public final List<WltCardBean> cards;

    public WalletCardAdapter(Context context, String title, List<WltCardBean> cards) {
        this.context = context;
        this.title = title;
        this.cards = cards;
    }

    @Override
    public final int getItemCount() {
        // Example: 3 cards give 4 items, the header plus 3 rows. 0 cards give 0, which hides the
        // header too.
        return cards.isEmpty() ? 0 : (headerCount + cards.size());
    }

    @Override
    public final int getItemViewType(int position) {
        // Only position 0 is a header. Every other position, with type 1, is a card row.
        return position < headerCount ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                return new WalletHeaderHolder(inflater.inflate(R.layout.ac_layout_header_wallet_card, parent, false));
            default:
                return new WalletCardHolder(inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            WalletHeaderHolder headerHolder = (WalletHeaderHolder)holder;
            final String title = this.title;
            headerHolder.contentView.setText(title);
        } else {
            // Example: position 3 reads card index 2.
            int dataPos = position - headerCount;
             WalletCardHolder walletHolder =
                     (WalletCardHolder) holder;
            List<WltCardBean> cards1 = cards;
            WltCardBean card = cards1.get(dataPos);
            // True only for the final card, so no divider is drawn below the end of the list.
            boolean isLastItem = (dataPos == cards1.size() - 1);
            Context context = walletHolder.itemView.getContext();
            ImageLoader loader = ImageLoader.getInstance(context);
            loader.loadView(context, card.getCardImgUrl(), R.drawable.ac_wlt_card_default, walletHolder.iconView);
            walletHolder.nameView.setText(card.getCardName());
            String action = card.getNextAction();
            // Only shiftout and continue_shiftout actions show the hint. The else branch hides it,
            // because recycled holders may still show a hint from an earlier card. Calling equals
            // on the constant lets a null action fall to that branch.
            if ("shiftout".equals(action) || "continue_shiftout".equals(action)) {
                walletHolder.statusView.setVisibility(View.VISIBLE);
                walletHolder.statusView.setText(context.getResources().getString(R.string.ac_string_delete_wallet_card_support_upload));
            } else {
                walletHolder.statusView.setVisibility(View.GONE);
            }
            // The divider is set both ways on every bind so that a reused row does not keep an old
            // state.
            walletHolder.dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }
    }
}
