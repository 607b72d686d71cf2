/*
 * A preference row holding one button whose enabled state and click handling come from outside.
 * setButtonEnabled stores the flag and calls notifyChanged so the row is bound again. Each bind
 * copies the flag onto the button and routes its clicks to the listener set with
 * setOnItemClickListener.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.support.widget.SuitableFontButton;
import com.platform.usercenter.account.userinfo.R;

public class ModifyPwdButtonPreference extends NearPreference {

    /**
     * Applied to the button on every bind; starting as false means the button is disabled until
     * setButtonEnabled(true) is called.
     */
    private boolean enabled = false;
    private OnButtonClickListener clickListener;

    public ModifyPwdButtonPreference(Context context) {
        super(context);
        init();
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_modify_pwd);
    }


    public void setButtonEnabled(boolean buttonEnabled) {
        this.enabled = buttonEnabled;
        // notifyChanged makes the list bind this row again, which is how the new flag reaches the
        // button.
        notifyChanged();
    }


    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The layout's button is the font-adapting button type, cast to a plain Button for the
        // calls below.
        Button modifyButton = (SuitableFontButton) holder.findViewById(R.id.save_btn);
        modifyButton.setEnabled(enabled);
        modifyButton.setOnClickListener(this::onButtonClick);
    }

    /**
     * Forwards the tap to the registered listener, so setOnItemClickListener has to be called
     * before the button can be tapped.
     */
    private void onButtonClick(View v) {
        clickListener.onClick();
    }


    public void setOnItemClickListener(OnButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public interface OnButtonClickListener {
        void onClick();
    }
}
