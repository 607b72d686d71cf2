/*
 * Binds one row of the removal result list: the card image, the name, the divider and a failure
 * indicator. Every row shows the failed icon, whatever its bean holds. The failed-upload text
 * appears only when the next action is a shift-out kind.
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
 * Desc: 钱包删除结果列表item
 */
public class AcWalletResultCardHolder extends RecyclerView.ViewHolder {
    private ImageView mIcon;
    private TextView mNameTv;
    private TextView mStatusTv;
    private ImageView mIndicator;
    private View mDividerView;

    public AcWalletResultCardHolder(@NonNull View itemView) {
        super(itemView);
        mIcon = itemView.findViewById(R.id.icon);
        mNameTv = itemView.findViewById(R.id.name_tv);
        mStatusTv = itemView.findViewById(R.id.status_tv);
        mIndicator = itemView.findViewById(R.id.indicator);
        mDividerView = itemView.findViewById(R.id.divider_view);
    }

    /**
     * 是否支持迁移等状态
     *
     * @param nextAction nextAction
     * @return true 支持-迁出等状态
     */
    private boolean isSupportShiftOut(String nextAction) {
        // Matches exactly "shiftout" or "continue_shiftout"; a null action gives false.
        return "shiftout".equals(nextAction)
                || "continue_shiftout".equals(nextAction);
    }

    public void bindData(WltCardBean bean, boolean isLastItem) {
        Context context = itemView.getContext();

        ImageLoader.getInstance(context).loadView(context,
                bean.getCardImgUrl(), R.drawable.ac_wlt_card_default, mIcon);
        mNameTv.setText(bean.getCardName());
        // Rows whose action is not shift-out keep the failed icon but hide the text; the card
        // status is never read here.
        if (isSupportShiftOut(bean.getNextAction())) {
            mStatusTv.setVisibility(View.VISIBLE);
            mStatusTv.setText(context.getResources().getString(R.string.ac_string_delete_wallet_card_upload_state_failed));
        } else {
            mStatusTv.setVisibility(View.GONE);
        }
        // The icon and its visibility are set on every bind, so a recycled row never keeps a
        // different indicator.
        mIndicator.setImageResource(R.drawable.ac_wlt_card_upload_failed);
        mIndicator.setVisibility(View.VISIBLE);
        // isLastItem is true only for the final card, so no divider is drawn below the list.
        mDividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
    }
}
