/*
 * Runs one of several deferred jobs chosen by an integer code. The run method casts the stored
 * target to the type that code expects and calls into it. Most codes are single calls, such as
 * closing a camera, refreshing a menu or completing a future, but three codes do real work inline.
 * Code 2 reloads user info for an attached fragment. Code 7 builds the user center item list from
 * login state, user info, cached service data and the red point store, then posts it. Code 16
 * exchanges a login ticket for a token, reports start and result events, and posts the outcome.
 * Codes 8, 9, 12, 18, 20, 23 and any unlisted code throw UnsupportedOperationException.
 */
package com.jalrovik.task2;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.camera2.CameraDevice;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.Fragment;

import com.jalrovik.account.callbacks.MultiActionListener;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.log.AnimationLog;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.common.AppUtils;
import com.jalrovik.avatar2.AvatarUploadHandler;
import com.jalrovik.upgrade.BundleCheckTask;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.config.ConfigListener;
import com.jalrovik.app.AppContext;
import com.jalrovik.login.AccountLoginRepo;
import com.jalrovik.avatar.AvatarHandler;
import com.jalrovik.identify.DomainConfigSession;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.jalrovik.usercenter.UserCenterHelper;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.lifecycle.LifecycleHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.base.cta.AcCtaManager;
import com.jalrovik.task.RedPointStore;
import com.jalrovik.task.RedPointViewModel;
import com.jalrovik.refreshtoken.RefreshTokenDispatchFragment;
import com.platform.account.base.utils.preference.SPreferenceCommonHelper;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.account.id.AcProviderBundleReader;
import com.platform.account.base.utils.os.DeviceUtil;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.transition.TransitionAnimationController;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.heytap.nearx.tangramconfig.receiver.NetStateChangeReceiver;
import com.heytap.usercenter.R;
import com.platform.account.country.ui.SelectCountryPanelFragment;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.linkinfo.AcLinkInfoResponse;
import com.platform.account.security.api.bean.AcServiceListResponse;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.chain.component.bean.LoginRegisterProcessResult;
import com.platform.account.sign.chain.token.bean.TicketLoginBean;
import com.platform.account.sign.chain.token.bean.TicketLoginResult;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.AcTokenManager;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.userinfo.api.bean.AcTipsDataResponse;
import com.platform.account.userinfo.data.AcUserCenterHeaderItemBean;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;
import com.platform.account.zxing.AcCaptureActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Runs one of several deferred tasks, selected by taskId.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Picks the branch in run. The constructor does not check it, so an unknown value fails only
     * when run is called, through the default branch's UnsupportedOperationException.
     */
    public final int taskId;
    /**
     * Its runtime type must match what the branch for taskId casts it to. A mismatch raises
     * ClassCastException inside run, not at construction, and a null target fails in any branch
     * that dereferences it.
     */
    public final Object target;

    /**
     * Stores both values as given with no checks, so the caller must pair each taskId with a
     * target of the type that branch expects.
     */
    public TaskRunnable(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Each call runs exactly one branch and keeps nothing between calls. Running the same instance
     * twice repeats the work: case 14 deletes all login records again and case 16 performs another
     * ticket exchange and posts a second result.
     */
    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                ((Runnable) target).run();
                break;
            case 1:
                ((NetStateChangeReceiver) target).getCheckRunnable().run();
                break;
            case 2: {
                UserCenterFragment userCenterFragment = (UserCenterFragment) target;
                // Animation is switched on before the attachment check, so it is enabled even when
                // the fragment is detached and no reload follows.
                userCenterFragment.setItemAnimationEnabled(true);
                // requireContext throws on a fragment with no host, so this check guards it. A
                // detached fragment simply leaves its user info as it was.
                if (userCenterFragment.isAdded()) {
                    UserCenterViewModel userInfoViewModel = userCenterFragment.mUserInfoViewModel;
                    Context context = userCenterFragment.requireContext();
                    String ssoid = userCenterFragment.mUserInfoViewModel.getSsoid();
                    userInfoViewModel.loadUserInfo(context, userCenterFragment.getSourceInfo(), ssoid);
                    break;
                }
                break;
            }
            case 3: {
                TransitionAnimationController transitionAnimationController = (TransitionAnimationController) target;
                // Throws NullPointerException on a null target before any field is read or logged.
                Intrinsics.checkNotNull(transitionAnimationController, "");
                AnimationLog.log(transitionAnimationController.logTag, "");
                // areEqual against Boolean.TRUE treats a null flag as false, so the transition is
                // cleared only when both flags are explicitly true and the enter transition has
                // not run. For example, needTransition true with needEnterTransition null leaves
                // it in place.
                if (Intrinsics.areEqual(transitionAnimationController.needTransition, Boolean.TRUE) && Intrinsics.areEqual(transitionAnimationController.needEnterTransition, Boolean.TRUE) && !transitionAnimationController.isEnterTransitionExecuted) {
                    transitionAnimationController.clearTransition();
                    break;
                }
                break;
            }
            case 4:
                // The loader is a static method that receives the fragment as its argument instead
                // of being called on it.
                SelectCountryPanelFragment.loadCountryData((SelectCountryPanelFragment) target);
                break;
            case 5:
                ((LifecycleHelper) target).refresh();
                break;
            case 6:
                ((ComponentActivity) target).invalidateOptionsMenu();
                break;
            case 7: {
                UserCenterViewModel userCenterViewModel = (UserCenterViewModel) target;
                // When logged out, the reset runs before the list is built. Clearing
                // helper.cachedTipsData here means the -313 tips branch below finds no data and
                // adds nothing, and the device count reads zero afterwards.
                if (!userCenterViewModel.isLoggedIn()) {
                    Logger2.debug("AcUserCenterViewModel", "initData is not login ");
                    userCenterViewModel.deviceCount.set(0);
                    userCenterViewModel.loggedOut = true;
                    userCenterViewModel.helper.cachedTipsData = null;
                    userCenterViewModel.updateTips(null);
                }
                // Start time for the total elapsed milliseconds written in the refreshUi debug log
                // after the build.
                long currentTimeMillis = System.currentTimeMillis();
                UserCenterHelper helper = userCenterViewModel.helper;
                // Login state is read again after the reset and this snapshot is used for every
                // item, so a login change during the build cannot mix states within one list.
                boolean isLogin = userCenterViewModel.isLoggedIn();
                AcUserInfo acUserInfo = userCenterViewModel.userInfo;
                // getClass only forces a NullPointerException here if helper is null, before any
                // list building starts.
                helper.getClass();
                // Collects all beans in build order: groups in errorCodeGroups row order, and
                // within a row in item id order.
                ArrayList<AcUserCenterListItemBean> arrayList = new ArrayList<>();
                // Each row of errorCodeGroups is one group, and all its items get order i * 100.
                // Items in the third row (i = 2) get order 200, and service items from -311 in
                // that row get 200 plus the index of their service group.
                for (int i = 0; i < helper.errorCodeGroups.length; i++) {
                    for (int itemId : helper.errorCodeGroups[i]) {
                        // A fresh list for each item id. Whatever the branch adds, possibly
                        // nothing, is appended to the result after the switch.
                        ArrayList groupItems = new ArrayList();
                        int order = i * 100;
                        // The four helper flags are copied into new locals for every item id. The
                        // reassignment of overseas in the -302 branch therefore affects only that
                        // item, and the next item sees the helper value again.
                        boolean omojiInHeader = helper.isFoldDevice;
                        boolean omojiEnabled = helper.isTabletLayout;
                        boolean supportLocalApps = helper.isPadDevice;
                        boolean overseas = helper.isOverseas;
                        Context context = helper.context;
                        // Each item id adds zero or more beans. Ids without a case fall to default
                        // and add nothing.
                        switch (itemId) {
                            case -314:
                                // The contact entry needs both the view model flag and a logged-in
                                // user.
                                if (userCenterViewModel.contactCustomerEnabled && isLogin) {
                                    AcUserCenterListItemBean acUserCenterListItemBean = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean.iconRes = R.drawable.ac_userinfo_contact_customer;
                                    acUserCenterListItemBean.title = context.getString(R.string.ac_string_contact_customer_service);
                                    groupItems.add(acUserCenterListItemBean);
                                }
                                break;
                            case -313: {
                                AcTipsDataResponse acTipsDataResponse = helper.cachedTipsData;
                                // Needs cached tips with a non-empty title. The title goes into
                                // summary, and the item is shown without an icon.
                                if (acTipsDataResponse != null && !TextUtils.isEmpty(acTipsDataResponse.getTitle())) {
                                    String title = helper.cachedTipsData.getTitle();
                                    AcUserCenterListItemBean acUserCenterListItemBean2 = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean2.summary = title;
                                    acUserCenterListItemBean2.isShowIcon = false;
                                    groupItems.add(acUserCenterListItemBean2);
                                }
                                break;
                            }
                            case -312: {
                                // With no user info, an empty ssoid is passed to the per-user
                                // check.
                                String ssoid2 = acUserInfo == null ? "" : acUserInfo.getSsoid();
                                boolean omojiAvailable = omojiEnabled && AvatarUploadHandler.isOmojiBgEnabled(context, ssoid2);
                                // The header background needs omojiInHeader, while -306 below adds
                                // its list entry only when omojiInHeader is false. With the same
                                // availability, at most one of the two shows.
                                boolean showOmojiBg = omojiInHeader && omojiAvailable;
                                // The header bean is added in every case, logged in or not. The
                                // null branch fills empty strings so readers of the bean need not
                                // check for null.
                                AcUserCenterHeaderItemBean acUserCenterHeaderItemBean = new AcUserCenterHeaderItemBean(itemId, order);
                                if (acUserInfo == null) {
                                    acUserCenterHeaderItemBean.ssoid = "";
                                    acUserCenterHeaderItemBean.omojiBgUrl = "";
                                    acUserCenterHeaderItemBean.userName = "";
                                    acUserCenterHeaderItemBean.accountName = "";
                                    acUserCenterHeaderItemBean.avatarUrl = "";
                                    acUserCenterHeaderItemBean.isShowOmojiBg = showOmojiBg;
                                    acUserCenterHeaderItemBean.isLogin = false;
                                } else {
                                    // Here isLogin is true because user info exists, not because
                                    // of the isLogin snapshot, so the two can differ.
                                    acUserCenterHeaderItemBean.avatarUrl = acUserInfo.getAvatarUrl();
                                    acUserCenterHeaderItemBean.userName = acUserInfo.getUserName();
                                    acUserCenterHeaderItemBean.accountName = acUserInfo.getAccountName();
                                    acUserCenterHeaderItemBean.omojiBgUrl = acUserInfo.getOmojiVideoUrl();
                                    acUserCenterHeaderItemBean.ssoid = acUserInfo.getSsoid();
                                    acUserCenterHeaderItemBean.isShowOmojiBg = showOmojiBg;
                                    acUserCenterHeaderItemBean.isLogin = true;
                                }
                                groupItems.add(acUserCenterHeaderItemBean);
                                break;
                            }
                            case -311: {
                                String ssoid3 = acUserInfo != null ? acUserInfo.getSsoid() : "";
                                long currentTimeMillis2 = System.currentTimeMillis();
                                ArrayList arrayList2 = new ArrayList();
                                // Services come only from a locally cached string keyed by that
                                // name and the ssoid; nothing is fetched here. A missing or empty
                                // cache logs and adds no items.
                                String cacheString = CommonHelper.getCacheString(context, "AcUserCenterFragment_serviceConigData", ssoid3);
                                if (!TextUtils.isEmpty(cacheString)) {
                                    // Parses the cache as a JSON list of service groups. Each
                                    // group's position becomes groupIndex, which offsets the order
                                    // below.
                                    List parseList = JsonUtils.parseList(AcServiceListResponse.ServiceGroup.class, cacheString);
                                    for (int groupIndex = 0; groupIndex < parseList.size(); groupIndex++) {
                                        List<AcServiceListResponse.Server> serviceList = ((AcServiceListResponse.ServiceGroup) parseList.get(groupIndex)).getServiceList();
                                        // a group without services is skipped; the remaining groups are still scanned
                                        if (LoginLogger.isEmpty(serviceList)) {
                                            continue;
                                        }
                                        for (int serverIndex = 0; serverIndex < serviceList.size(); serverIndex++) {
                                            AcServiceListResponse.Server server = serviceList.get(serverIndex);
                                            Logger2.info("UserCenterHelper", "server.getServiceMark()  " + server.getServiceMark());
                                            // A server is considered only when the helper flag
                                            // named by its service mark is set for this ssoid.
                                            if (helper.isFlagSet(server.getServiceMark(), ssoid3)) {
                                                AcLinkInfoResponse acLinkInfoResponse = server.linkInfo;
                                                // a native link only counts when its app is enabled and not marked empty
                                                boolean hasUsableLink = false;
                                                if (acLinkInfoResponse != null) {
                                                    List<AcLinkInfoResponse.LinkDetail> list = acLinkInfoResponse.linkDetail;
                                                    if (list != null) {
                                                        // The first link detail that is not NATIVE counts at
                                                        // once. A NATIVE one counts only when its package
                                                        // name is non-empty, the package is enabled, and its
                                                        // meta bundle is not flagged is_empty. If linkInfo
                                                        // or its list is null, the server is skipped. For
                                                        // example, [NATIVE with a disabled package, then a
                                                        // non-native link] skips the first and accepts the
                                                        // second.
                                                        for (AcLinkInfoResponse.LinkDetail linkDetail : list) {
                                                            String linkType = linkDetail.linkType;
                                                            if (TextUtils.equals("NATIVE", linkType)) {
                                                                if (TextUtils.isEmpty(linkDetail.packageName) || !AppInfoUtil2.isPackageEnabled(context, linkDetail.packageName)) {
                                                                    continue;
                                                                }
                                                                BaseBundle bundle = AcProviderBundleReader.getMetaBundle(context, linkDetail.packageName);
                                                                // A missing meta bundle counts as not empty, so the
                                                                // link stays usable.
                                                                if (bundle != null ? bundle.getBoolean("is_empty", false) : false) {
                                                                    continue;
                                                                }
                                                            }
                                                            hasUsableLink = true;
                                                            break;
                                                        }
                                                    }
                                                }
                                                if (hasUsableLink) {
                                                    // Every server in the same service group shares one
                                                    // order value. For example, row i = 1 and the third
                                                    // service group give 100 + 2 = 102.
                                                    AcUserCenterListItemBean acUserCenterListItemBean3 = new AcUserCenterListItemBean(itemId, order + groupIndex);
                                                    acUserCenterListItemBean3.title = server.getServiceName();
                                                    acUserCenterListItemBean3.iconUrl = server.getImgUrl();
                                                    // Summary falls back to the service detail when the
                                                    // summary is empty. A null or empty subSummary is
                                                    // stored as an empty string, never null.
                                                    acUserCenterListItemBean3.summary = !TextUtils.isEmpty(server.getSummary()) ? server.getSummary() : server.getServiceDetail();
                                                    acUserCenterListItemBean3.subSummary = TextUtils.isEmpty(server.getSubSummary()) ? "" : server.getSubSummary();
                                                    acUserCenterListItemBean3.nodeId = server.getNodeId();
                                                    acUserCenterListItemBean3.linkInfo = server.getLinkInfo();
                                                    arrayList2.add(acUserCenterListItemBean3);
                                                }
                                            }
                                        }
                                    }
                                    // Logs how many milliseconds the cache parsing and filtering
                                    // took.
                                    Logger2.debug("UserCenterHelper", "getCacheServiceList for total " + (System.currentTimeMillis() - currentTimeMillis2) + "");
                                } else {
                                    Logger2.info("UserCenterHelper", "local serviceGruop is null~~");
                                }
                                // arrayList2 stays empty on the empty-cache path, so this adds
                                // nothing there.
                                groupItems.addAll(arrayList2);
                                break;
                            }
                            case -310:
                                // The logout entry is offered only while logged in.
                                if (isLogin) {
                                    AcUserCenterListItemBean acUserCenterListItemBean4 = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean4.title = context.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable);
                                    groupItems.add(acUserCenterListItemBean4);
                                }
                                break;
                            case -309:
                                // Both -309 and -308 need supportLocalApps and an installed
                                // package. -309 takes its title from the installed app's label,
                                // while -308 uses a string resource.
                                if (supportLocalApps && AppInfoUtil2.isPackageInstalled(context, XorStrings.xorDecode(""))) {
                                    AcUserCenterListItemBean acUserCenterListItemBean5 = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean5.iconRes = R.drawable.ac_userinfo_zen;
                                    acUserCenterListItemBean5.title = AppInfoUtil2.getAppLabel(context, XorStrings.xorDecode(""));
                                    groupItems.add(acUserCenterListItemBean5);
                                }
                                break;
                            case -308:
                                if (supportLocalApps && AppInfoUtil2.isPackageInstalled(context, XorStrings.xorDecode(""))) {
                                    AcUserCenterListItemBean acUserCenterListItemBean6 = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean6.iconRes = R.drawable.ac_userinfo_rcc;
                                    acUserCenterListItemBean6.title = context.getString(R.string.ac_userinfo_setting_user_guide_preference_rcc_title);
                                    groupItems.add(acUserCenterListItemBean6);
                                }
                                break;
                            case -307:
                                // Hidden when overseas or logged out. The count comes from
                                // deviceCount, which the logged-out reset above sets to zero.
                                if (!overseas && isLogin) {
                                    Object[] formatArgs = new Object[1];
                                    int onlineDeviceCount = userCenterViewModel.deviceCount.get();
                                    AcUserCenterListItemBean acUserCenterListItemBean7 = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean7.nodeId = "id_reddot_online_device";
                                    acUserCenterListItemBean7.iconRes = R.drawable.ac_userinfo_icon_device;
                                    Resources resources = context.getResources();
                                    formatArgs[0] = Integer.valueOf(onlineDeviceCount);
                                    // getQuantityString chooses the plural form for the count and
                                    // formats the count into it. For example, a count of 3 selects
                                    // the form for 3 and inserts 3.
                                    acUserCenterListItemBean7.summary = resources.getQuantityString(R.plurals.ac_string_setting_guide_device_count, onlineDeviceCount, formatArgs);
                                    acUserCenterListItemBean7.title = context.getString(R.string.ac_string_userinfo_user_login_status_manager_device_title);
                                    acUserCenterListItemBean7.deviceCount = onlineDeviceCount;
                                    groupItems.add(acUserCenterListItemBean7);
                                }
                                break;
                            case -306: {
                                String ssoid4 = acUserInfo == null ? "" : acUserInfo.getSsoid();
                                boolean omojiAvailable = omojiEnabled && AvatarUploadHandler.isOmojiBgEnabled(context, ssoid4);
                                if (!omojiInHeader && omojiAvailable) {
                                    AcUserCenterListItemBean acUserCenterListItemBean8 = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean8.nodeId = "";
                                    acUserCenterListItemBean8.title = context.getString(R.string.ac_string_userinfo_usercenter_preference_omoji_title);
                                    acUserCenterListItemBean8.iconRes = R.drawable.ac_userinfo_icon_omoji;
                                    groupItems.add(acUserCenterListItemBean8);
                                }
                                break;
                            }
                            case -305: {
                                // Called before the entity check that follows, which reads
                                // helper.cachedServiceEntity. -304 and -303 make the same call for
                                // the same reason.
                                helper.getServiceEntity(context, false);
                                String ssoid5 = acUserInfo != null ? acUserInfo.getSsoid() : "";
                                // The presence of this route decides which flag gates family
                                // sharing: familySharingStatus when it exists, cloudStatus when it
                                // does not.
                                boolean hasUserInfoProvider = FindPhoneCallbacks.navigateByPath("/user_info/user_info/provider") != null;
                                if (helper.cachedServiceEntity.isSupportFamilyShare() && ((hasUserInfoProvider && helper.isFlagSet("familySharingStatus", ssoid5)) || (!hasUserInfoProvider && helper.isFlagSet("cloudStatus", ssoid5)))) {
                                    AcUserCenterListItemBean acUserCenterListItemBean9 = new AcUserCenterListItemBean(itemId, order);
                                    acUserCenterListItemBean9.nodeId = "id_reddot_family_share";
                                    acUserCenterListItemBean9.title = context.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_jump_status1);
                                    acUserCenterListItemBean9.summary = context.getString(R.string.ac_string_ui_setting_user_guide_preference_familyshare_title);
                                    acUserCenterListItemBean9.iconRes = R.drawable.ac_userinfo_icon_share;
                                    groupItems.add(acUserCenterListItemBean9);
                                }
                                break;
                            }
                            case -304:
                                helper.getServiceEntity(context, false);
                                // When the entity is still null after loading, -304 and -303 add
                                // nothing.
                                if (helper.cachedServiceEntity != null) {
                                    String ssoid6 = acUserInfo != null ? acUserInfo.getSsoid() : "";
                                    // Find-phone needs entity support, a system user and the
                                    // per-user findPhoneStatus flag. The helper builds the bean
                                    // with the given order and id.
                                    if (helper.cachedServiceEntity.isSupportFindPhone() && AppUtils.isSystemUser(context) && helper.isFlagSet("findPhoneStatus", ssoid6)) {
                                        groupItems.add(helper.getFindPhoneEntry(order, itemId, ssoid6));
                                    }
                                }
                                break;
                            case -303:
                                helper.getServiceEntity(context, false);
                                if (helper.cachedServiceEntity != null) {
                                    String ssoid7 = acUserInfo != null ? acUserInfo.getSsoid() : "";
                                    if (helper.cachedServiceEntity.isSupportCloud() && helper.isFlagSet("cloudStatus", ssoid7)) {
                                        groupItems.add(helper.getCloudEntry(order, itemId, ssoid7));
                                        break;
                                    }
                                }
                                break;
                            case -302: {
                                // The security item is always added. Only its summary depends on
                                // login state and the overseas value.
                                AcUserCenterListItemBean acUserCenterListItemBean10 = new AcUserCenterListItemBean(itemId, order);
                                acUserCenterListItemBean10.nodeId = "id_reddot_security_center";
                                acUserCenterListItemBean10.title = context.getString(R.string.ac_string_userinfo_account_safe);
                                acUserCenterListItemBean10.iconRes = R.drawable.ac_userinfo_safe_green;
                                acUserCenterListItemBean10.summaryTextColor = context.getColor(R.color.coui_preference_secondary_text_color);
                                if (isLogin) {
                                    // While logged in with user info, the helper's overseas flag
                                    // is replaced by a comparison on the user's country for this
                                    // item only.
                                    if (acUserInfo != null) {
                                        overseas = !"".equalsIgnoreCase(acUserInfo.getCountry());
                                    }
                                    acUserCenterListItemBean10.summary = overseas ? context.getString(R.string.ac_string_userinfo_activity_set_loginpwd_title) : context.getString(R.string.ac_string_userinfo_account_appeal_and_set_password);
                                } else {
                                    acUserCenterListItemBean10.summary = overseas ? context.getString(R.string.ac_string_userinfo_help_and_feedback) : context.getString(R.string.ac_string_userinfo_security_center);
                                }
                                groupItems.add(acUserCenterListItemBean10);
                                break;
                            }
                            case -301: {
                                // The personal info item is always added, with fixed strings and
                                // its own red point node.
                                AcUserCenterListItemBean acUserCenterListItemBean11 = new AcUserCenterListItemBean(itemId, order);
                                acUserCenterListItemBean11.nodeId = "id_reddot_my_info";
                                acUserCenterListItemBean11.title = context.getString(R.string.ac_string_userinfo_user_settings_info_lable);
                                acUserCenterListItemBean11.iconRes = R.drawable.ac_userinfo_icon;
                                acUserCenterListItemBean11.summary = context.getString(R.string.ac_string_userinfo_setting_user_guide_preference_myinfo_jump_status1);
                                groupItems.add(acUserCenterListItemBean11);
                                break;
                            }
                            case -300: {
                                // The message item needs the store to mark its node visible and to
                                // hold non-empty content. The content becomes the title, and
                                // hasReddot is set here directly.
                                RedPointStore redPointStore = RedPointStore.Holder.INSTANCE;
                                boolean messageVisible = redPointStore.isVisible("id_reddot_message_item");
                                Logger2.debug("UserCenterHelper", "mMessageItemBean isVisible =" + messageVisible);
                                if (messageVisible) {
                                    String messageTitle = redPointStore.getContent("id_reddot_message_item");
                                    Logger2.debug("UserCenterHelper", "mMessageItemBean title =".concat(messageTitle == null ? "" : messageTitle));
                                    if (!TextUtils.isEmpty(messageTitle)) {
                                        AcUserCenterListItemBean acUserCenterListItemBean12 = new AcUserCenterListItemBean(itemId, order);
                                        acUserCenterListItemBean12.nodeId = "id_reddot_message_item";
                                        acUserCenterListItemBean12.isShowIcon = false;
                                        acUserCenterListItemBean12.title = messageTitle;
                                        acUserCenterListItemBean12.hasReddot = true;
                                        groupItems.add(acUserCenterListItemBean12);
                                        break;
                                    }
                                }
                                break;
                            }
                            default:
                                break;
                        }
                        // Appended even when empty, so the final list holds only the beans that
                        // branches actually created.
                        arrayList.addAll(groupItems);
                    }
                }
                Logger2.debug("AcUserCenterViewModel", "refreshUi getData total " + (System.currentTimeMillis() - currentTimeMillis) + "");
                Logger2.debug("AcUserCenterViewModel", "diff-- redPointFilter");
                // Skipped entirely when redPointViewModel is null, leaving every bean's red dot as
                // set during the build.
                if (userCenterViewModel.redPointViewModel != null) {
                    for (AcUserCenterListItemBean acUserCenterListItemBean13 : arrayList) {
                        int beanItemId = acUserCenterListItemBean13.itemId;
                        // Logout, header and message beans keep their build-time red dot, and the
                        // message bean already set its own. For the others, an empty nodeId gives
                        // no dot and null content. Otherwise both come from the store, so the -302
                        // bean gets the store's visibility for id_reddot_security_center.
                        if (-310 != beanItemId && -312 != beanItemId && -300 != beanItemId) {
                            RedPointViewModel redPointViewModel = userCenterViewModel.redPointViewModel;
                            String nodeId = acUserCenterListItemBean13.nodeId;
                            redPointViewModel.getClass();
                            acUserCenterListItemBean13.hasReddot = TextUtils.isEmpty(nodeId) ? false : RedPointStore.Holder.INSTANCE.isVisible(nodeId);
                            RedPointViewModel redPointViewModel2 = userCenterViewModel.redPointViewModel;
                            String contentNodeId = acUserCenterListItemBean13.nodeId;
                            redPointViewModel2.getClass();
                            acUserCenterListItemBean13.reddotContent = TextUtils.isEmpty(contentNodeId) ? null : RedPointStore.Holder.INSTANCE.getContent(contentNodeId);
                        }
                    }
                }
                // postValue hands the list to LiveData observers on the main thread, so this task
                // can run off it. If several posts happen before delivery, observers receive only
                // the latest.
                userCenterViewModel.itemList.postValue(arrayList);
                break;
            }
            case 8:
                // Cases 8, 9, 12, 18, 20 and 23 all throw the same exception as default, so none
                // of these codes can be run.
                throw new UnsupportedOperationException("library-internal kind");
            case 9:
                throw new UnsupportedOperationException("library-internal kind");
            case 10:
                ((AcTokenManager) target).onPrimaryTokenChecked();
                break;
            case 11:
                ((BundleCheckTask) target).listener.onStartCheck();
                break;
            case 12:
                throw new UnsupportedOperationException("library-internal kind");
            case 13:
                ((CallbackToFutureAdapter.Completer) target).set(null);
                break;
            case 14: {
                LoginRecordViewModel loginRecordViewModel = (LoginRecordViewModel) target;
                loginRecordViewModel.getClass();
                // Removes every stored login record, then posts an empty list so observers clear
                // their view without querying the database again.
                AcLoginRecordDbManager.deleteAll();
                Logger2.info("AcLoginRecordViewModel", "deleteAll");
                loginRecordViewModel.loginRecordListData.postValue(new ArrayList());
                break;
            }
            case 15: {
                AvatarHandler avatarHandler = (AvatarHandler) target;
                Dialog dialog = avatarHandler.loadingDialog;
                // Dismisses only a dialog that exists and is showing. A null or already hidden
                // dialog is left alone.
                if (dialog != null && dialog.isShowing()) {
                    avatarHandler.loadingDialog.dismiss();
                }
                break;
            }
            case 16: {
                LoginRegisterViewModel loginRegisterViewModel = (LoginRegisterViewModel) target;
                // Captured before the exchange and saved as the last login type only if the
                // exchange succeeds.
                String loginRegisterTypeId = loginRegisterViewModel.startParam.getLoginRegisterTypeId();
                LoginRegisterProcessResult loginRegisterProcessResult = loginRegisterViewModel.processResult;
                // Built from the process token and the ticket of the completed process, so
                // processResult and its complete process data must be set before this task runs.
                TicketLoginBean ticketLoginBean = new TicketLoginBean(loginRegisterProcessResult.getProcessToken(), loginRegisterProcessResult.getCompleteProcessData().getTicket());
                LoginLogger.infoWithParam("LoginRegisterCommViewModel", loginRegisterViewModel.startParam, "ticket2Token start");
                ILoginRegisterStartParam iLoginRegisterStartParam = loginRegisterViewModel.startParam;
                String loginRegisterTypeId2 = iLoginRegisterStartParam.getLoginRegisterTypeId();
                String verifyType = loginRegisterViewModel.startParam.validateType();
                String realFlow = LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered());
                // The start event carries type, main_type and verify_type, and real_flow is passed
                // alongside it to putAndReport.
                HashMap startEvent = CallbackHelper.createEventMap("log_tag", "account_login_register", 6, "event_id", "");
                startEvent.put("type", "background");
                startEvent.put("main_type", loginRegisterTypeId2);
                startEvent.put("verify_type", verifyType);
                AnalyticsTracker.putAndReport(startEvent, "real_flow", realFlow, startEvent, iLoginRegisterStartParam);
                Application application = loginRegisterViewModel.getApplication();
                ILoginRegisterStartParam loginStartParam = loginRegisterViewModel.startParam;
                LoginRegisterSourceInfo sourceInfo = loginStartParam.getSourceInfo();
                HashMap<String, String> headers = new HashMap<>();
                // The Wi-Fi SSID header is added only when isExp is false. The SSID read is told
                // whether the CTA status equals 1. The value is URL-encoded as UTF-8, so a name
                // such as My Net is sent as My+Net.
                if (!DeviceUtil.isExp()) {
                    String wifiSsid = DeviceUtil.getWifiSSID(AcCtaManager.getInstance().getCtaStatus(AppContext.Holder.INSTANCE.context) == 1);
                    String encodedSsid;
                    try {
                        // A null SSID or an encoding failure lands in the catch, and the header is
                        // then sent with an empty value instead of aborting the exchange.
                        encodedSsid = URLEncoder.encode(wifiSsid, StandardCharsets.UTF_8.name());
                    } catch (Exception e) {
                        LoginLogger.error("AccountLoginRepo", "encode  fail " + e.getLocalizedMessage());
                        encodedSsid = "";
                    }
                    headers.put("X-Sys-Wifissid", encodedSsid);
                }
                // The exchange's response has three outcomes. Not successful becomes a chain error
                // built from the response. Successful without data becomes ticketToTokenDataNull.
                // Successful with data becomes success.
                AcNetResponse<AcTicket2TokenResponse, Object> response = AcTokenManager.getInstance()
                        .ticket2Token(headers, sourceInfo.getSourceInfo(), ticketLoginBean.getProcessToken(), ticketLoginBean.getTicket());
                TicketLoginResult ticket2Token;
                if (!response.isSuccess()) {
                    LoginRegisterChainError responseError = AccountLoginRepo.toChainError(LoginRegisterErrors.ticketToTokenHttpFail, response);
                    LoginLogger.errorWithParam("AccountLoginRepo", loginStartParam, "" + responseError);
                    ticket2Token = new TicketLoginResult(responseError);
                } else if ((AcTicket2TokenResponse) response.getData() == null) {
                    LoginLogger.errorWithParam("AccountLoginRepo", loginStartParam, "ticket2Token userInfo is null");
                    ticket2Token = new TicketLoginResult(LoginRegisterErrors.ticketToTokenDataNull);
                } else {
                    // The only path that writes key_last_login_type_id, so a failed exchange keeps
                    // the previous value.
                    SPreferenceCommonHelper.put(application, "key_last_login_type_id", loginRegisterTypeId);
                    ticket2Token = new TicketLoginResult(LoginRegisterErrors.success);
                }
                ILoginRegisterStartParam iLoginRegisterStartParam2 = loginRegisterViewModel.startParam;
                String loginRegisterTypeId3 = iLoginRegisterStartParam2.getLoginRegisterTypeId();
                String resultVerifyType = loginRegisterViewModel.startParam.validateType();
                String resultRealFlow = LoginRegisterTrace.loginOrRegisterName(loginRegisterViewModel.isRegistered());
                // The result event is filled from this chain error. String.valueOf turns a null
                // message into the text null rather than throwing.
                LoginRegisterChainError loginRegisterChainError = ticket2Token.getLoginRegisterChainError();
                String resultId = LoginRegisterTrace.successOrFailName(loginRegisterChainError.isSuccess());
                String serverErrorCode = String.valueOf(loginRegisterChainError.getServerErrorCode());
                String errorCode = String.valueOf(loginRegisterChainError.getInnerErrorCode());
                String errorMsg = String.valueOf(loginRegisterChainError.getInnerErrorMsg());
                HashMap resultEvent = CallbackHelper.createEventMap("log_tag", "account_login_register", 10, "event_id", "");
                resultEvent.put("type", "background");
                resultEvent.put("main_type", loginRegisterTypeId3);
                resultEvent.put("verify_type", resultVerifyType);
                resultEvent.put("real_flow", resultRealFlow);
                resultEvent.put("result_id", resultId);
                resultEvent.put("server_error_code", serverErrorCode);
                resultEvent.put("error_code", errorCode);
                AnalyticsTracker.putAndReport(resultEvent, "error_msg", errorMsg, resultEvent, iLoginRegisterStartParam2);
                LoginLogger.infoWithParam("LoginRegisterCommViewModel", loginRegisterViewModel.startParam, "ticket2Token result ticketLoginResult " + ticket2Token.getLoginRegisterChainError());
                // Observers receive the result whether it is a success or an error, after both
                // events are reported.
                loginRegisterViewModel.ticketResult.postValue(ticket2Token);
                break;
            }
            case 17:
                ((AcCaptureActivity) target).flashlightSwitch.setChecked(false);
                break;
            case 18:
                throw new UnsupportedOperationException("library-internal kind");
            case 19:
                // Notifies the listeners one by one in the collection's iteration order, on the
                // current thread.
                for (ConfigListener listener : ((DomainConfigSession) target).mDomains) {
                    listener.onConfigChanged();
                }
                break;
            case 20:
                throw new UnsupportedOperationException("library-internal kind");
            case 21: {
                // The target is a MultiActionListener whose own target field must hold a
                // RefreshTokenDispatchFragment, or the cast fails.
                Fragment refreshTokenDispatchFragment = (RefreshTokenDispatchFragment) ((MultiActionListener) target).target;
                // The host activity is finished only when the fragment is attached and its
                // activity is still available, so requireActivity cannot throw here.
                if (refreshTokenDispatchFragment.isAdded() && refreshTokenDispatchFragment.getActivity() != null) {
                    refreshTokenDispatchFragment.requireActivity().finish();
                }
                break;
            }
            case 22:
                ((CameraDevice) target).close();
                break;
            case 23:
                throw new UnsupportedOperationException("library-internal kind");
            default:
                throw new UnsupportedOperationException("library-internal kind");
        }
    }

    /**
     * Builds the task that rebuilds the user center item list.
     */
    public TaskRunnable(UserCenterViewModel target, Context context) {
        // Gives the same result as constructing with taskId 7 and this view model, so run rebuilds
        // and posts its item list.
        this.taskId = 7;
        this.target = target;
    }
}
