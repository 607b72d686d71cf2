/*
 * Turns a debounced click into the start of a sign-in, binding or navigation step for the fragment
 * that created the listener. The constructor stores the owning fragment and an integer kind.
 * onDebouncedClick switches on that kind and casts the owner to the matching fragment type. It
 * then builds a start parameter from that fragment's view models and inputs and hands it to the
 * fragment's chain or controller. The kind and the owner's type must agree, because every branch
 * casts without a check.
 */
package com.jalrovik.account.loginui;

import android.text.TextUtils;

import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.signin2.PhoneOneKeyLoginFragment;
import com.jalrovik.signin.fragment.PwdLoginChildFragment;
import com.jalrovik.signin.scan.ScanConfirmFragment;
import com.jalrovik.signin.LoginTrafficFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.thirdbind.ThirdBindFragment;
import com.jalrovik.ui2.KeyboardUtils;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.chain.component.bean.LoginRegisterStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeStartParam;
import com.platform.account.sign.chain.sendvalidcode.bean.SendValidCodeType;
import com.platform.account.sign.chain.valid.bean.LoginRegisterValidateCodeContent;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.config.bean.LoginRegisterValidType;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeLoginStartParam;
import com.platform.account.sign.login.movehome.bean.AcMoveHomeValidateContent;
import com.platform.account.sign.login.pwd.bean.LoginValidatePwdContent;

import java.util.Collections;
import java.util.HashMap;

public final class LoginStartAction extends NoDoubleClickListener {
  /**
   * Kind 0 expects a TokenCloneLoginFragment, 1 a LoginTrafficFragment, 2 a ThirdBindFragment, 3 a
   * PhoneOneKeyLoginFragment and 4 a ScanConfirmFragment. Any other value expects a
   * PwdLoginChildFragment, and a mismatched pair throws ClassCastException on the first click.
   */
  public final int kind;
  public final BaseTraceFragment owner;

  public LoginStartAction(BaseTraceFragment baseTraceFragment, int i) {
    this.kind = i;
    this.owner = baseTraceFragment;
  }

  @Override
  public final void onDebouncedClick() {
    // Each branch ends with its own return, so no branch falls through into the next.
    switch (this.kind) {
      case 0:
        TokenCloneLoginFragment tokenCloneLoginFragment = (TokenCloneLoginFragment) this.owner;
        // The move-home access token serves both as the validate content, paired with the time it
        // was saved, and as the account id. The chain type is TOKEN_CLONE, which matches the chain
        // the fragment builds in its onCreate.
        AcMoveHomeLoginStartParam acMoveHomeLoginStartParam = new AcMoveHomeLoginStartParam(true, tokenCloneLoginFragment.loginViewModel.sourceInfo, LoginRegisterTypeId.TOKEN_CLONE.getType());
        acMoveHomeLoginStartParam.setValidContent(new AcMoveHomeValidateContent(tokenCloneLoginFragment.moveHomeViewModel.accessToken, tokenCloneLoginFragment.moveHomeViewModel.saveTokenTime));
        acMoveHomeLoginStartParam.setAccountId(tokenCloneLoginFragment.moveHomeViewModel.accessToken);
        tokenCloneLoginFragment.cloneHelper.start(acMoveHomeLoginStartParam);
        return;
      case 1:
        LoginTrafficFragment loginTrafficFragment = (LoginTrafficFragment) this.owner;
        // The main config id and the valid login type both come from the fragment's source holder.
        // This branch sets no account or validate content of its own.
        LoginRegisterStartParam loginRegisterStartParam = new LoginRegisterStartParam(true, loginTrafficFragment.loginViewModel.sourceInfo, loginTrafficFragment.sourceHolder.getMainConfigId(), loginTrafficFragment.sourceHolder.getValidLoginType());
        loginTrafficFragment.loginHelper.start(loginRegisterStartParam);
        return;
      case 2:
        ThirdBindFragment thirdBindFragment = (ThirdBindFragment) this.owner;
        // The keyboard is hidden and the click is tracked before any input is checked, so a click
        // with empty fields is still recorded.
        KeyboardUtils.hideKeyboard(thirdBindFragment.requireActivity());
        String tag1 = StatisticsTracker.TAG;
        StatisticsTracker statisticsTracker = StatisticsTracker.Holder.INSTANCE;
        AcSourceInfo sourceInfo = thirdBindFragment.getSourceInfo();
        String str = thirdBindFragment.thirdType;
        String str2 = thirdBindFragment.bindType;
        HashMap params = CallbackHelper.createMap("log_tag", "account_login_register", 5, "event_id", "third_bind_btn");
        params.put("type", "click");
        params.put("third_type", str);
        params.put("bind_type", str2);
        statisticsTracker.track(sourceInfo, null, Collections.unmodifiableMap(params));
        String inputText = thirdBindFragment.accountInput.getInputText();
        String countryCallingCode = thirdBindFragment.accountInput.getCountryCallingCode();
        String inputText2 = thirdBindFragment.codeInput.getInputText();
        // The registration chain starts only when the account and code are both non-empty and
        // validateInput accepts the account. Otherwise the click ends after tracking, with nothing
        // more done here.
        if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(inputText2) && thirdBindFragment.validateInput(inputText)) {
          // Unlike the other branches, this parameter is built with false as its first argument.
          // Its type and valid type come from the fragment's bindType and validType fields.
          LoginRegisterStartParam loginRegisterStartParam2 = new LoginRegisterStartParam(false, thirdBindFragment.bindViewModel.sourceInfo, thirdBindFragment.bindType, thirdBindFragment.validType);
          loginRegisterStartParam2.setAccountId(inputText);
          loginRegisterStartParam2.setCountryCallingCode(countryCallingCode);
          loginRegisterStartParam2.setValidContent(new LoginRegisterValidateCodeContent(inputText2));
          // An empty extend info is only logged; the value is still passed on and the chain still
          // starts.
          if (TextUtils.isEmpty(thirdBindFragment.extendInfo)) {
            Logger2.error("AccountThirdBindFragment", "bindAccount CheckExtendInfo is empty");
          }
          loginRegisterStartParam2.setCheckExtendInfo(thirdBindFragment.extendInfo);
          thirdBindFragment.registerChain.start(loginRegisterStartParam2);
          return;
        }
        return;
      case 3:
        PhoneOneKeyLoginFragment phoneOneKeyLoginFragment = (PhoneOneKeyLoginFragment) this.owner;
        LoginRegisterSourceInfo loginRegisterSourceInfo = phoneOneKeyLoginFragment.simViewModel.sourceInfo;
        String typeId = phoneOneKeyLoginFragment.signInInfo.getMainConfigId();
        String validType = phoneOneKeyLoginFragment.signInInfo.getValidLoginType();
        // Without a current SIM card there is no phone number to use. The failure is traced with
        // the fragment's main and second configs, logged, and no code is requested.
        if (phoneOneKeyLoginFragment.simCard == null) {
          LoginRegisterTrace.traceChainStartError(phoneOneKeyLoginFragment.getSourceInfo(), phoneOneKeyLoginFragment.signInInfo.getMainConfig(), phoneOneKeyLoginFragment.signInInfo.getSecondConfigs(), "smsdown login mCurrentSimCard == null");
          Logger2.error("AccountPhoneOneKeyLoginFragment", "login mCurrentSimCard == null");
          return;
        }
        // Requests an SMS code for the SIM's own phone number and country code, and passes false
        // for the countdown flag.
        SendValidCodeStartParam sendValidCodeStartParam = new SendValidCodeStartParam(true, loginRegisterSourceInfo, typeId, validType, SendValidCodeType.SMS);
        sendValidCodeStartParam.setAccountId(phoneOneKeyLoginFragment.simCard.getPhone());
        sendValidCodeStartParam.setCountryCallingCode(phoneOneKeyLoginFragment.simCard.getCountryCode());
        sendValidCodeStartParam.setNeedCountDown(false);
        phoneOneKeyLoginFragment.loginController.start(sendValidCodeStartParam);
        return;
      case 4:
        String tag2 = StatisticsTracker.TAG;
        StatisticsTracker statisticsTracker2 = StatisticsTracker.Holder.INSTANCE;
        ScanConfirmFragment scanConfirmFragment = (ScanConfirmFragment) this.owner;
        AcSourceInfo sourceInfo2 = scanConfirmFragment.getSourceInfo();
        HashMap params2 = CallbackHelper.createMap("log_tag", "account_login_register", 3, "event_id", "confirm_return");
        params2.put("type", "click");
        statisticsTracker2.track(sourceInfo2, null, Collections.unmodifiableMap(params2));
        // The click is tracked first, then the fragment goes back to its scan login page; no chain
        // starts in this branch.
        scanConfirmFragment.returnToScanLoginPage();
        return;
      default:
        PwdLoginChildFragment pwdLoginChildFragment = (PwdLoginChildFragment) this.owner;
        KeyboardUtils.hideKeyboard(pwdLoginChildFragment.requireActivity());
        // The source info comes from the activity-scoped global view model, so it is the one
        // shared by the activity's fragments.
        LoginRegisterGlobalViewModel globalViewModel = ViewModelProviders.of(pwdLoginChildFragment.requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        String pwdTypeId = pwdLoginChildFragment.configViewModel.getMainConfigId();
        String account = pwdLoginChildFragment.currentAccount();
        // With an empty boundAccount, the calling code is read from the account input the user
        // edits. Once an account is bound, the stored phonePrefix is used instead.
        String callingCode = TextUtils.isEmpty(pwdLoginChildFragment.boundAccount) ? pwdLoginChildFragment.accountInputView.getCountryCallingCode() : pwdLoginChildFragment.phonePrefix;
        String password = pwdLoginChildFragment.passwordInputView.getInputText();
        // The valid type is always PASSWORD here. The country code is taken from the account input
        // no matter which calling code was chosen above.
        LoginRegisterStartParam loginRegisterStartParam3 = new LoginRegisterStartParam(true, globalViewModel.sourceInfo, pwdTypeId, LoginRegisterValidType.PASSWORD.getType());
        loginRegisterStartParam3.setAccountId(account);
        loginRegisterStartParam3.setCountryCallingCode(callingCode);
        loginRegisterStartParam3.setCountryCode(pwdLoginChildFragment.accountInputView.getCountryCode());
        loginRegisterStartParam3.setValidContent(new LoginValidatePwdContent(password));
        pwdLoginChildFragment.loginController.start(loginRegisterStartParam3);
        return;
    }
  }
}
