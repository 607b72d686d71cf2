package com.heytap.vip.sdk.mvvm.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.vip.sdk.mvvm.model.data.VIPAccount;
import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;

/**
 * Stands in for the VIP SDK's member card view (com.heytap.vip.sdk.mvvm.view.ui.GameVipCard): a
 * nameplate line and a sign-in button. Once attached it reports the account's sign-in state to the
 * card data callback.
 */
public class GameVipCard extends LinearLayout {

    private final TextView nameplateView;
    private final TextView signInBtn;
    private VipAccountResultCallback callback;

    public GameVipCard(Context context) {
        this(context, null);
    }

    public GameVipCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameplateView = new TextView(context);
        nameplateView.setVisibility(GONE);
        addView(nameplateView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        signInBtn = new TextView(context);
        addView(signInBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void hideSignInBtn() {
        signInBtn.setVisibility(GONE);
    }

    public void setSignInBtnText(String text) {
        signInBtn.setText(text);
        signInBtn.setVisibility(VISIBLE);
    }

    public void setSignInBtnClickListener(View.OnClickListener listener) {
        signInBtn.setOnClickListener(listener);
    }

    public void setVipNameplateView(boolean show) {
        nameplateView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCardDataResultCallback(VipAccountResultCallback callback) {
        this.callback = callback;
        if (isAttachedToWindow()) {
            reportAccount();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportAccount();
    }

    private void reportAccount() {
        if (callback != null) {
            callback.onVipAccountResult(new VIPAccount(AccountAgent.isLogin(getContext(), "")));
        }
    }
}
