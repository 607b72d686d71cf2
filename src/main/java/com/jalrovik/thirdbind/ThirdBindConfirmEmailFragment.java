/*
 * Shows the email confirmation step of third-party account binding. onCreate reads the email,
 * masked email, verification code, third type and extend info from the arguments, tracks a page
 * view, and builds a register chain for email binding by verification code in the THIRD_BIND
 * scene. onViewCreated wires the toolbar, shows the masked email and makes the login button hand
 * off to ThirdBindConfirmTask, which starts that chain.
 */
package com.jalrovik.thirdbind;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.ui.SwitchClickListener;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.ResultDispatcher2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.chain.LoginRegisterSpecialScene;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;

import java.util.Collections;
import java.util.HashMap;

/**
 * 第三方绑定账号-确认邮箱
 */
public class ThirdBindConfirmEmailFragment extends BaseTraceFragment {
    /**
     * Activity-scoped, so its source info and login state are shared with the other sign-in pages
     * of the same activity.
     */
    public LoginRegisterGlobalViewModel bindViewModel;
    public COUIToolbar toolbar;
    public TextView currentEmailText;
    public COUIButton loginButton;
    public ButtonStateHelper buttonHelper;

    /**
     * These values come only from the arguments and stay null when none are passed; the confirm
     * task refuses to bind unless email and verifyCode are both non-empty.
     */
    public String email;
    public String thirdType;
    public String checkExtendInfo;
    public String maskEmail;
    public String verifyCode;
    public ChainHelper chain = null;

    /**
     * Fixed settings used both by the chain built in onCreate and by the confirm task's start
     * param, so the two stay in agreement.
     */
    public final String bindType = LoginRegisterTypeId.EMAIL.getType();
    public final String validType = LoginRegisterValidType.VERIFICATIONCODE.getType();
    public final SendValidCodeType sendType = SendValidCodeType.EMAIL;
    public final LoginRegisterSpecialScene specialScene = LoginRegisterSpecialScene.THIRD_BIND;

    @Override
    public boolean shouldHandleBack() {
        return true;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            checkExtendInfo = arguments.getString("extra_check_extend_info");
            email = arguments.getString("extra_email");
            maskEmail = arguments.getString("extra_mask_email");
            verifyCode = arguments.getString("extra_verify_code");
            thirdType = arguments.getString("extra_third_type");
        }

        // The page view carries third_type from the arguments, which is null when absent, and the
        // fixed email bind type.
        AcSourceInfo sourceInfo = getSourceInfo();
        HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 5,
                "event_id", "third_bind_confirm_page");
        map.put("type", "view");
        map.put("third_type", thirdType);
        map.put("bind_type", bindType);
        StatisticsTracker.Holder.INSTANCE.track(sourceInfo,
                null,
                Collections.unmodifiableMap(map));

        bindViewModel = ViewModelProviders.of(requireActivity(), null)
                .get(LoginRegisterGlobalViewModel.class);
        // The chain's own view model is scoped to this fragment, separate from the activity-wide
        // bindViewModel.
        final LoginRegisterViewModel authViewModel = ViewModelProviders.of(this).get(LoginRegisterViewModel.class);
        this.chain = LoginChainManager.Holder.INSTANCE.createRegisterChain(this, authViewModel, bindType, validType,
                specialScene);

        // Login state changes are dispatched back to this fragment through ResultDispatcher2 for
        // the fragment's lifecycle.
        bindViewModel.stateLiveData.observe(this, new ResultDispatcher2(1, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_third_bind_confirm_email,
                container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the helper made in onViewCreated; a new one is made if the view is recreated.
        buttonHelper.release();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = ((AcToolbarContentLayout) view.findViewById(R.id.toolbar_content_layout)).getToolBar();
        currentEmailText = view.findViewById(R.id.tv_current_bind_email);
        loginButton = view.findViewById(R.id.btn_login);
        // Created per view, together with the button it manages.
        buttonHelper = new ButtonStateHelper(loginButton, 0);
        toolbar.setTitle(R.string.ac_string_confirm_email);
        toolbar.setNavigationIcon(R.drawable.coui_back_arrow);
        toolbar.setNavigationOnClickListener(new SwitchClickListener(6, this));
        // With no masked email the label keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(maskEmail)) {
            currentEmailText.setText(getString(R.string.ac_string_current_bind_email, maskEmail));
        }
        // A click runs the confirm branch (action 0) of ThirdBindConfirmTask, which reads this
        // fragment's fields to start the chain.
        loginButton.setOnClickListener(new ThirdBindConfirmTask(this, 0));
    }
}
