/*
 * Shows a fixed user name together with a region-code area and a clear icon, inflated from one
 * layout. Both setters route through updateRegionVisibility, so the region area appears only while
 * the shown user name looks like a phone number. getText joins the region code and the user name
 * into one string.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.PatternUtils;

public class AccountUserNameTextView extends RelativeLayout {
    private TextView userNameTv;
    private ViewGroup regionLayout;
    private TextView regionTv;
    private ImageView clearFixIv;

    public AccountUserNameTextView(Context context) {
        super(context);
        initView();
    }

    public AccountUserNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void updateRegionVisibility(String getText) {
        // Visible only when the name is non-empty, has at least 6 characters and passes
        // PatternUtils.matchMobileSimple; shorter names stay hidden without running the pattern
        // check.
        if (!TextUtils.isEmpty(getText) && getText.length() >= 6 && PatternUtils.matchMobileSimple(getText)) {
            regionLayout.setVisibility(VISIBLE);
        } else {
            regionLayout.setVisibility(GONE);
        }
    }

    private void bindViews() {
        userNameTv = (TextView) findViewById(R.id.account_login_username_fix_tv);
        regionLayout = (ViewGroup) findViewById(R.id.account_login_fix_username_region_fix_layout);
        regionTv = (TextView) findViewById(R.id.account_login__fix_username_region_fix_tv);
        clearFixIv = (ImageView) findViewById(R.id.account_login_username_clear_fix_iv);
    }

    private void initView() {
        inflate(getContext(), R.layout.layout_account_login_username_text, this);
        bindViews();
    }

    /**
     * 获取区域
     *
     * @return 区域
     */
    public String getRegion() {
        return regionTv.getText().toString();
    }

    /**
     * @return 对外公开区号和数字
     */
    public CharSequence getText() {
        // Region text comes first and is included even when the region area is hidden; null texts
        // become empty, so region "+1" and name "12345678" give "+112345678".
        CharSequence regionTvText = regionTv.getText();
        String regionContentTv = "";
        if (regionTvText != null) {
            regionContentTv = regionTvText.toString();
        }
        CharSequence userNameTvText = userNameTv.getText();
        String userNameContentTv = "";
        if (userNameTvText != null) {
            userNameContentTv = userNameTvText.toString();
        }
        return regionContentTv + userNameContentTv;
    }

    /**
     * 获取用户名
     *
     * @return 用户名
     */
    public String getUserName() {
        return userNameTv.getText().toString();
    }

    public void setCountryCodeText(String regionText) {
        regionTv.setText(regionText);
        // Visibility is re-evaluated against the current user name, since the region code alone
        // does not decide it.
        String userNameText = userNameTv.getText().toString();
        updateRegionVisibility(userNameText);
    }

    public void setImgClearListener(View.OnClickListener imgClearListener) {
        // A null listener is ignored, so an earlier listener stays attached.
        if (null != imgClearListener) {
            clearFixIv.setOnClickListener(imgClearListener);
        }
    }

    /**
     * 设置用户名
     *
     * @param userName 用户名
     */
    public void setUsernameText(String userName) {
        userNameTv.setText(userName);
        updateRegionVisibility(userName);
    }
}
