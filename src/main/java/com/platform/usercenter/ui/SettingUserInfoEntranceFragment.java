/*
 * Shows the user's profile as a list of rows, each tagged with a numeric service id. It keeps the
 * rows in step with the stored profile, the real-name verification status and the third-party link
 * status, and turns each row click into navigation, a web page, a verification step or a logout
 * flow. The rows are built once, after a 300 ms delay, from the first non-null profile through
 * guildViewModel.parseServiceInfo and localDataObserver. Each later profile is compared with the
 * previous one held in userProfile, and only the rows whose fields changed are rewritten in place
 * in the adapter's list. The verification status is observed 500 ms after each resume and is
 * cached in verifyStatusResponse, so that rows parsed afterwards can be patched with it.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.NearLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.dialog.DialogHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.rule.RuleRecorder;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.verify.UserVerifyHelper;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.lfp.lfp_base_recycleview_library.MultiItemTypeAdapter;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.account.router.LinkInfoHelp;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.eventbus.AcNetStatusErrorView;
import com.platform.usercenter.account.userinfo.LoginSecurityPageTrace;
import com.platform.usercenter.account.userinfo.MyInfoTrace;
import com.platform.account.userinfo.UserInfoChangeNotifyUtils;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.utils.SendBroadCastHelper;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.adapter.UserInfoAdapter;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.data.RedDotTreeBean;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.AccountUtil;
import com.platform.usercenter.utils.SafeSecurityJumpHelper;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.AccountPageLoadingView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingUserInfoEntranceFragment extends BaseUserInfoInjectFragment {

    private static final String TAG = "SettingUserInfoEntranceFragment";
    /**
     * Bundle key for gotoThirdPage. onSaveInstanceState writes it only while the flag is true, so
     * a missing key means false.
     */
    private static final String SAVE_INSTANCE_GOTO_THIRD_PAGE = "gotoThirdPage";
    /**
     * Created in onViewCreated and set to null in onDestroy. The list returned by its getDatas()
     * is the live row list, and every update method below edits it in place and then notifies the
     * changed positions.
     */
    UserInfoAdapter userInfoAdapter;
    /**
     * Last profile applied to the rows. It is null until the first non-null profile arrives.
     * navigateToBirthday, navigateToSex, handleSafeVerify, onSexSaved and updateVerifyItems
     * dereference it directly, so they depend on that first profile having been seen.
     */
    private UserProfileInfo userProfile;
    /**
     * Value shown in the real-name row; it is computed by updateRealNameDetail and copied into the
     * row by updateVerifyItems.
     */
    private String realNameText = "";
    private AccountPageLoadingView loadingPageView;
    private NearLinearLayoutManager layoutManager;
    String packageTag;
    AdapterViewModel adapterViewModel;
    /**
     * Row position of the last click or child-account update; it is -1 before either happens.
     */
    private int selectedPosition = -1;
    /**
     * Last verification response passed to applyVerifyStatus, which may be null. localDataObserver
     * reads it to patch rows that are parsed after the status is already known.
     */
    private SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse verifyStatusResponse;
    /**
     * This field and guildViewModel are fetched from the same activity, factory and class, so both
     * refer to one shared SettingGuildViewModel instance.
     */
    private SettingGuildViewModel activityGuildViewModel;
    SettingGuildViewModel guildViewModel;
    /**
     * Runs an extra verification step before a birthday change; it is used for CHILD profiles and
     * for the save result with code 1012406.
     */
    UserVerifyHelper birthdayRequester;
    @Inject
    IAccountProvider iAccountProvider;
    OmojiObserver omojiObserver;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    boolean loadFlag;
    /**
     * Set when the third-party row is opened. The next onResume clears it and observes the
     * third-party status again. It survives recreation through SAVE_INSTANCE_GOTO_THIRD_PAGE.
     */
    boolean gotoThirdPage = false;
    private boolean realNameVerified;
    /**
     * When true, third-party status is never observed and a click on the birthday row does nothing
     * in navigateToBirthday.
     */
    boolean areaHidesThirdParty;
    boolean extraFlag;
    /**
     * Bundle from onCreate, held until onResume restores gotoThirdPage from it and then drops it.
     */
    private Bundle savedState;
    private View contentView;
    private SettingUserInfoViewModel settingUserInfoViewModel;
    /**
     * When true, isCnRegion reports false for every country, including "CN".
     */
    boolean regionBlocked;
    /**
     * Receives the parsed row list. If the cached verification says verified, it puts the real
     * name into the -116 row, removes the -113 birthday row and gives the -112 row its line. It
     * then swaps the rows into the adapter, installs the click listeners and, unless
     * areaHidesThirdParty is set, starts observing the third-party status. A null result or a null
     * item list only logs.
     */
    private final Observer<Resource<ServiceParseInfo>> localDataObserver = resource -> {
        // Hides the loader 1000 ms later whether or not data came back, so the spinner does not
        // remain when parsing fails.
        loadingPageView.scheduleHide(1000L);
        if (resource.data != null && resource.data.serviceItems != null) {
            Logger2.info(TAG, "mLocalData~~~~~~~~~~");
            if (verifyStatusResponse != null) {
                if (verifyStatusResponse.isVerified()) {
                    // An explicit iterator is used because the birthday row is removed during the
                    // walk; removing through the list inside a for-each would throw
                    // ConcurrentModificationException.
                    for (Iterator<ServiceParseInfo.ServiceParseItem> itr = resource.data.serviceItems.iterator(); itr.hasNext(); ) {
                        ServiceParseInfo.ServiceParseItem item = itr.next();
                        if (item.serviceItem.serviceId == -116) {
                            item.serviceItem.serviceDetail = verifyStatusResponse.realName;
                            item.serviceItem.serviceDetailCol = R.color.nx_color_primary_color;
                        }
                        if (item.serviceItem.serviceId == -113) {
                            itr.remove();
                        }
                        if (item.serviceItem.serviceId == -112) {
                            item.serviceItem.showLine = true;
                        }
                    }
                }
            }
            // Clearing and refilling keeps the same list instance, which the later in-place update
            // methods edit.
            userInfoAdapter.getDatas().clear();
            userInfoAdapter.getDatas().addAll(resource.data.serviceItems);
            userInfoAdapter.notifyDataSetChanged();
            // 点击事件
            userInfoAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The click works on a snapshot and drops positions past its end, so a click
                    // arriving after rows were removed cannot index out of range.
                    List<ServiceParseInfo.ServiceParseItem> list = new ArrayList<>(userInfoAdapter.getDatas());
                    if (list.size() <= position) {
                        return;
                    }
                    onServiceItemClick(list.get(position).serviceItem, position);
                }
            });
            userInfoAdapter.setOnConflictClickListener(this::openConflictPage);
            if (areaHidesThirdParty) {
                Logger2.debug(TAG, "area not show third");
            } else {
                observeThirdPartyStatus();
            }
        } else {
            Logger2.info(TAG, "local data is null finish");
        }
    };

    /**
     * Opens the conflict URL in the inner browser route, and does so only when the row carries a
     * non-empty conflictUrl.
     */
    private void openConflictPage(ServiceGroup.ServiceListBean bean, int position) {
        if (!TextUtils.isEmpty(bean.conflictUrl)) {
            Logger2.debugMsg("conflictUrl is exist");
            Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
            postcard.withString("extra_url", bean.conflictUrl).navigation(requireContext());
            ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Info", "SettingUserInfoEntranceFragment", false);
        }
    }

    /**
     * Dispatches a click on service id, remembers the position, then marks the row's red dot as
     * seen and redraws the row. For example, id -110 navigates to the nickname screen and reports
     * node id_reddot_nick_name. Ids not listed fall to default and only get the red-dot update.
     */
    private void onServiceItemClick(ServiceGroup.ServiceListBean item, int position) {
        selectedPosition = position;
        switch (item.serviceId) {
            // 修改姓名
            case -111:
                findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionToName());
                reportRedDotClick(item.serviceName, "id_reddot_name");
                break;
            //修改昵称
            case -110:
                findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionToNickName());
                reportRedDotClick(item.serviceName, "id_reddot_nick_name");
                break;
            case -112:
                navigateToSex();
                reportRedDotClick(item.serviceName, "id_reddot_sex");
                break;
            case -113:
                // A CHILD profile must pass birthdayRequester.verify first. Navigation and the
                // red-dot report then happen in onBirthdayVerified, and only on success.
                if (userProfile != null && "CHILD".equals(userProfile.getClassifyByAge())) {
                    birthdayRequester.verify("").observe(getViewLifecycleOwner(),
                            resource -> onBirthdayVerified(item, resource));
                } else {
                    navigateToBirthday();
                    reportRedDotClick(item.serviceName, "id_reddot_birthday");
                }
                break;
            // 实名认证
            case -116:
                startRealNameVerify();
                reportRedDotClick(item.serviceName, "id_reddot_realname_verify");
                break;
            // OMOJI
            case -114:
                TraceReporter.TrackerHelper.upload(MyInfoTrace.omojiBtn());
                omojiObserver.startOmojiActivity(0);
                reportRedDotClick(item.serviceName, "id_reddot_omoji");
                break;
            // 子账号
            case -118:
                openLinkDetail(item);
                reportRedDotClick(item.serviceName, "id_reddot_child_manager");
                break;
            // 紧急联系人
            case -102:
                openLinkDetail(item);
                reportRedDotClick(item.serviceName, "id_reddot_emergency_contact");
                break;
            // 邮箱
            case -101:
                openLinkDetail(item);
                reportRedDotClick(item.serviceName, "id_reddot_email");
                break;
            // 手机号
            case -100:
                openLinkDetail(item);
                reportRedDotClick(item.serviceName, "id_reddot_mobile");
                break;
            // 第三方授权
            case -103:
                // Set before leaving, so the status is fetched again when this fragment resumes.
                gotoThirdPage = true;
                openThirdPartyPage(item);
                reportRedDotClick(item.serviceName, "id_reddot_third_party");
                break;
            // This id opens the mode menu without any red-dot click report.
            case -117:
                openModeMenu();
                break;
            case -119:
                // An empty address URL makes openAddressH5Page return true, and the early return
                // skips the red-dot time and the row redraw below. Otherwise the code falls
                // through to them.
                if (openAddressH5Page()) {
                    return;
                }
                break;
            default:
                break;
        }
        // Runs for every case that reaches here, default included, so the red-dot state of the
        // clicked row is refreshed even when the click opened nothing.
        AcRedDotUtil.setRedDotEffectiveTime(item.nodeId);
        userInfoAdapter.notifyItemChanged(position);
    }

    /**
     * Verified with a non-empty name gives that name. Verified with an empty name keeps the
     * previous realNameText. Unverified gives the unverified label.
     */
    private void updateRealNameDetail(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse response) {
        if (response.isVerified()) {
            if (!TextUtils.isEmpty(response.realName)) {
                realNameText = response.realName;
            }
        } else {
            realNameText = getString(R.string.ac_userinfo_unverified);
        }
    }

    /**
     * Writes the date into the first -113 row. If there is no such row, for example after
     * verification removed it, nothing changes.
     */
    private void updateBirthdayItem(String date) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -113) {
                list.get(i).serviceItem.serviceDetail = date;
                userInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Chooses both the label and the first link's url from the rebind flag: true gives the "set"
     * label and "emergency.reBindMobile", false gives the "unset" label and
     * "emergency.bindMobile". The row must carry at least one link detail.
     */
    private void updateEmergencyContactItem(UserProfileInfo profileDO) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -102) {
                ServiceParseInfo.ServiceParseItem item = list.get(i);
                boolean set = profileDO.getEmergencyContactHasRebind();
                item.serviceItem.serviceDetail = set ? getString(R.string.ac_userinfo_activity_show_user_profile_use_seted) : getString(
                        R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
                // 修改linkUrl
                item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = set ? "emergency.reBindMobile" : "emergency.bindMobile";
                // Only the first matching row is updated.
                userInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * The child-account row exists only while the new profile is classed ADULT. It is updated in
     * place, or created and appended, with the count from the new profile. For any other class it
     * is removed.
     */
    private void updateChildAccountItem(List<ServiceParseInfo.ServiceParseItem> list, UserProfileInfo oldProfile, UserProfileInfo profileDO) {
        // If several rows carry -118, the last one found wins.
        ServiceParseInfo.ServiceParseItem childItem = null;
        for (ServiceParseInfo.ServiceParseItem item : list) {
            if (item.serviceItem.serviceId == -118) {
                childItem = item;
            }
        }
        // Only an ADULT profile keeps a child-account row; every other class, null included, takes
        // the removal branch.
        if ("ADULT".equals(profileDO.getClassifyByAge())) {
            try {
                // A null or non-numeric child count makes Integer.valueOf throw, and the empty
                // catch leaves the rows as they were. For example "2" gives 2 and a plural label,
                // while "0" gives the no-info label.
                int childNum = Integer.valueOf(profileDO.getChildNum());
                if (childItem == null) {
                    // 添加子账号项目
                    childItem = createChildAccountItem(profileDO, childNum);
                }
                if (childNum > 0) {
                    childItem.serviceItem.serviceDetail = getResources().getQuantityString(
                            R.plurals.ac_userinfo_child_account_serviceDetail,
                            childNum, childNum);
                } else {
                    childItem.serviceItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
                }
                // A row found in the list is redrawn in place. A new row gives index -1 and is
                // appended, then notified at size minus 1; for example, five rows become six with
                // an insert at 5.
                selectedPosition = list.indexOf(childItem);
                if (selectedPosition > -1) {
                    userInfoAdapter.notifyItemChanged(selectedPosition);
                } else {
                    list.add(childItem);
                    userInfoAdapter.notifyItemInserted(list.size() - 1);
                }
            } catch (Exception e) {
                //ignore
            }
        } else {
            // The index is taken before removal so that the removal notice names the position the
            // row had.
            if (childItem != null) {
                // 尝试移除子账号项目
                selectedPosition = list.indexOf(childItem);
                list.remove(childItem);
                userInfoAdapter.notifyItemRemoved(selectedPosition);
            }
        }
    }

    /**
     * Sends the change notice with the old detail and the new value before the detail is
     * overwritten. An empty email shows the no-info label. The link becomes "rebindEmail" only for
     * a non-empty email and only when a link detail exists; an empty email leaves the link
     * untouched.
     */
    private void updateEmailItem(String email) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -101) {
                ServiceParseInfo.ServiceParseItem item = list.get(i);
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail, email);
                if (TextUtils.isEmpty(email)) {
                    item.serviceItem.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
                } else {
                    item.serviceItem.serviceDetail = AccountUtil.rtlString(email);
                }
                if (item.serviceItem.linkInfo == null || item.serviceItem.linkInfo.linkDetail == null
                        || item.serviceItem.linkInfo.linkDetail.size() == 0) {
                    Logger2.info(TAG, "email.linkInfo.linkDetail is null or 0");
                } else if (!TextUtils.isEmpty(email)) {
                    // 修改linkUrl
                    item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = "rebindEmail";
                }
                userInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Sets the first link to "rebindMobile" or "bindMobile" and shows the masked number. The
     * change notice is sent before the old detail is replaced.
     */
    private void updateMobileItem(UserProfileInfo profileDO) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -100) {
                ServiceParseInfo.ServiceParseItem item = list.get(i);
                // 记录手机号状态
                String maskMobile = profileDO.getMaskedMobile();
                String manualRebindMobileStatus = profileDO.getRebindMobileAuditStatus();
                boolean isBind;
                // A pending manual rebind counts as bound even with no masked number. So AUDITING
                // with an empty mobile still gives "rebindMobile", and only a non-audited empty or
                // null number gives "bindMobile".
                if ("AUDITING".equals(manualRebindMobileStatus)) {
                    isBind = true;
                } else if (maskMobile == null || "".equals(maskMobile)) {
                    isBind = false;
                } else {
                    isBind = true;
                }
                // 修改linkUrl
                item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = isBind ? "rebindMobile" : "bindMobile";
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail, maskMobile);
                item.serviceItem.serviceDetail = AccountUtil.rtlString(maskMobile);
                userInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Writes the new name into the first -111 row, without the colour change that the nickname row
     * gets.
     */
    private void updateRealNameItem(String realName) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -111) {
                list.get(i).serviceItem.serviceDetail = realName;
                userInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * "0" shows the female label, "1" the male label, and any other value, null included, the
     * unset label.
     */
    private void updateSexItem(String sex) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -112) {
                ServiceParseInfo.ServiceParseItem sexItem = list.get(i);
                String sexStr = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
                if ("0".equalsIgnoreCase(sex)) {
                    sexStr = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
                }
                if ("1".equalsIgnoreCase(sex)) {
                    sexStr = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
                }
                sexItem.serviceItem.serviceDetail = sexStr;
                userInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * An empty url removes the -103 row and gives the row before it a line. A non-empty url such
     * as "abc" becomes "abc#ThirdAccountListFragment", which openThirdPartyPage later splits at
     * '#'. The page trace is reported after every call, whichever branch ran.
     */
    private void updateThirdPartyItem(String linkUrl) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -103) {
                ServiceParseInfo.ServiceParseItem item = list.get(i);
                if (TextUtils.isEmpty(linkUrl)) {
                    if (item != null && item.serviceItem.serviceId == -103) {
                        list.remove(i);
                        userInfoAdapter.notifyItemRemoved(i);
                        // 修改前一个的showLine
                        userInfoAdapter.getDatas().get(i - 1).serviceItem.showLine = true;
                        userInfoAdapter.notifyItemChanged(i - 1);
                    }
                } else {
                    item.serviceItem.linkInfo.linkDetail.get(0).linkUrl = linkUrl + "#ThirdAccountListFragment";
                }
            }
        }
        reportPageTrace();
    }

    /**
     * Handles a failed birthday save. Code 1012406 starts a verification with resource.data; on
     * success the birthday is applied as on a direct success, and on error a toast is shown when
     * there is a message and the error is traced. Any other code goes to handleBirthdaySaveError.
     */
    private void saveBirthday(final String birthday, Resource<String> resource) {
        if (1012406 == resource.code) {
            birthdayRequester.verify(resource.data).observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
                @Override
                public void onChanged(Resource<String> stringResource) {
                    if (Resource.isSuccess(stringResource.status)) {
                        if (userProfile != null) {
                            userProfile.setBirthday(birthday);
                        }
                        updateBirthdayItem(birthday);
                        refreshUserInfo();
                        SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
                    } else if (Resource.isError(stringResource.status)) {
                        if (TextUtils.isEmpty(stringResource.message)) {
                            TraceReporter.TrackerHelper.upload(MyInfoTrace.birthdayPreserve("error", birthday));
                        } else {
                            ToastUtil.showToast(requireActivity(), stringResource.message);
                            TraceReporter.TrackerHelper.upload(MyInfoTrace.birthdayPreserve(stringResource.message, birthday));
                        }
                    }
                }
            });
        } else {
            handleBirthdaySaveError(birthday, resource);
        }
    }

    /**
     * Codes 1012407, 1012408 and 1012411 show the server message in a tips dialog. Every other
     * code is traced and shown as a toast.
     */
    private void handleBirthdaySaveError(String birthday, Resource resource) {
        if (1012407 == resource.code || 1012408 == resource.code
                || 1012411 == resource.code) {
            DialogHelper.createTipsDialog(requireActivity(), null, resource.message).show();
        } else {
            TraceReporter.TrackerHelper.upload(MyInfoTrace.birthdayPreserve(resource.message, birthday));
            ToastUtil.showToast(requireActivity(), resource.message);
        }
    }

    /**
     * Compares the old and new profile field by field with Objects.equals, which treats two nulls
     * as equal, and rewrites only the rows that differ. For example, if only sex goes from "1" to
     * "0", only updateSexItem runs among the field checks. The child-account row is re-evaluated
     * every time. A null old profile stops everything.
     */
    private void updateUserInfoItems(UserProfileInfo oldUserProfile, @NonNull UserProfileInfo profileDO) {
        if (oldUserProfile == null || profileDO == null) {
            Logger2.info(TAG, "updateUserInfoItem exit");
            return;
        }
        Logger2.info(TAG, "updateUserInfoItem~~~");
        // This is the adapter's live list, so updateChildAccountItem edits the displayed rows
        // directly.
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        // 手机号
        if (!Objects.equals(oldUserProfile.getMaskedMobile(), profileDO.getMaskedMobile())) {
            updateMobileItem(profileDO);
        }
        // 邮箱
        if (!Objects.equals(oldUserProfile.getMaskedEmail(), profileDO.getMaskedEmail())) {
            updateEmailItem(profileDO.getMaskedEmail());
        }
        // 紧急联系人
        if (!Objects.equals(oldUserProfile.getEmergencyContactHasRebind(), profileDO.getEmergencyContactHasRebind())) {
            updateEmergencyContactItem(profileDO);
        }

        if (!Objects.equals(oldUserProfile.getUserName(), profileDO.getUserName())) {
            updateNicknameItem(profileDO.getUserName());
        }
        // 姓名
        if (!Objects.equals(oldUserProfile.getRealName(), profileDO.getRealName())) {
            updateRealNameItem(profileDO.getRealName());
        }
        // 性别
        if (!Objects.equals(oldUserProfile.getSex(), profileDO.getSex())) {
            updateSexItem(profileDO.getSex());
        }

        if (!Objects.equals(oldUserProfile.getBirthday(), profileDO.getBirthday())) {
            updateBirthdayItem(profileDO.getBirthday());
        }

        updateChildAccountItem(list, oldUserProfile, profileDO);
    }

    /**
     * Builds a local birthday row with id -113 and node id_reddot_birthday. It has no linkInfo and
     * no line; callers decide the line.
     */
    private ServiceParseInfo.ServiceParseItem createBirthdayItem(@NonNull UserProfileInfo profileDO) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -113;
        item.serviceName = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_birthday);
        // A missing or empty birthday shows the unset label.
        item.serviceDetail = TextUtils.isEmpty(profileDO.getBirthday()) ?
                getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset) :
                profileDO.getBirthday();
        item.serviceDetailCol = R.color.nx_color_primary_color;
        item.showLine = false;
        item.nodeId = "id_reddot_birthday";
        parseItem.serviceItem = item;
        return parseItem;
    }

    /**
     * Besides the text, this sets the grey detail colour on the nickname row.
     */
    private void updateNicknameItem(String nickname) {
        List<ServiceParseInfo.ServiceParseItem> list = userInfoAdapter.getDatas();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).serviceItem.serviceId == -110) {
                list.get(i).serviceItem.serviceDetail = nickname;
                list.get(i).serviceItem.serviceDetailCol = R.color.color_ffa8a8a8;
                userInfoAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Builds a local child-account row with id -118. Its single link is type custom_webview with
     * url "childAccount", so a click goes through openLinkDetail to adapterViewModel.inputEvent.
     * The count label uses the HtClient context's resources rather than the fragment's.
     */
    private ServiceParseInfo.ServiceParseItem createChildAccountItem(UserProfileInfo profile, int childNum) {
        ServiceParseInfo.ServiceParseItem parseItem = new ServiceParseInfo.ServiceParseItem();
        parseItem.serviceType = "local";
        ServiceGroup.ServiceListBean item = new ServiceGroup.ServiceListBean();
        item.serviceId = -118;
        item.serviceName = getString(R.string.ac_userinfo_child_account_serviceName);
        if (childNum > 0) {
            item.serviceDetail = HtClient.get().getContext().getResources().getQuantityString(
                    R.plurals.ac_userinfo_child_account_serviceDetail, childNum, childNum);
        } else {
            item.serviceDetail = getString(R.string.ac_userinfo_activity_user_profile_no_info);
        }
        item.serviceDetailCol = R.color.nx_color_primary_color;
        item.showLine = false;

        LinkDataAccount linkDataAccount = new LinkDataAccount();
        LinkDataAccount.LinkDetail linkDetail = new LinkDataAccount.LinkDetail();
        linkDetail.linkType = "custom_webview";
        linkDetail.linkUrl = "childAccount";
        item.linkInfo = linkDataAccount;
        List<LinkDataAccount.LinkDetail> linkList = new ArrayList<>(1);
        linkList.add(linkDetail);
        linkDataAccount.linkDetail = linkList;
        parseItem.serviceItem = item;
        item.nodeId = "id_reddot_child_manager";
        return parseItem;
    }

    /**
     * Re-applies the width padding to the container set in initToolbar when the configuration
     * changes, for example when a foldable screen is unfolded.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), contentView);
    }

    /**
     * Everything here uses the fragment lifecycle, because no view exists yet. The EventBus
     * registration is paired with the unregister in onDestroy. savedInstanceState is both stored
     * for onResume and captured by initAdapterViewModel.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "SettingUserInfoEntranceFragment", getArguments());
        super.onCreate(savedInstanceState);
        activityGuildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(SettingGuildViewModel.class);
        // Tying the callback to this fragment removes it when the fragment is destroyed, and back
        // presses go to handleBack while it is active.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBack();
            }
        });
        this.savedState = savedInstanceState;
        guildViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(SettingGuildViewModel.class);
        birthdayRequester = new UserVerifyHelper(this);
        initViewModels();
        initAdapterViewModel(savedInstanceState);
        omojiObserver = new OmojiObserver(this, viewModelFactory);
        // Adding it as a lifecycle observer lets OmojiObserver follow this fragment's lifecycle
        // events.
        getLifecycle().addObserver(omojiObserver);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "SettingUserInfoEntranceFragment");
        return inflater.inflate(R.layout.fragment_setting_userinfo_entrance, container, false);
    }

    /**
     * The shared parser state is cleared on destroy, and the adapter is dropped so it is not kept
     * after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onDestroy();
        guildViewModel.clearServiceParser();
        EventBus.getDefault().unregister(this);
        userInfoAdapter = null;
    }

    /**
     * Reloads the profile on every resume, and after 500 ms starts observing the account id if the
     * fragment is still added. A pending gotoThirdPage is consumed here. The flag is restored from
     * saved state only after that check, so a restored flag takes effect on the following resume.
     */
    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onResume();
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    observeAccountProvider();
                }
            }
        }, 500);
        refreshUserInfo();
        if (gotoThirdPage) {
            gotoThirdPage = false;
            observeThirdPartyStatus();
        }
        if (savedState != null && savedState.containsKey(SAVE_INSTANCE_GOTO_THIRD_PAGE)) {
            gotoThirdPage = savedState.getBoolean(SAVE_INSTANCE_GOTO_THIRD_PAGE);
            savedState = null;
        }
    }

    /**
     * Persists the third-party flag so a recreated fragment can still refetch the status after
     * coming back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (gotoThirdPage) {
            outState.putBoolean(SAVE_INSTANCE_GOTO_THIRD_PAGE, true);
        }
    }

    /**
     * Builds the adapter with an empty list, then after 300 ms observes the shared profile. A
     * profile that arrives while the adapter is empty triggers a full parse; later profiles are
     * compared against the previous one.
     */
    @Override
    @SuppressLint({"FragmentLiveDataObserve"})
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onViewCreated(view, savedInstanceState);
        // Must come first: initToolbar assigns contentView, which the postDelayed call below uses.
        initToolbar(view);
        NearRecyclerView recyclerView = view.findViewById(R.id.ac_near_recyclerview);
        layoutManager = new NearLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        userInfoAdapter = new UserInfoAdapter(requireActivity(), R.layout.layout_item_preference,
                new ArrayList<>(), settingUserInfoViewModel);
        // With no item animator, the many single-row notifications below redraw at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(userInfoAdapter);
        final LifecycleOwner viewOwner = getViewLifecycleOwner();
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // distinctUntilChanged passes a profile on only when it is not equal to the
                // previous one, so re-posting the same profile does not rewrite the rows.
                Transformations.distinctUntilChanged(activityGuildViewModel.getUserProfile()).observe(viewOwner,
                        userProfileInfo -> {
                            if (userProfileInfo == null) {
                                Logger2.info(TAG, "userProfileInfo is null");
                                return;
                            }
                            Logger2.info(TAG, "mViewModel.queryLocal()~~~~");
                            // An empty list means the rows have not been built, so the profile is
                            // parsed. isCN combines the profile country with regionBlocked.
                            if (userInfoAdapter.getDatas().size() == 0) {
                                userProfile = userProfileInfo;
                                boolean isOmojiAvailable = OmojiObserver.isOmojiEnabled(requireContext());
                                boolean isCN = isCnRegion(userProfileInfo.getCountry());
                                guildViewModel.parseServiceInfo(userProfileInfo, isOmojiAvailable, isCN).observe(getViewLifecycleOwner(), localDataObserver);
                            } else {
                                // The rows are updated before userProfile is replaced, because the
                                // update needs the previous profile for comparison.
                                updateUserInfoItems(userProfile, userProfileInfo);
                                userProfile = userProfileInfo;
                            }
                        });
            }
        }, 300);
        // Shown immediately; it is hidden by localDataObserver once the parsed rows arrive.
        loadingPageView = view.findViewById(R.id.loadingPageView);
        loadingPageView.show(getChildFragmentManager());
    }

    public SettingUserInfoEntranceFragment() {
    }

    /**
     * Runs on the main thread. Events are ignored until a profile exists and while the fragment is
     * detached. A "guildLogout" operation starts the safe-verify flow after 100 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(JSFinishEvent event) {
        if (event == null || userProfile == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (event.operate != null && "guildLogout".equals(event.operate.operateType)) {
            getView().postDelayed(() -> refreshLocalData(), 100);
        }
    }

    /**
     * Case-insensitive check, so "cn" and "CN" both give true, unless regionBlocked forces false.
     */
    private boolean isCnRegion(String country){
        if (regionBlocked){
            return false;
        }
        return "CN".equalsIgnoreCase(country);
    }

    /**
     * A success with data goes on to handleUrlResult. An error is only logged, and loading states
     * are ignored.
     */
    private void onAdapterUpdate(Bundle savedInstanceState, Resource urlResultResource) {
        if (Resource.isSuccess(urlResultResource.status) && urlResultResource.data != null) {
            handleUrlResult(savedInstanceState, urlResultResource);
        } else if (Resource.isError(urlResultResource.status)) {
            Logger2.error(TAG, "error status = " + urlResultResource.status + "//msg = " + urlResultResource.message);
        }
    }

    /**
     * On success, updates the cached profile and the row, reloads the profile, traces the change
     * and broadcasts it. On error, hands over to saveBirthday, which decides by error code.
     */
    private void onBirthdaySaved(String birthday, Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            if (userProfile != null) {
                userProfile.setBirthday(birthday);
            }
            updateBirthdayItem(birthday);
            refreshUserInfo();
            TraceReporter.TrackerHelper.upload(MyInfoTrace.birthdayPreserve("success", birthday));
            SendBroadCastHelper.sendUserInfoChangedBroadcast(requireContext(), "", "", "");
        } else if (Resource.isError(resource.status)) {
            saveBirthday(birthday, resource);
        }
    }

    /**
     * Maps the chosen label id to the backend value: the female label gives "0" and anything else
     * "1". A request is sent only when a profile exists and the value differs, so choosing male
     * when the profile already holds "1" sends nothing.
     */
    private void onSexChanged(Integer textId) {
        String sex = "1";
        if (textId == R.string.ac_userinfo_activity_user_profile_usertab_female) {
            sex = "0";
        }
        if (userProfile != null && !TextUtils.equals(sex, userProfile.getSex())) {
            requestSexChange(sex);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The result is observed with the activity as owner, so it can arrive after this fragment is
     * gone; the isAdded check stops requireContext from throwing then.
     */
    private void onNicknameResult(NickNameBean bean, Resource resource) {
        if (!isAdded()){
            return;
        }
        if (Resource.isSuccess(resource.status)) {
            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), bean.getOldName(), bean.getNewName());
            ToastUtil.showToast(requireActivity(), R.string.ac_userinfo_tips_user_modify_profile_success);
        } else if (Resource.isError(resource.status)) {
            // Code 2210723 with a message shows a dialog that can only be closed with its button.
            // Any other error is a toast.
            if (resource.code == 2210723
                    && !TextUtils.isEmpty(resource.message)) {
                // Removes the bracketed code from the text; for example "[2210723]abc" becomes
                // "abc".
                String errMsg = resource.message.replace("[" + resource.code + "]", "");
                NearAlertDialogBuilder ab = new NearAlertDialogBuilder(requireContext())
                        .setTitle(errMsg)
                        .setPositiveButton(R.string.ac_userinfo_ok,
                                (dialog, which) -> dismissDialog(dialog, which));
                ab.setCancelable(false);
                ab.show();
            } else {
                ToastUtil.showToast(requireActivity(), resource.message);
            }
            Logger2.debug(TAG, "load mUserExtraInfo error" + resource.code + resource.message);
        }
    }

    /**
     * Discards refresh results; refreshUserInfo only needs an observer attached.
     */
    private static void ignoreResult(Resource resource) {

    }

    private void refreshLocalData() {
        handleSafeVerify();
    }

    /**
     * On success, sends the change notice with the old and new value, stores the new sex, redraws
     * the row and reloads the profile. An error only shows a toast.
     */
    private void onSexSaved(String backendSex, Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), userProfile.getSex(), backendSex);
            userProfile.setSex(backendSex);
            updateSexItem(backendSex);
            refreshUserInfo();
        } else if (Resource.isError(resource.status)) {
            ToastUtil.showToast(requireActivity(), resource.message);
        }
    }

    private void onNavigationClick(View v) {
        handleBack();
    }

    /**
     * realNameVerified starts false, so a success that still says unverified changes nothing, and
     * only a flip of the verified flag is applied. An error is applied unconditionally, with
     * whatever data it carries.
     */
    private void onVerifyStatusChanged(Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (realNameVerified == resource.data.isVerified()) {
                return;
            }
            applyVerifyStatus(resource.data);
            realNameVerified = resource.data.isVerified();
        } else if (Resource.isError(resource.status)) {
            applyVerifyStatus(resource.data);
        }
    }

    /**
     * Loading emissions are skipped. A success with a non-empty url updates the third-party link.
     * An empty success or any error passes "" so that the row is removed.
     */
    private void onThirdPartyStatus(Resource<String> resource) {
        if (Resource.isLoading(resource.status)) {
            return;
        }
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null && !TextUtils.isEmpty(resource.data)) {
                updateThirdPartyItem(resource.data);
            } else {
                updateThirdPartyItem("");
            }
        } else if (Resource.isError(resource.status)) {
            updateThirdPartyItem("");
        }
    }

    /**
     * Caches the response, even when it is null, for localDataObserver. Rows are changed on a copy
     * that is then given to the adapter with a full redraw, so removals and the inserted birthday
     * row appear in one pass.
     */
    private void applyVerifyStatus(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse response) {
        this.verifyStatusResponse = response;
        if (response != null) {
            updateRealNameDetail(response);
            ServiceParseInfo.ServiceParseItem realNameItem = null;
            ServiceParseInfo.ServiceParseItem birthday = null;
            ServiceParseInfo.ServiceParseItem sexItem = null;
            ServiceParseInfo.ServiceParseItem childAccountItem = null;
            // A copy is taken because updateVerifyItems adds and removes rows while the collected
            // items still refer to entries in it.
            List<ServiceParseInfo.ServiceParseItem> list = new ArrayList<>(userInfoAdapter.getDatas());
            for (ServiceParseInfo.ServiceParseItem item : list) {
                if (item.serviceItem.serviceId == -116) {
                    realNameItem = item;
                }
                if (item.serviceItem.serviceId == -113) {
                    birthday = item;
                }
                if (item.serviceItem.serviceId == -112) {
                    sexItem = item;
                }
                if (item.serviceItem.serviceId == -118) {
                    childAccountItem = item;
                }
            }
            updateVerifyItems(response, list, realNameItem, birthday, sexItem, childAccountItem);
            userInfoAdapter.setList(list);
            userInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the real-name row's text and colour, applies the birthday and child-account rules
     * below, and edits list in place.
     */
    private void updateVerifyItems(SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse response, List<ServiceParseInfo.ServiceParseItem> list, ServiceParseInfo.ServiceParseItem realNameItem, ServiceParseInfo.ServiceParseItem birthday, ServiceParseInfo.ServiceParseItem sexItem, ServiceParseInfo.ServiceParseItem childAccountItem) {
        if (realNameItem != null) {
            realNameItem.serviceItem.serviceDetail = realNameText;
            realNameItem.serviceItem.serviceDetailCol = R.color.nx_color_primary_color;
        }
        // A verified user loses the birthday row, and the sex row takes back the line. Clearing
        // the local reference stops the insertion below from running for this response.
        if (birthday != null && response.isVerified()) {
            // 移除生日项目
            list.remove(birthday);
            birthday = null;
            if (sexItem != null) {
                sexItem.serviceItem.showLine = true;
            }
        }
        if (childAccountItem != null) {
            // Any non-ADULT profile loses the child-account row here, mirroring
            // updateChildAccountItem.
            if (!"ADULT".equals(userProfile.getClassifyByAge())) {
                // 移除子账号项目
                list.remove(childAccountItem);
            }
        }
        // For an unverified user with no birthday row, the row is rebuilt from the profile and
        // inserted directly after the sex row, which then loses its line. Without a sex row none
        // is built.
        if (!response.isVerified() && birthday == null && sexItem != null) {
            // 添加生日项目
            birthday = createBirthdayItem(userProfile);
            sexItem.serviceItem.showLine = false;
            birthday.serviceItem.showLine = true;
            list.add(list.indexOf(sexItem) + 1, birthday);
        }
    }

    /**
     * The menu activity starts only while the fragment is attached, with a push-up enter
     * animation.
     */
    private void openModeMenu() {
        if (isAdded()){
            ModeMenuContainerActivity.startPrivacyPolicy(requireActivity());
            requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog,
                    R.anim.ac_ui_heytap_zoom_fade_exit);
        }
    }

    /**
     * Reads the address URL from config with "" as default. An empty value returns true, which
     * makes the caller skip the red-dot update. Otherwise the core provider is resolved through
     * ARouter, asked to open the page, and false is returned. Any exception, a failed cast
     * included, is swallowed.
     */
    private boolean openAddressH5Page() {
        String url = UcConfigManager.getInstance().getValue("addressH5URL", "", String.class);
        if (url.isEmpty()) {
            Logger2.debug(TAG, "address url is empty");
            return true;
        }
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object accountCoreServiceObj = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Info", "SettingUserInfoEntranceFragment", false);
            IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) accountCoreServiceObj;
            if (iAccountCoreProvider != null) {
                iAccountCoreProvider.startWebExtActivity(requireActivity(),url);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "SettingUserInfoEntranceFragment", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
            //ignore
        }
        return false;
    }

    /**
     * Joins every row's node id, each followed by a comma, so rows a and b give "a,b,". A row with
     * no service item adds just ",". An empty list is reported as two empty strings.
     */
    private void reportPageTrace() {
        StringBuilder stringBuilder = new StringBuilder();
        List<ServiceParseInfo.ServiceParseItem> serviceItems = userInfoAdapter.getDatas();
        if (serviceItems != null && serviceItems.size() > 0) {
            for (int i = 0; i < serviceItems.size(); i++) {
                ServiceGroup.ServiceListBean serviceItem = serviceItems.get(i).serviceItem;
                String nodeId = serviceItem != null ? serviceItem.nodeId : "";
                stringBuilder.append(nodeId).append(",");
            }
            TraceReporter.TrackerHelper.upload(MyInfoTrace.page(stringBuilder.toString(), AcRedDotUtil.getNodeIds("id_reddot_my_info")));
        } else {
            TraceReporter.TrackerHelper.upload(MyInfoTrace.page("", ""));
        }
    }

    /**
     * Passes the stored birthday to the birthday screen, with "" in place of null; it is skipped
     * entirely while areaHidesThirdParty is set.
     */
    private void navigateToBirthday() {
        if (areaHidesThirdParty) {
            return;
        }
        String birthday = userProfile.getBirthday();
        if (birthday == null) {
            Logger2.warnMsg("birthday is null");
            birthday = "";
        }
        findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionToBirthday(birthday));
    }

    /**
     * Passes the current choice as a localized label: the female label when sex is "0", and the
     * male label for "1", unset or null.
     */
    private void navigateToSex() {
        String manBase64 = getString(R.string.ac_userinfo_activity_user_profile_usertab_male);
        String femaleBase64 = getString(R.string.ac_userinfo_activity_user_profile_usertab_female);
        String sex = "0".equals(userProfile.getSex()) ? femaleBase64 : manBase64;
        findNavController().navigate(SettingUserInfoEntranceFragmentDirections.actionToSex(sex));
    }

    /**
     * The AdapterViewModel is scoped to this fragment. The bundle captured here is the one from
     * onCreate, and handleUrlResult writes to it.
     */
    private void initAdapterViewModel(Bundle savedInstanceState) {
        adapterViewModel = ViewModelProviders.of(this, viewModelFactory).get(AdapterViewModel.class);
        adapterViewModel.urlResult.observe(this, new Observer<Resource<GetUrlResultBean>>() {
            @Override
            public void onChanged(Resource<GetUrlResultBean> resource) {
                onAdapterUpdate(savedInstanceState, resource);
            }
        });
    }

    /**
     * The activity-scoped view model carries three event streams (birthday text, sex label id and
     * nickname bean), each turned into a request below. The same instance is handed to the
     * adapter.
     */
    private void initViewModels() {
        settingUserInfoViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory)
                .get(SettingUserInfoViewModel.class);
        settingUserInfoViewModel.messageEvent.observe(this, birthday -> {
            requestBirthdaySave(birthday);
        });
        settingUserInfoViewModel.codeEvent.observe(this, textId -> {
            onSexChanged(textId);
        });
        settingUserInfoViewModel.nickNameEvent.observe(this, nickNameBean -> {
            requestNicknameChange(nickNameBean);
        });
    }

    /**
     * Besides the toolbar, this assigns contentView, applies fold-screen padding and sets up the
     * scroll-driven divider.
     */
    private void initToolbar(View view) {
        final NearToolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.ac_userinfo_user_settings_info_lable));
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setNavigationOnClickListener(v -> {
            onNavigationClick(v);
        });

        final AcNetStatusErrorView errView = view.findViewById(R.id.error_loading_view);
        contentView = view.findViewById(R.id.container);
        UcNavigationUtils.activityContainMultiFragmentPage(null, view.findViewById(R.id.container));
        AcFoldScreenUtils.setViewWidthAutoPadding(requireContext(), view.findViewById(R.id.container));

        errView.endLoading();
        toolbar.setDividerColor(Color.argb(32, 255, 255, 255));

        final NearAppBarLayout appBarLayout = view.findViewById(R.id.appbar);
        final View dividerView = view.findViewById(R.id.v_toolbar_divider);
        UcNavigationUtils.activityContainMultiFragmentPage(toolbar, appBarLayout, view.findViewById(R.id.parent_container));

        final NearRecyclerView recyclerView = view.findViewById(R.id.ac_near_recyclerview);
        // The scroll listener is added only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Any scroll offset shows the divider and sets the app bar background. Back at
                    // the top only the divider is hidden; the background stays.
                    if (recyclerView.computeVerticalScrollOffset() > 0) {
                        appBarLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.ac_color_global_bg));
                        dividerView.setVisibility(View.VISIBLE);
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            });
        }
        toolbar.setNavigationIcon(R.drawable.ac_icon_toolbar_arrow);
        toolbar.setBottomDividerHeight(DimenUtil.dp2px(requireContext(), 1));
        toolbar.setDividerMargin(0);
        toolbar.hideDivider();
    }

    /**
     * With no injected provider, nothing is observed and the verification status is never fetched.
     */
    private void observeAccountProvider() {
        if (iAccountProvider == null){
            Logger2.warn(TAG,"mAccountProvider is null return ");
            return;
        }
        // Every emitted account id goes to observeUserInfo.
        iAccountProvider.getOuidLiveData().observe(getViewLifecycleOwner(), registrationId -> observeUserInfo(registrationId));
    }

    /**
     * The id is not used; the call only starts observing the verification status, whose emissions
     * go to onVerifyStatusChanged.
     */
    private void observeUserInfo(String oui) {
        settingUserInfoViewModel.getRealNameVerifyStatus().observe(getViewLifecycleOwner(),
                response -> onVerifyStatusChanged(response));
    }

    private void observeThirdPartyStatus() {
        guildViewModel.getThirdPartyInfo().observe(getViewLifecycleOwner(), response -> onThirdPartyStatus(response));
    }


    /**
     * Sends the birthday through checkName; the result goes to onBirthdaySaved with the same
     * birthday string.
     */
    private void requestBirthdaySave(final String birthday) {
        settingUserInfoViewModel.checkName(birthday).observe(getViewLifecycleOwner(), new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                onBirthdaySaved(birthday, stringResource);
            }
        });
    }

    /**
     * Owned by the activity rather than the view, so the result is still delivered after this view
     * is destroyed; onNicknameResult guards for that.
     */
    private void requestNicknameChange(NickNameBean nickNameBean) {
        settingUserInfoViewModel.modifyNickName(nickNameBean.getNickName(), nickNameBean.getOldName(), nickNameBean.getNewName())
                .observe(requireActivity(), response -> {
                    onNicknameResult(nickNameBean, response);
                });
    }

    /**
     * Sends the backend sex value ("0" or "1"); onSexSaved receives the same value with the
     * result.
     */
    private void requestSexChange(final String backendSex) {
        settingUserInfoViewModel.getStatusByName(backendSex).observe(getViewLifecycleOwner(),
                response -> onSexSaved(backendSex, response));
    }

    /**
     * Requests a fresh profile; the shared profile LiveData watched in onViewCreated is what
     * updates the rows.
     */
    private void refreshUserInfo() {
        guildViewModel.getUserInfo(true).observe(getViewLifecycleOwner(), response -> ignoreResult(response));
    }

    /**
     * Same provider lookup as openAddressH5Page; failures are swallowed, and a null provider opens
     * nothing.
     */
    private void openWebExtPage(String url) {
        try {
            Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
            Object accountCoreServiceObj = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Info", "SettingUserInfoEntranceFragment", false);
            IAccountCoreProvider iAccountCoreProvider = (IAccountCoreProvider) accountCoreServiceObj;
            if (iAccountCoreProvider != null) {
                iAccountCoreProvider.startWebExtActivity(requireContext(), url);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Info", "SettingUserInfoEntranceFragment", "IAccountCoreProvider", "startWebExtActivity", false);
            }
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * Pages are opened when there was no saved state, or when the "select_mode" key is present.
     * Otherwise, on the first result after recreation, the key is written and that result is
     * dropped, so only later results open a page. The eight listed types open a web page; any
     * other type opens the security page.
     */
    private void handleUrlResult(Bundle savedInstanceState, Resource<GetUrlResultBean> urlResultResource) {
        if (savedInstanceState == null || savedInstanceState.containsKey("select_mode")) {
            if (urlResultResource.data == null) {
                return;
            }
            String type = urlResultResource.data.getType();
            if ("childAccount".equals(type) || "realNameBasic".equals(type)
                    || "bindMobile".equals(type) || "rebindMobile".equals(type)
                    || "bindEmail".equals(type) || "rebindEmail".equals(type)
                    || "emergency.bindMobile".equals(type) || "emergency.reBindMobile".equals(type)) {
                openWebExtPage(urlResultResource.data.getRequestUrl());
                return;
            }
            //账户安全
            SafeSecurityJumpHelper.startSecurityActivity(requireActivity(),
                    false, urlResultResource.data.getRequestUrl(),
                    true, 652, false);
        } else {
            savedInstanceState.putBoolean("select_mode", true);
        }
    }


    /**
     * Requires a first link whose url contains '#'. The part before it becomes bind_account_info,
     * the part after it FIRST_FRAGMENT. For example "abc#ThirdAccountListFragment" opens the
     * third-login page on ThirdAccountListFragment with "abc".
     */
    private void openThirdPartyPage(ServiceGroup.ServiceListBean item) {
        // 无跳链事件结束
        if (item.linkInfo == null
                || item.linkInfo.linkDetail == null
                || item.linkInfo.linkDetail.size() == 0) {
            Logger2.info(TAG, "bean.linkInfo.linkDetail is null or 0");
            return;
        }
        String linkUrl = item.linkInfo.linkDetail.get(0).linkUrl;
        if (TextUtils.isEmpty(linkUrl) || !linkUrl.contains("#")) {
            return;
        }
        Logger2.debug(TAG, "third is data exist");
        String[] SplitResult = linkUrl.split("#");
        Postcard postcard = ARouter.getInstance().build("/third_login/third_login_page");
        postcard.withString("bind_account_info", SplitResult[0])
                .withString("FIRST_FRAGMENT", SplitResult[1])
                .withBoolean("FULL_SCREEN", true)
                .navigation(requireActivity());
        ARouterProviderInjector.injectNavigationInvoke(postcard,
                "Account", "Info", "SettingUserInfoEntranceFragment", false);
    }

    /**
     * Web-view links are only posted to adapterViewModel.inputEvent here; this fragment opens
     * pages for them from urlResult in handleUrlResult. Other link types are traced and opened
     * directly through LinkInfo when one can be built.
     */
    private void openLinkDetail(ServiceGroup.ServiceListBean item) {
        // 无跳链事件结束
        if (item.linkInfo == null
                || item.linkInfo.linkDetail == null
                || item.linkInfo.linkDetail.size() == 0) {
            Logger2.info(TAG, "bean.linkInfo.linkDetail is null or 0");
            return;
        }
        String type = item.linkInfo.linkDetail.get(0).linkType;
        String url = item.linkInfo.linkDetail.get(0).linkUrl;
        if ("custom_webview".equals(type)) {
            adapterViewModel.inputEvent.setValue(url);
        } else {
            TraceReporter.TrackerHelper.upload(LoginSecurityPageTrace.securityVerifyTab(item.serviceName));
            LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), item.linkInfo);
            if (linkInfo != null) {
                linkInfo.open(requireActivity());
            }
        }
    }

    /**
     * Does nothing while the provider is missing. Otherwise it records the VERIFY_REAL rule and
     * posts "realNameBasic", one of the types handleUrlResult opens as a web page.
     */
    private void startRealNameVerify() {
        if (iAccountProvider == null) {
            Logger2.warn(TAG, "AccountProvider is null return false");
            return;
        }
        RuleRecorder.record(requireContext(), "VERIFY_REAL");
        adapterViewModel.inputEvent.setValue("realNameBasic");
    }

    /**
     * For a CN profile, a masked mobile goes to the logout page and no mobile shows the safe-tip
     * dialog. Outside CN, an email or a mobile goes to the logout page, and neither shows the
     * dialog. For example, a non-CN profile with only an email logs out directly.
     */
    private void handleSafeVerify() {
        boolean isCountryCN = "CN".equalsIgnoreCase(userProfile.getCountry());
        String mobile = userProfile.getMaskedMobile();
        String email = userProfile.getMaskedEmail();
        if (isCountryCN && !TextUtils.isEmpty(mobile)) {
            openLogoutPage();
            return;
        }
        boolean hasBindInfo = !TextUtils.isEmpty(email) || !TextUtils.isEmpty(mobile);
        if (isCountryCN || !hasBindInfo) {
            findNavController().navigate(R.id.dialog_safe_tip);
        } else {
            openLogoutPage();
        }
    }

    /**
     * With cloud available, the view model flag is set and the flow continues elsewhere. Otherwise
     * the logout route is opened for a result with request code 1280, carrying packageTag and no
     * data cleaning.
     */
    private void openLogoutPage() {
        if (guildViewModel.isCloudAvailable()) {
            guildViewModel.flagLiveData.setValue(true);
        } else {
            userProfile.getAccountName();
            Postcard postcard = ARouter.getInstance().build("/apk/logout");
            postcard.withBoolean("activity_extra_key_flag_clean_data", false)
                    .withString("packageTag", packageTag)
                    .navigation(requireActivity(), 1280);
            ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Info", "SettingUserInfoEntranceFragment", false);
        }
    }

    /**
     * When the shared view model asks for a refresh, the whole activity finishes; otherwise the
     * fragment pops back within the navigation graph.
     */
    private void handleBack() {
        if (activityGuildViewModel.shouldRefresh) {
            requireActivity().finish();
        } else {
            findNavController().navigateUp();
        }
    }

    /**
     * If a red dot is showing for the node, its node id joined to its user scope is reported with
     * "1". Otherwise the given node id is reported with "0".
     */
    private void reportRedDotClick(String moduleName, String nodeId) {
        RedDotTreeBean.RedPointNodeData data = AcRedDotUtil.getShowRedDotItem(nodeId);
        if (data != null) {
            TraceReporter.TrackerHelper.upload(MyInfoTrace.abilityBtn(moduleName, data.getNodeId() + data.getUserScope(), "1"));
        } else {
            TraceReporter.TrackerHelper.upload(MyInfoTrace.abilityBtn(moduleName, nodeId, "0"));
        }
    }

    /**
     * Only a successful verification opens the birthday screen and reports the click; a failure is
     * just logged.
     */
    private void onBirthdayVerified(ServiceGroup.ServiceListBean item, Resource resource) {
        if (Resource.isSuccess(resource.status)) {
            navigateToBirthday();
            reportRedDotClick(item.serviceName, "id_reddot_birthday");
        } else {
            Logger2.warn(TAG, resource.message);
        }
    }

    /**
     * Like the other lifecycle overrides, this reports the event to FragmentInjector with the same
     * three labels before calling super.
     */
    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onPause();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "SettingUserInfoEntranceFragment");
        super.onStop();
    }
}
