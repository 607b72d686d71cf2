/*
 * Holds the state of the login/register screen as LiveData: the main login type config, the list
 * of secondary configs, plus the country, user info and title info. The swap methods are
 * removeMainLogin, replaceMainLoginFromSecond and replaceLoginValidRegisterType. They read the
 * current values, check them, and write the new main and secondary values back, so observers
 * redraw. A check that fails does not change the state; it is logged and sent to StatisticsTracker
 * as a choose-other or choose-verify-type failure event. obtain gets the instance through the
 * activity's ViewModelProvider, so every caller in one activity shares one view model.
 */
package com.jalrovik.loginregister2;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.dialog.CallbackHelper;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.loginconfig2.BaseLoginConfigRepo;
import com.jalrovik.loginconfig2.LoginConfigRepo;
import com.jalrovik.loginconfig2.LoginConfigSource;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.statistics.StatisticsTracker;
import androidx.core.util.Pair;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.AcLoginRegisterTitleInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class LoginRegisterViewModel extends AndroidViewModel {
   /**
    * May be null; isLoggedIn treats a null source as logged in.
    */
   public final LoginConfigSource loginDelegate;
   /**
    * The config shown as the main login option. After each successful swap it is no longer an
    * entry of secondConfigs.
    */
   public final MutableLiveData<LoginRegisterTypeConfig> mainConfig = new MutableLiveData<>();
   public final MutableLiveData<List<LoginRegisterTypeConfig>> secondConfigs = new MutableLiveData<>();
   public final MutableLiveData<Country> country = new MutableLiveData<>();
   public final MutableLiveData<LoginUserInfoResponse> userInfo = new MutableLiveData<>();
   public final MutableLiveData<AcLoginRegisterTitleInfo> titleInfo = new MutableLiveData<>();
   public final MediatorLiveData<Pair<LoginRegisterTypeConfig, LoginUserInfoResponse>> pairResult = new MediatorLiveData<>();

   /**
    * Builds the view model with an application and a config repo, since the default provider
    * cannot pass these constructor arguments.
    */
   public static final class ViewModelFactory implements ViewModelProvider.Factory {
      public final Application application;
      public final LoginConfigSource loginDelegate;

      public ViewModelFactory(Application application, BaseLoginConfigRepo baseLoginConfigRepo) {
         this.application = application;
         this.loginDelegate = baseLoginConfigRepo;
      }

      @Override
      public final <T extends ViewModel> T create(Class<T> modelClass) {
         // Ignores modelClass and always builds a LoginRegisterViewModel, so this factory is only
         // good for that class; the unchecked cast fails at the caller for any other requested
         // type.
         return (T) new LoginRegisterViewModel(this.application, this.loginDelegate);
      }
   }

   public LoginRegisterViewModel(Application application, LoginConfigSource loginConfigSource) {
      super(application);
      this.loginDelegate = loginConfigSource;
   }

   public static LoginRegisterViewModel obtain(FragmentActivity fragmentActivity) {
      LoginConfigRepo loginConfigRepo = new LoginConfigRepo();
      // A new LoginConfigRepo is made on each call, but ViewModelProviders returns an existing
      // view model for the activity if there is one, so the repo is only used when the instance is
      // first created.
      return ViewModelProviders.of(fragmentActivity, new ViewModelFactory(fragmentActivity.getApplication(), loginConfigRepo)).get(LoginRegisterViewModel.class);
   }

   /**
    * Falls back to the default country's prefix in two cases: no country has been set, or the
    * chosen country has an empty or null prefix.
    */
   public final String getCountryCallingCode() {
      if (this.country.getValue() == null) {
         return AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY.mobilePrefix;
      }
      String prefix = this.country.getValue().mobilePrefix;
      return TextUtils.isEmpty(prefix) ? AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY.mobilePrefix : prefix;
   }

   /**
    * Returns the list held by the LiveData itself, not a copy; removeMainLogin changes that same
    * list in place.
    */
   public final List<LoginRegisterTypeConfig> getSecondConfigs() {
      return this.secondConfigs.getValue();
   }

   public final String getValidLoginType() {
      LoginRegisterTypeConfig config = this.mainConfig.getValue();
      if (config == null) {
         LoginLogger.logMessage("LoginRegisterConfigViewModel", "getShowLoginRegisterValidType is null");
         return "";
      }
      List<String> validTypes = config.getValidTypes();
      // Returns the first valid type, the one shown first: for a main config whose types are [A,
      // B] this is A, and after replaceLoginValidRegisterType it is B. A missing config or an
      // empty or null list gives "".
      return (validTypes == null || validTypes.isEmpty()) ? "" : validTypes.get(0);
   }

   public final LoginRegisterTypeConfig getMainConfig() {
      return this.mainConfig.getValue();
   }

   public final String getMainConfigId() {
      LoginRegisterTypeConfig config = this.mainConfig.getValue();
      return config != null ? config.getId() : "";
   }

   /**
    * True when no config source was given; otherwise the source decides.
    */
   public final boolean isLoggedIn() {
      LoginConfigSource loginConfigSource = this.loginDelegate;
      return loginConfigSource == null || loginConfigSource.isLogin();
   }

   /**
    * Promotes the first secondary config that supports the main slot and drops the current main
    * config entirely; the old main is not moved into the secondary list. A missing main config, an
    * empty secondary list, or no suitable entry leaves state unchanged and records a failure
    * event.
    */
   public final void removeMainLogin(LoginRegisterSourceInfo loginRegisterSourceInfo) {
      LoginRegisterTypeConfig supportMainConfig = null;
      LoginRegisterTypeConfig config = this.mainConfig.getValue();
      AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
      if (config == null) {
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "removeMainLogin mainTypeConfig == null");
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent("removeMainLogin mainTypeConfig == null"));
         return;
      }
      List<LoginRegisterTypeConfig> secondList = this.secondConfigs.getValue();
      if (secondList == null || secondList.isEmpty()) {
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "removeMainLogin currentSecondLoginRegisterTypeConfigList is empty");
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent("removeMainLogin currentSecondLoginRegisterTypeConfigList is empty"));
         return;
      }
      AcSourceInfo secondSourceInfo = loginRegisterSourceInfo.getSourceInfo();
      if (secondList.isEmpty()) {
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty");
         StatisticsTracker.TrackerHolder.instance.track(secondSourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent("getSupportMainFromSecondConfig currentSecondLoginRegisterTypeConfigList is empty"));
      } else {
         // Picks the first second config that can act as the main login
         Iterator<LoginRegisterTypeConfig> it = secondList.iterator();
         while (true) {
            if (!it.hasNext()) {
               LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "not find");
               StatisticsTracker.TrackerHolder.instance.track(secondSourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent("not find"));
               break;
            }
            LoginRegisterTypeConfig next = it.next();
            // Null entries in the secondary list are logged and skipped, not treated as a match.
            if (next == null) {
               LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "removeMainLogin firstSecondConfig is null");
            } else if (next.isSupportMain()) {
               supportMainConfig = next;
               break;
            } else {
               LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "removeMainLogin firstSecondConfig.Id:" + next.getId() + ", not support");
            }
         }
      }
      // Reached when no secondary entry supports the main slot; the "not find" event has already
      // been tracked above, so this records a second event.
      if (supportMainConfig == null) {
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "removeMainLogin firstSecondConfig == null");
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent("removeMainLogin firstSecondConfig == null"));
      } else {
         // Example: secondary [X (no main support), Y, Z], main M → main becomes Y, secondary
         // becomes [X, Z], and M is gone. setValue requires the main thread, as LiveData does, so
         // this method must be called there.
         this.mainConfig.setValue(supportMainConfig);
         // remove changes the list object that secondConfigs already holds; the setValue after it
         // publishes that same object again, so observers are told of the change.
         secondList.remove(supportMainConfig);
         this.secondConfigs.setValue(secondList);
      }
   }

   /**
    * Swaps the order of the main config's two valid verification types, so the second one becomes
    * the one shown first. It works only when there are exactly two.
    */
   public final void replaceLoginValidRegisterType(LoginRegisterSourceInfo loginRegisterSourceInfo) {
      AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
      LoginRegisterTypeConfig config = this.mainConfig.getValue();
      if (config == null) {
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "replaceLoginValidRegisterType currentMainLoginRegisterType is null");
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseVerifyTypeFailEvent("currentMainLoginRegisterType is null"));
         return;
      }
      List<String> validTypes = config.getValidTypes();
      // A null list, or any size other than two (one entry included), ends here with a failure
      // event and no change.
      if (validTypes == null || validTypes.size() != 2) {
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseVerifyTypeFailEvent("currentValidLoginList size > 2"));
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "replaceLoginValidRegisterType currentValidLoginList error, currentValidLoginList:" + validTypes);
         return;
      }
      // The event records the type that is first before the swap, that is, the one being switched
      // away from.
      String chooseType = validTypes.get(0);
      List<LoginRegisterTypeConfig> secondConfigs = getSecondConfigs();
      Logger2.debug("AcLoginRegisterCommonTrace", "changeLoginRegisterType , chooseValidType:" + chooseType + ", ");
      String id = config.getId();
      String joinValidTypes = LoginRegisterTrace.joinValidTypes(config);
      String joinConfigIds = LoginRegisterTrace.joinConfigIds(secondConfigs);
      HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 7, "event_id", "choose_verify_type");
      map.put("type", "click");
      map.put("main_type", id);
      map.put("verify_type", joinValidTypes);
      map.put("other_type", joinConfigIds);
      map.put("choose_type", chooseType);
      StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
      // Swap the two valid types so the other one is shown first
      ArrayList arrayList = new ArrayList();
      arrayList.add(validTypes.get(1));
      arrayList.add(validTypes.get(0));
      // The config object is changed in place; for [A, B] it now holds [B, A].
      config.setLoginValidTypes(arrayList);
      // Setting the same object again is what notifies observers, since mutating the config alone
      // does not.
      this.mainConfig.setValue(config);
   }

   /**
    * Puts the chosen secondary config in the main slot and the old main config at the chosen one's
    * position in the secondary list. The chosen config must support the main slot, and both the
    * main config and the list must be set.
    */
   public final void replaceMainLoginFromSecond(LoginRegisterSourceInfo loginRegisterSourceInfo, LoginRegisterTypeConfig loginRegisterTypeConfig) {
      AcSourceInfo sourceInfo = loginRegisterSourceInfo.getSourceInfo();
      if (!loginRegisterTypeConfig.isSupportMain()) {
         String reason = "replaceMainLoginFromSecond not support replace secondLoginType:" + loginRegisterTypeConfig.getId();
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, reason);
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent(reason));
         return;
      }
      LoginRegisterTypeConfig config = this.mainConfig.getValue();
      if (config == null) {
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "replaceMainLoginFromSecond currentMainLoginType is null");
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent("replaceMainLoginFromSecond currentMainLoginType is null"));
         return;
      }
      List<LoginRegisterTypeConfig> secondList = this.secondConfigs.getValue();
      if (secondList == null) {
         LoginLogger.logWithSource("LoginRegisterConfigViewModel", loginRegisterSourceInfo, "replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null");
         StatisticsTracker.TrackerHolder.instance.track(sourceInfo, null, AccountLogHelper.buildChooseOtherFailEvent("replaceMainLoginFromSecond currentSecondLoginTypeConfigList is null"));
         return;
      }
      // The chosen second config takes the main slot; the old main takes its place in the list
      ArrayList arrayList = new ArrayList();
      // Matching is by id, not by object identity. Example: secondary [X, Y, Z], main M, chosen Y
      // → secondary [X, M, Z]. If no entry matches, the new list is an unchanged copy and M is
      // dropped; every entry with a matching id is replaced by M.
      for (LoginRegisterTypeConfig secondConfig : secondList) {
         if (loginRegisterTypeConfig.getId().equals(secondConfig.getId())) {
            arrayList.add(config);
         } else {
            arrayList.add(secondConfig);
         }
      }
      // A new list is published instead of changing the old one in place, so anyone still holding
      // the old list sees no change.
      this.mainConfig.setValue(loginRegisterTypeConfig);
      this.secondConfigs.setValue(arrayList);
   }
}
