/*
 * Binds one card row of the removal list and can redraw just its status part. bindData loads the
 * image, name and divider and then draws the status, while updateStatus(boolean, bean) lets the
 * adapter redraw only the status on a payload update. The status comes from two bean fields: the
 * next action decides whether the row is an upload (shift-out) or a delete, and the card status
 * picks the indicator icon and the text.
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
 * Desc: 钱包删除中-列表item
 */
public class AcWalletDeletingCardHolder extends RecyclerView.ViewHolder {
    private ImageView mIcon;
    private TextView mNameTv;
    private TextView mStatusTv;
    private ImageView mIndicator;
    private View mDividerView;

    public AcWalletDeletingCardHolder(@NonNull View itemView) {
        super(itemView);
        mIcon = itemView.findViewById(R.id.icon);
        mNameTv = itemView.findViewById(R.id.name_tv);
        mStatusTv = itemView.findViewById(R.id.status_tv);
        mIndicator = itemView.findViewById(R.id.indicator);
        mDividerView = itemView.findViewById(R.id.divider_view);
    }

    /**
     * 是否支持删除
     *
     * @param nextAction nextAction
     * @return true 支持删除状态
     */
    private boolean isSupportDelete(String nextAction) {
        // Matches exactly "delete" or "continue_delete"; a null action gives false.
        return "delete".equals(nextAction)
                || "continue_delete".equals(nextAction);
    }

    /**
     * 是否支持迁移等状态
     *
     * @param nextAction nextAction
     * @return true 支持-迁出等状态
     */
    private boolean isSupportShiftOut(String nextAction) {
        return "shiftout".equals(nextAction)
                || "continue_shiftout".equals(nextAction);
    }

    /**
     * 更新卡状态
     *
     * @param bean 实体
     */
    private void updateStatus(WltCardBean bean) {
        Context context = itemView.getContext();

        // A row whose action is neither shift-out nor delete shows no status text and no
        // indicator.
        if (!isSupportShiftOut(bean.getNextAction()) && !isSupportDelete(bean.getNextAction())) {
            mStatusTv.setVisibility(View.GONE);
            mIndicator.setVisibility(View.GONE);
        } else {
            int indicatorRes;
            // The icon depends on the card status alone: "start", "success" and "fail" each pick a
            // drawable, and any other value, null included, leaves -1.
            if ("start".equals(bean.getCardStatus())) {
                indicatorRes = R.drawable.ac_wlt_card_uploading;
            } else if ("success".equals(bean.getCardStatus())) {
                indicatorRes = R.drawable.ac_wlt_card_upload_succeed;
            } else if ("fail".equals(bean.getCardStatus())) {
                indicatorRes = R.drawable.ac_wlt_card_upload_failed;
            } else {
                indicatorRes = -1;
            }
            // -1 means there is no icon, so the indicator is hidden instead of being given a
            // resource.
            if (indicatorRes == -1) {
                mIndicator.setVisibility(View.GONE);
            } else {
                mIndicator.setVisibility(View.VISIBLE);
                mIndicator.setImageResource(indicatorRes);
            }

            // Shift-out rows always show text: the three known statuses map to uploading,
            // succeeded and failed, and any other status gets the waiting text; for example,
            // action "shiftout" with a null status shows the waiting text and no icon.
            if (isSupportShiftOut(bean.getNextAction())) {
                int strId;
                if ("start".equals(bean.getCardStatus())) {
                    strId = R.string.ac_string_delete_wallet_card_upload_state_uploading;
                } else if ("success".equals(bean.getCardStatus())) {
                    strId = R.string.ac_string_delete_wallet_card_upload_state_succeed;
                } else if ("fail".equals(bean.getCardStatus())) {
                    strId = R.string.ac_string_delete_wallet_card_upload_state_failed;
                } else {
                    strId = R.string.ac_string_delete_wallet_card_upload_state_wait;
                }
                mStatusTv.setText(context.getResources().getString(strId));
                mStatusTv.setVisibility(View.VISIBLE);
            } else {
                // Delete rows show text only while the status is "start"; a delete with status
                // "success" shows the success icon but no text.
                int strId;
                if ("start".equals(bean.getCardStatus())) {
                    strId = R.string.ac_string_delete_wallet_card_delete_state_deleting;
                } else {
                    strId = -1;
                }
                if (strId == -1) {
                    mStatusTv.setVisibility(View.GONE);
                } else {
                    mStatusTv.setVisibility(View.VISIBLE);
                    mStatusTv.setText(context.getResources().getString(strId));
                }
            }
        }
    }

    public void bindData(WltCardBean bean, boolean isLastItem) {
        Context context = itemView.getContext();

        ImageLoader.getInstance(context).loadView(context,
                bean.getCardImgUrl(), R.drawable.ac_wlt_card_default, mIcon);
        mNameTv.setText(bean.getCardName());
        mDividerView.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
        // Passing true makes every full bind redraw the status as well.
        updateStatus(true, bean);
    }

    /**
     * The flag comes from the adapter's payload check; when it is false the row is left exactly as
     * it was.
     */
    public void updateStatus(boolean isUpdateStatus, WltCardBean bean) {
        if (isUpdateStatus) {
            updateStatus(bean);
        }
    }
}
