/*
 * Shows a clickable text row that defaults to the forget-password string and forwards taps on that
 * text to a registered ClickListener. setText stores the new text and calls notifyChanged, which
 * makes the preference rebind and show it.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.heytap.nearx.uikit.widget.preference.NearPreference;
import com.platform.usercenter.account.userinfo.R;

/**
 * 忘记密码条目
 *
 */

public class UserForgetPwdPreference extends NearPreference {
    // 默认显示“忘记密码”文案
    private String text = getContext().getResources().getString(R.string.login_forget_password);
    /**
     * Must be set through setOnItemClickListener before the text is tapped, since onItemClick
     * calls it directly.
     */
    private ClickListener clickListener;


    public interface ClickListener {
        void onClick();
    }

    public UserForgetPwdPreference(Context context) {
        super(context);
        init();
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserForgetPwdPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayoutResource(R.layout.layout_preference_forget_pwd);
    }

    public void setText(String text) {
        this.text = text;
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView textView = (TextView) holder.findViewById(R.id.tv_orget_pwd);
        textView.setText(text);
        // The listener is attached to the text view rather than the whole row, and it is set again
        // on each bind.
        textView.setOnClickListener(v -> {
            onItemClick(v);
        });
    }

    private void onItemClick(View v) {
        clickListener.onClick();
    }

    public void setOnItemClickListener(ClickListener l) {
        clickListener = l;
    }
}
