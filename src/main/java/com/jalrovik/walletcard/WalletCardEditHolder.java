/*
 * Holds the views of one editable wallet card row and maps the card's next action and status onto
 * the status text and indicator icon. updateCardState changes nothing when isEditAction is false.
 * Otherwise shiftout actions show upload-state text with a matching icon. Delete actions show a
 * deleting label only while the status is start. Any other action hides both views.
 */
package com.jalrovik.walletcard;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.nfc.rmcard.bean.WltCardBean;
import com.heytap.usercenter.R;

public final class WalletCardEditHolder extends RecyclerView.ViewHolder {
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView statusView;
    public final ImageView indicatorView;
    public final View dividerView;

    public WalletCardEditHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        nameView = itemView.findViewById(R.id.name_tv);
        statusView = itemView.findViewById(R.id.status_tv);
        indicatorView = itemView.findViewById(R.id.indicator);
        dividerView = itemView.findViewById(R.id.divider_view);
    }

    public final void updateCardState(boolean isEditAction, WltCardBean card) {
        if (isEditAction) {
            Context context = itemView.getContext();
            String nextAction = card.getNextAction();
            // start, success and fail map to uploading, succeeded and failed text. Any other
            // status, null included, falls through to the waiting text, and equals is called on
            // the constants so null needs no check.
            String string = "start".equals(card.getCardStatus())
                    ? context.getResources().getString(R.string.ac_string_delete_wallet_card_upload_state_uploading)
                    : ("success".equals(card.getCardStatus())
                    ? context.getResources().getString(R.string.ac_string_delete_wallet_card_upload_state_succeed)
                    : ("fail".equals(card.getCardStatus())
                    ? context.getResources().getString(R.string.ac_string_delete_wallet_card_upload_state_failed)
                    : context.getResources().getString(R.string.ac_string_delete_wallet_card_upload_state_wait)));
            // -1 marks a status with no icon. Example: an unknown status gives -1, and the
            // indicator is then hidden rather than given an invalid resource.
            int status = "start".equals(card.getCardStatus())
                    ? R.drawable.ac_wlt_card_uploading
                    : ("success".equals(card.getCardStatus())
                    ? R.drawable.ac_wlt_card_upload_succeed
                    : ("fail".equals(card.getCardStatus())
                    ? R.drawable.ac_wlt_card_upload_failed :
                    -1));
            // On the upload path the text is always shown, the waiting text included, while the
            // icon follows the status.
            if ("shiftout".equals(nextAction) || "continue_shiftout".equals(nextAction)) {
                if (status == -1) {
                    indicatorView.setVisibility(View.GONE);
                } else {
                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.setImageResource(status);
                }
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(string);
            } else if ("delete".equals(nextAction) || "continue_delete".equals(nextAction)) {
                if (status == -1) {
                    indicatorView.setVisibility(View.GONE);
                } else {
                    indicatorView.setVisibility(View.VISIBLE);
                    indicatorView.setImageResource(status);
                }
                // Only start has a deleting label. success, fail and any other status hide the
                // text.
                int textId = "start".equals(card.getCardStatus()) ? R.string.ac_string_delete_wallet_card_delete_state_deleting : -1;
                if (textId == -1) {
                    statusView.setVisibility(View.GONE);
                } else {
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText(context.getResources().getString(textId));
                }
            } else {
                // Any other action, null included, hides both views so that a recycled row shows
                // no old state.
                statusView.setVisibility(View.GONE);
                indicatorView.setVisibility(View.GONE);
            }
        }
    }
}
