/*
 * A preference row that shows a forget-password link. The label string is read once per instance,
 * and both constructors store the row's layout id in L. Each bind writes the label into the row's
 * text view and attaches a click listener built with this preference.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.heytap.usercenter.R;

public class UserForgetPwdPreference extends COUIPreference {

    /**
     * Field initializers run after the superclass constructor returns, so the string is read from
     * resources once during construction and reused on every bind.
     */
    public final String forgetPwdText = a_5.getResources().getString(R.string.ac_string_ui_regs_forget_pw);

    public interface OnItemClickListener {
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        L = R.layout.ac_layout_preference_userinfo_forget_pwd;
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        L = R.layout.ac_layout_preference_userinfo_forget_pwd;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView forgetView = (TextView) holder.findViewById(R.id.tv_orget_pwd);
        // A row can be bound more than once, so the text and listener are set again on each bind.
        forgetView.setText(forgetPwdText);
        forgetView.setOnClickListener(new handlers.ForgetPwdClickListener(7, this));
    }
}
