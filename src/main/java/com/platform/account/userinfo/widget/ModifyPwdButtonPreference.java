/*
 * A preference that renders the modify-password save button from its own layout. Both constructors
 * store that layout id in L after super returns. Every bind disables the button and attaches a
 * click listener built with this preference.
 */
package com.platform.account.userinfo.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.garberex.appcompat.preference.COUIPreference;
import com.heytap.usercenter.R;
import com.platform.account.base.widget.SuitableFontButton;

/**
 * 用来自定义修改密码的偏好设置布局
 */
public class ModifyPwdButtonPreference extends COUIPreference {

    public interface OnItemClickListener {

    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {

    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        L = R.layout.ac_layout_preference_userinfo_modify_pwd;
    }

    public ModifyPwdButtonPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        L = R.layout.ac_layout_preference_userinfo_modify_pwd;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Each bind resets the button to disabled, even if it was enabled before the row was bound
        // again.
        SuitableFontButton save = (SuitableFontButton) holder.findViewById(R.id.save_btn);
        save.setEnabled(false);
        save.setOnClickListener(new clicks.SaveClickListener(3, this));
    }
}
