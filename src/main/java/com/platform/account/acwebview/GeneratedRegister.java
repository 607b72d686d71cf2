/*
 * Registers JavaScript API names, which web pages use to call native code, with executor classes
 * in the shared JsApiRegister singleton. init makes one pass that registers thirty-eight
 * name/class pairs. It passes classes, not instances. Each name is an exact string with either an
 * account. or a vip. prefix. The class has no state of its own; everything it does goes into
 * JsApiRegister.
 */
package com.platform.account.acwebview;

import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.platform.account.acwebview.executor.CallFeedbackExecutor;
import com.platform.account.acwebview.executor.CancelAccountExecutor;
import com.platform.account.acwebview.executor.CloseWebContainerPullLoginExecutor;
import com.platform.account.acwebview.executor.DecryptTicketNoExecutor;
import com.platform.account.acwebview.executor.EncryptQidExecutor;
import com.platform.account.acwebview.executor.FinishAllExecutor;
import com.platform.account.acwebview.executor.FullLoginExecutor;
import com.platform.account.acwebview.executor.GetClientContextExecutor;
import com.platform.account.acwebview.executor.GetClientHeaderV3;
import com.platform.account.acwebview.executor.GetCountryCallingCodeExecutor;
import com.platform.account.acwebview.executor.GetDUIDExecutor;
import com.platform.account.acwebview.executor.GetDeviceInfoExecutor;
import com.platform.account.acwebview.executor.GetDomainExecutor;
import com.platform.account.acwebview.executor.GetEnvInfoExecutor;
import com.platform.account.acwebview.executor.GetHeaderJsonExecutor;
import com.platform.account.acwebview.executor.GetIdTokenExecutor;
import com.platform.account.acwebview.executor.GetOUIDExecutor;
import com.platform.account.acwebview.executor.GetPackageBizkExecutor;
import com.platform.account.acwebview.executor.GetSimInfoExecutor;
import com.platform.account.acwebview.executor.GetTokenExecutor;
import com.platform.account.acwebview.executor.LaunchActivityExecutor;
import com.platform.account.acwebview.executor.ManagePermissionExecutor;
import com.platform.account.acwebview.executor.ModifyPasswordExecutor;
import com.platform.account.acwebview.executor.OneKeyVerifyNameExecutor;
import com.platform.account.acwebview.executor.OpenOapsUrlExecutor;
import com.platform.account.acwebview.executor.OpenWebViewExecutor;
import com.platform.account.acwebview.executor.ReadSmsExecutor;
import com.platform.account.acwebview.executor.RecoveryExecutor;
import com.platform.account.acwebview.executor.RefreshTokenExecutor;
import com.platform.account.acwebview.executor.RefreshUserinfoExecutor;
import com.platform.account.acwebview.executor.SecurityCenterExecutor;
import com.platform.account.acwebview.executor.SecurityChipExecutor;
import com.platform.account.acwebview.executor.ShowLoginExecutor;
import com.platform.account.acwebview.executor.StatisticsExecutor;
import com.platform.account.acwebview.executor.UpdateDomainExecutor;
import com.platform.account.acwebview.executor.callmethod.CallMethodExecutor;
import com.platform.account.acwebview.executor.getTrustedDeviceSdkToken;
import com.platform.account.acwebview.executor.showdialog.ShowDialogExecutor;

public final class GeneratedRegister {

  /**
   * Static, takes no arguments and keeps nothing, so it can be called once during startup. Calling
   * it again sends the same pairs to JsApiRegister again, and what that does with repeated names
   * is decided there.
   */
  public static final void init() {
      // JsApiRegister is reached through its INSTANCE field, so every registration below lands in
      // the one shared object.
      JsApiRegister INSTANCE = JsApiRegister.INSTANCE;
      // Names are matched as written, including case. For example, account.CallMethodExecutor and
      // account.CancelAccount start with capitals, while account.get_duid and account.get_sim_info
      // use underscores, so a page must send each string exactly as it appears here.
      INSTANCE.registerJsApiExecutor("account.getCurrentDomain", GetDomainExecutor.class);
      INSTANCE.registerJsApiExecutor("account.openFeedback", CallFeedbackExecutor.class);
      // The prefix is part of the name string. vip. and account. names are both served by classes
      // from the same executor package.
      INSTANCE.registerJsApiExecutor("vip.showDialog", ShowDialogExecutor.class);
      INSTANCE.registerJsApiExecutor("account.fullLogin", FullLoginExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.launchActivity", LaunchActivityExecutor.class);
      // This API name repeats the executor's class name instead of naming an action.
      INSTANCE.registerJsApiExecutor("account.CallMethodExecutor", CallMethodExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.recover", RecoveryExecutor.class);
      INSTANCE.registerJsApiExecutor("account.encryptQid", EncryptQidExecutor.class);
      INSTANCE.registerJsApiExecutor("account.getDeviceInfo", GetDeviceInfoExecutor.class);
      INSTANCE.registerJsApiExecutor("account.getPackageBizk", GetPackageBizkExecutor.class);
      INSTANCE.registerJsApiExecutor("account.updateDomainByRegion", UpdateDomainExecutor.class);
      INSTANCE.registerJsApiExecutor("account.modifyPassword", ModifyPasswordExecutor.class);
      INSTANCE.registerJsApiExecutor("account.decryptTicketNo", DecryptTicketNoExecutor.class);
      INSTANCE.registerJsApiExecutor("account.get_duid", GetDUIDExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.getClientContext", GetClientContextExecutor.class);
      INSTANCE.registerJsApiExecutor("account.getCountryCallingCode", GetCountryCallingCodeExecutor.class);
      // Here and on the next line the API name and the class name differ: isSupportSELevel goes to
      // SecurityChipExecutor and scanSecurityResult to SecurityCenterExecutor. When tracing a page
      // call, search for the string, not the class.
      INSTANCE.registerJsApiExecutor("account.isSupportSELevel", SecurityChipExecutor.class);
      INSTANCE.registerJsApiExecutor("account.scanSecurityResult", SecurityCenterExecutor.class);
      INSTANCE.registerJsApiExecutor("account.CancelAccount", CancelAccountExecutor.class);
      INSTANCE.registerJsApiExecutor("account.closeWebContainerPullLogin", CloseWebContainerPullLoginExecutor.class);
      // account.WalletRealName is served by OneKeyVerifyNameExecutor, another pair where the name
      // and the class don't match.
      INSTANCE.registerJsApiExecutor("account.WalletRealName", OneKeyVerifyNameExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", ReadSmsExecutor.class);
      // GetClientHeaderV3 has no Executor suffix, unlike most classes registered here, yet it is
      // registered the same way.
      INSTANCE.registerJsApiExecutor("account.getClientHeader", GetClientHeaderV3.class);
      INSTANCE.registerJsApiExecutor("vip.getHeaderJson", GetHeaderJsonExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.getToken", GetTokenExecutor.class);
      INSTANCE.registerJsApiExecutor("account.getIdToken", GetIdTokenExecutor.class);
      INSTANCE.registerJsApiExecutor("account.get_sim_info", GetSimInfoExecutor.class);
      // The class getTrustedDeviceSdkToken starts with a lowercase letter and is registered under
      // a name with the same spelling.
      INSTANCE.registerJsApiExecutor("account.getTrustedDeviceSdkToken", getTrustedDeviceSdkToken.class);
      INSTANCE.registerJsApiExecutor("account.getEnvInfo", GetEnvInfoExecutor.class);
      // account.onFinishAllWebView maps to FinishAllExecutor; the on- prefix in the name has no
      // counterpart in the class.
      INSTANCE.registerJsApiExecutor("account.onFinishAllWebView", FinishAllExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.openWebView", OpenWebViewExecutor.class);
      INSTANCE.registerJsApiExecutor("account.refreshUserinfo", RefreshUserinfoExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.openOapsUrl", OpenOapsUrlExecutor.class);
      INSTANCE.registerJsApiExecutor("account.refreshToken", RefreshTokenExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.managePermission", ManagePermissionExecutor.class);
      INSTANCE.registerJsApiExecutor("account.get_ouid", GetOUIDExecutor.class);
      INSTANCE.registerJsApiExecutor("vip.showLogin", ShowLoginExecutor.class);
      // Last pair. A new API needs both an import and a registration line here before a page can
      // reach it by that name.
      INSTANCE.registerJsApiExecutor("vip.statisticsDCS", StatisticsExecutor.class);
  }
}
