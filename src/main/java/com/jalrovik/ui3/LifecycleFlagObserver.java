/*
 * One lifecycle observer class covers three jobs, picked by type. Type 0 adds FLAG_SECURE to a
 * Window on resume and clears it on pause. Type 1 records a page-exposure statistics event for a
 * login/register fragment on ON_CREATE. Any other type marks a bottom-sheet panel's dialog as
 * host-resumed on ON_RESUME. target must match the branch its type selects, or the cast there
 * throws ClassCastException; WindowUtils.observeSecureFlag creates the type 0 instances.
 */
package com.jalrovik.ui3;

import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.jalrovik.activitystack.ActivityStackManager;
import androidx.lifecycle.LifecycleOwner;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.logging.AccountLogger;
import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.common.bean.AccountLoginScenEnum;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.config.bean.LoginUserInfoResponse;
import com.platform.account.verify.teenage.ui.TeenageWebViewActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LifecycleFlagObserver implements LifecycleEventObserver {

    /**
     * 0 selects the secure-window branch, 1 the exposure-trace branch, and every other value the
     * panel branch.
     */
    public final int type;

    /**
     * Its class depends on type: a Window, a BaseLoginRegisterFragment, or a
     * COUIBottomSheetDialogFragment.
     */
    public final Object target;

    public LifecycleFlagObserver(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                Lifecycle.Event event2 = Lifecycle.Event.ON_RESUME;
                Window window = (Window) obj;
                // Block screenshots only while the page is in front
                if (event2 == event) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else if (Lifecycle.Event.ON_PAUSE == event) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
                return;
            case 1:
                BaseLoginRegisterFragment fragment = (BaseLoginRegisterFragment) obj;
                // getClass() acts only as a null check: a null target throws NullPointerException
                // here.
                fragment.getClass();
                if (event == Lifecycle.Event.ON_CREATE) {
                    LoginRegisterTypeConfig mainType = fragment.mMainViewModel.getMainConfig();
                    List<LoginRegisterTypeConfig> otherTypes = fragment.mMainViewModel.getSecondConfigs();
                    LoginUserInfoResponse userInfo = fragment.mMainViewModel.userInfo.getValue();
                    LoginRegisterSourceInfo sourceInfo = fragment.mSourceInfo;
                    String callingActivityName = ActivityStackManager.getCallingActivityName(fragment.requireActivity());
                    // Without a main login type nothing is traced or tracked; only a warning is
                    // written.
                    if (mainType == null) {
                        AccountLogger.warn("AcLoginRegisterCommonTrace", "loginRegisterPageExposure mainType == null");
                        return;
                    }
                    // sourceInfo and its login extra are dereferenced without null checks.
                    AcSourceInfo acSourceInfo = sourceInfo.getSourceInfo();
                    boolean tokenInvalid = false;
                    if (sourceInfo.getLoginExtra().getTokenInvalidExtra() != null) {
                        tokenInvalid = true;
                    }
                    // Token-invalid takes precedence: if that extra is present the scene is
                    // TOKEN_INVALID whatever the user info is. Otherwise an available userInfo
                    // gives TICKET_SPECIFY_ACCOUNT, and a null or unavailable one gives COMMON.
                    String loginScen = (tokenInvalid ? AccountLoginScenEnum.TOKEN_INVALID : (userInfo == null || !userInfo.isAvailable()) ? AccountLoginScenEnum.COMMON : AccountLoginScenEnum.TICKET_SPECIFY_ACCOUNT).getLoginScen();
                    // Becomes the text "true" or "false" for the is_tokeninvalid field.
                    String valueOf = String.valueOf(tokenInvalid);
                    String accId = mainType.getId();
                    String validTypes = LoginRegisterTrace.joinValidTypes(mainType);
                    String otherTypeIds = LoginRegisterTrace.joinConfigIds(otherTypes);
                    LoginLogger.traceLog("AcLoginRegisterCommonTrace", sourceInfo, "loginRegisterPageExposure mainLoginRegisterType:" + accId + ", mainValidateTypes:" + validTypes + ", otherLoginTypes:" + otherTypeIds + ", acSourceInfo:" + acSourceInfo + ", loginScen:" + loginScen);
                    HashMap map = MapUtils.newHashMap("log_tag", "account_login_register", 9, "event_id", "page");
                    map.put("type", "view");
                    map.put("main_type", accId);
                    map.put("verify_type", validTypes);
                    map.put("other_type", otherTypeIds);
                    map.put("login_scen", loginScen);
                    map.put("is_tokeninvalid", valueOf);
                    map.put("calling_activity", callingActivityName);
                    // The fields are frozen, copied, extended with external_check, and frozen
                    // again, so the tracker gets an unmodifiable map.
                    Map map1 = Collections.unmodifiableMap(map);
                    HashMap map2 = new HashMap<>(map1);
                    map2.put("external_check", "TRUE");
                    Map map3 = Collections.unmodifiableMap(map2);
                    String tag = StatisticsTracker.TAG;
                    // The event is tracked with the fragment's source info and null as the second
                    // argument.
                    StatisticsTracker.Holder.INSTANCE.track(sourceInfo.getSourceInfo(), null, map3);
                    return;
                }
                return;
            default:
                int code = TeenageWebViewActivity.DEFAULT_CODE;
                com.garberex.appcompat.panel.COUIBottomSheetDialogFragment panel = (com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) obj;
                // A null panel throws here, with "$this_run" as the reported parameter name.
                Intrinsics.checkNotNullParameter(panel, "$this_run");
                if (Lifecycle.Event.ON_RESUME == event) {
                    // The flag is only ever set to TRUE here; this observer never resets it.
                    panel.getBottomSheetDialog().hostResumed = Boolean.TRUE;
                }
                return;
        }
    }
}
