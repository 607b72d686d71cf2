/*
 * Binds one WltCardBean into a wallet list row: the card image loaded through ImageLoader with a
 * default drawable, the card name, an optional status line, and a divider. The status line shows a
 * fixed string only when the card's next action is a shift-out kind, and the divider is hidden on
 * the last row.
 */
package com.platform.account.sign.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.platform.account.glide.ImageLoader;
import com.platform.account.sign.R;

/**
 * Desc: 钱包列表item
 */
public class AcWalletCardHolder extends RecyclerView.ViewHolder {
    private ImageView mIcon;
    private TextView mNameTv;
    private TextView mStatusTv;
    private View mDividerView;

    public AcWalletCardHolder(@NonNull View itemView) {
        super(itemView);
        mIcon = itemView.findViewById(R.id.icon);
        mNameTv = itemView.findViewById(R.id.name_tv);
        mStatusTv = itemView.findViewById(R.id.status_tv);
        mDividerView = itemView.findViewById(R.id.divider_view);
    }

    /**
     * 是否支持迁移等状态
     *
     * @param nextAction nextAction
     * @return true 支持-迁出等状态
     */
    private boolean isSupportShiftOut(String nextAction) {
        // Matches exactly "shiftout" or "continue_shiftout"; equals is called on the literal, so a
        // null nextAction gives false instead of throwing.
        return "shiftout".equals(nextAction)
                || "continue_shiftout".equals(nextAction);
    }

    public void bindData(WltCardBean bean, boolean isLastItem) {
        Context context = itemView.getContext();

        ImageLoader.getInstance(context).loadView(context,
                bean.getCardImgUrl(), R.drawable.ac_wlt_card_default, mIcon);
        mNameTv.setText(bean.getCardName());
        // Visibility is set in both branches because a recycled holder can still carry the state
        // of the card it showed before.
        if (isSupportShiftOut(bean.getNextAction())) {
            mStatusTv.setVisibility(View.VISIBLE);
            mStatusTv.setText(context.getResources().getString(R.string.ac_string_delete_wallet_card_support_upload));
        } else {
            mStatusTv.setVisibility(View.GONE);
        }
        // isLastItem comes from the adapter, which passes true only for the final card, so no
        // divider is drawn below the list.
        mDividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
    }
}
