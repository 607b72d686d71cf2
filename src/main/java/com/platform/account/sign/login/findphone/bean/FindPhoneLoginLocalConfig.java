/*
 * Configures find-phone login, which is not offered as a secondary entry and opens its own
 * fragment. fillRequestParam asks FindPhoneManager for the switch status and writes the ssoid and
 * a status code into the request map. isUseDefaultConfig later reads that same map, so it can only
 * return true after fillRequestParam has run on it and found the switch open.
 */
package com.platform.account.sign.login.findphone.bean;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.external.business.findphone.FindPhoneManager;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.log.AcLGLogger;
import com.platform.account.sign.config.bean.ILoginRegisterLocalConfig;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.findphone.fragment.AccountFindPhoneLoginFragment;

import java.util.Map;

/**
 * 找手机登录
 */
public class FindPhoneLoginLocalConfig implements ILoginRegisterLocalConfig {


  private static final String TAG = "FindPhoneLoginLocalConfig";


  //使用默认的配置
  private static final String PARAM_KEY_SSOID = "findPhoneSsoid";
  /**
   * Status values written under this key are 1 when the switch is open and -1 when it is unknown.
   * Nothing is written when it is closed.
   */
  private static final String PARAM_KEY_FP_STATUS = "findPhoneSwitchStatus";

  //无法识别状态
  private static final int FINDPHONE_SWITCH_UNKNOWN = -1;


  @Override
  public Class<? extends Fragment> getMainFragment(String validType) {
    return AccountFindPhoneLoginFragment.class;
  }


  @Override
  public boolean isSupportSecond() {
    return false;
  }


  /**
   * The icon and text are 0 because there is no resource for them, which fits isSupportSecond
   * returning false.
   */
  @Override
  public int getSecondLoginIcon() {
    return 0;
  }

  @Override
  public int getSecondTextString() {
    return 0;
  }

  @Override
  public boolean isLocalSupport(Context context) {
    return true;
  }

  @Override
  public void fillRequestParam(Context context, LoginRegisterSourceInfo loginRegisterSourceInfo, Map<String, Object> requestMap) {

    AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();

    // Blocks the calling thread on a lookup tagged "login_config". The returned bean is used
    // without a null check.
    FindPhoneSwitchStatusBean fpSwitchStatusBean = FindPhoneManager.getInstance().getFindPhoneSwitchInfo("login_config", sourceInfo, 2000);

    AcLGLogger.i(TAG, loginRegisterSourceInfo, "accountInfo is not null.");

    // When the switch is closed both keys are left out of the map, so isUseDefaultConfig later
    // returns false.
    if (fpSwitchStatusBean.isSwitchRealClose()) {
      AcLGLogger.i(TAG, loginRegisterSourceInfo, "fillRequestParam findPhoneSwitch is close");
    } else if (fpSwitchStatusBean.isSwitchRealOpen()) {
      AcLGLogger.i(TAG, loginRegisterSourceInfo, "fillRequestParam findPhoneSwitch is open");
      requestMap.put(PARAM_KEY_SSOID, fpSwitchStatusBean.getSsoid());
      requestMap.put(PARAM_KEY_FP_STATUS, 1);
    } else {
      // When the switch is neither open nor closed, only the status key is written, set to -1, and
      // no ssoid is stored.
      requestMap.put(PARAM_KEY_FP_STATUS, FINDPHONE_SWITCH_UNKNOWN);
    }


  }


  @Override
  public boolean isUseDefaultConfig(Map<String, Object> requestMap) {
    // Checks the ssoid value, not the status key. A map holding only a status of -1 gives false,
    // and so does an open switch whose ssoid was null.
    boolean defaultBean = requestMap.get(PARAM_KEY_SSOID) != null;
    AcLGLogger.i(TAG, "isUseDefaultConfig findPhoneSwitch:" + defaultBean);
    return defaultBean;
  }

  @Override
  public String loginRegisterTypeId() {
    return LoginRegisterTypeId.FIND_PHONE.getType();
  }
}
