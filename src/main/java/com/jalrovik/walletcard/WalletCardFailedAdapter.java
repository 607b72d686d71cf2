/*
 * Adapter for cards whose upload failed, in the same header-plus-cards layout as the other wallet
 * adapters. Each card row shows image and name and always shows the failed-upload indicator. It
 * shows the failed text only for shiftout or continue_shiftout actions and hides the divider on
 * the last row. An empty list shows nothing, header included.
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

import java.util.ArrayList;
import java.util.List;

public final class WalletCardFailedAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int headerCount = 1;

    public final Context context;
    public final String title;
    public final List<WltCardBean> cards;

    /**
     * Takes an ArrayList but stores it as a plain List reference. Later changes to that list
     * appear once the adapter is notified.
     */
    public WalletCardFailedAdapter(Context context, String title, ArrayList<WltCardBean> cards) {
        this.context = context;
        this.title = title;
        this.cards = cards;
    }

    @Override
    public final int getItemCount() {
        // Example: 2 failed cards give 3 items. None gives 0.
        return cards.isEmpty() ? 0 : (headerCount + cards.size());
    }

    @Override
    public final int getItemViewType(int position) {
        return position < headerCount ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0:
                return new WalletHeaderHolder(inflater.inflate(R.layout.ac_layout_header_wallet_card, parent, false));
            default:
                return new WalletCardFailedHolder(inflater.inflate(R.layout.ac_layout_item_wallet_card, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            WalletHeaderHolder headerHolder = (WalletHeaderHolder)holder;
            final String title = this.title;
            headerHolder.contentView.setText(title);
        } else {
            // Removes the header offset: position 1 reads card index 0.
            int dataPos = position - headerCount;
            WalletCardFailedHolder failedHolder =
                    (WalletCardFailedHolder) holder;
            List<WltCardBean> cards1 = cards;
            WltCardBean card = cards1.get(dataPos);
            boolean isLastItem = (dataPos == cards1.size() - 1);
            Context context = failedHolder.itemView.getContext();
            ImageLoader loader = ImageLoader.getInstance(context);
            loader.loadView(context, card.getCardImgUrl(), R.drawable.ac_wlt_card_default, failedHolder.iconView);
            failedHolder.nameView.setText(card.getCardName());
            String action = card.getNextAction();
            // Any other action, null included, hides the text so that reused rows are cleared.
            if ("shiftout".equals(action) || "continue_shiftout".equals(action)) {
                failedHolder.statusView.setVisibility(View.VISIBLE);
                failedHolder.statusView.setText(context.getResources().getString(R.string.ac_string_delete_wallet_card_upload_state_failed));
            } else {
                failedHolder.statusView.setVisibility(View.GONE);
            }
            // The icon and its visibility are set on every bind whatever the action, because every
            // row in this list is a failed card.
            failedHolder.indicatorView.setImageResource(R.drawable.ac_wlt_card_upload_failed);
            failedHolder.indicatorView.setVisibility(View.VISIBLE);
            // Only the final card hides its divider.
            failedHolder.dividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        }
    }
}
