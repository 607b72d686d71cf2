/*
 * Preference row with accept and refuse buttons that report the user's choice to one registered
 * listener. The accept label from setAcceptText is kept in a field and applied at bind time.
 * Binding also looks up both text views and attaches click handlers that forward true for accept
 * and false for refuse. Clicks do nothing while no listener is set.
 */
package com.platform.usercenter.family.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.family.R;

public class UCDealInvitePreference extends NearPreference {

    private OnInviteActionListener listener;
    /**
     * Starts empty so a bind before setAcceptText shows a blank label instead of passing null.
     */
    private String acceptText = "";
    private TextView acceptView;
    private TextView refuseView;

    public UCDealInvitePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void onRefuseClick(View view) {
        if (listener != null) {
            listener.onChoice(false);
        }
    }

    private void onAcceptClick(View view) {
        if (listener != null) {
            listener.onChoice(true);
        }
    }

    private void init() {
        setLayoutResource(R.layout.deal_invite_preference);
    }

    public void setAcceptText(String acceptText) {
        this.acceptText = acceptText;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Both view fields are reassigned and the click handlers reattached on every bind, so they
        // always refer to the most recently bound layout.
        refuseView = (TextView) holder.itemView.findViewById(R.id.tv_refuse);
        acceptView = (TextView) holder.itemView.findViewById(R.id.tv_accept);
        acceptView.setText(acceptText);
        refuseView.setOnClickListener(view -> {
            onRefuseClick(view);
        });

        acceptView.setOnClickListener(view -> {
            onAcceptClick(view);
        });
    }

    /**
     * Replaces any earlier listener; passing null silences both buttons.
     */
    public void setOnItemClickListener(OnInviteActionListener listener) {
        this.listener = listener;
    }

    public interface OnInviteActionListener {
        void onChoice(boolean confirm);
    }
    public UCDealInvitePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public UCDealInvitePreference(Context context) {
        super(context);
        init();
    }
}
