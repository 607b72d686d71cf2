/*
 * Decides whether to prompt the user to complete account information, and shows at most one guide
 * dialog per run. initUserProfile stores the profile once and observes the real-name status; each
 * success or error result runs loadRegulations. loadRegulations parses regulations from the config
 * center or the built-in JSON, picks one by the user's country and number of completed items, and
 * then applies a per-account frequency window kept in shared preferences. checkPriority builds a
 * DialogChain of rules in the regulation's priority order and passes this object to each rule as
 * its DialogShower. showGuideDialog records the shown type, count and time, then builds the
 * AlertDialog, whose confirm button either posts an input event or starts the set-password verify
 * flow.
 */
package com.platform.usercenter.observer.userinfoguide;

import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.ol.DialogChain;
import com.jalrovik.ol.DialogShower;
import com.jalrovik.ol.EmailRule;
import com.jalrovik.ol.EmergencyContactRule;
import com.jalrovik.ol.PasswordRule;
import com.jalrovik.ol.PhoneNumberRule;
import com.jalrovik.ol.VerifyRule;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.callback.VerifyCallback;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.configcenter.UcConfigManager;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.UserinfoGuideDialogTrace;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.account.verify.verifysystembasic.data.VerifySDKBean;
import com.platform.usercenter.data.request.GuideDialogRegulationBean;
import com.platform.usercenter.data.request.SettingCheckUserVerifyStatusBean;
import com.platform.usercenter.observer.VerifySDKObserver;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.utils.AccountSpHelper;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UserInfoGuideDialogObserver implements DefaultLifecycleObserver, DialogShower {
    private static final String TAG = "UserInfoGuideDialogObserver";
    /**
     * Each of these three keys gets the user's ssoid appended, so the last type, last time and
     * count are kept separately for each account.
     */
    private static final String SHOW_DIALOG_TYPE = "showDialogType";
    private static final String SHOW_DIALOG_LAST_TIME = "showDialogLastTime";
    private static final String SHOW_DIALOG_TIMES = "showDialogTimes";
    /**
     * Names that may appear in a regulation's priority list; names not among these five add no
     * rule and are never counted as completed.
     */
    private static final String PHONE = "PHONENUMBER";
    private static final String EMAIL = "EMAIL";
    private static final String PASSWORD = "PASSWORD";
    private static final String VERIFY = "VERIFY";
    private static final String EMERGENCY = "EMERGENCY";
    private static final String COUNTRY_DEFAULT = "default";
    // Fallback regulations used when the config center has no valid value
    private static final String DEFAULT_REGULATIONS = "[{\"country\":\"CN\",\"lessThan\":\"false\",\"userHNumber\":3,\"days\": 7,\"times\": 1,\"priority\": [\"PHONENUMBER\",\"PASSWORD\",\"VERIFY\",\"EMAIL\",\"EMERGENCY\"]},\n              {\"country\":\"CN\",\"lessThan\":\"true\",\"userHNumber\":3,\"days\": 2,\"times\": 1,\"priority\": [\"PHONENUMBER\",\"PASSWORD\",\"VERIFY\",\"EMAIL\",\"EMERGENCY\"]},\n              {\"country\":\"default\",\"lessThan\":\"false\",\"userHNumber\":3,\"days\": 2,\"times\": 1,\"priority\": [\"EMAIL\",\"PASSWORD\",\"PHONENUMBER\",\"EMERGENCY\"]},\n              {\"country\":\"default\",\"lessThan\":\"true\", \"userHNumber\":3,\"days\": 1,\"times\": 1,\"priority\": [\"EMAIL\",\"PASSWORD\",\"PHONENUMBER\",\"EMERGENCY\"]}]";
    private Fragment fragment;
    private SettingUserInfoViewModel userInfoViewModel;
    private AdapterViewModel adapterViewModel;
    private SettingGuildViewModel guildViewModel;
    /**
     * Read from preferences in loadRegulations, reset to 0 in memory when the window has expired,
     * and incremented and written back in showGuideDialog.
     */
    private int showTimes = 0;
    private long lastShowTime;
    /**
     * Starts as true, so VERIFY counts as completed and its rule sees a verified user until a
     * successful response reports an empty realName.
     */
    private boolean realNameVerified = true;
    private List<GuideDialogRegulationBean> regulations = new ArrayList<>();
    /**
     * Set by filterRegulations; it stays null when no bean matches, and loadRegulations then stops
     * without showing anything.
     */
    private GuideDialogRegulationBean regulation;
    /**
     * Set once by initUserProfile; every other method dereferences it, so none may run before a
     * profile has been given.
     */
    private UserProfileInfo userProfile;
    private AlertDialog dialog;

    public UserInfoGuideDialogObserver(SettingUserInfoViewModel userProfileViewModel,
                                       AdapterViewModel adapterViewModel, SettingGuildViewModel guildViewModel,
                                       Fragment fragment) {

        userInfoViewModel = userProfileViewModel;
        this.adapterViewModel = adapterViewModel;
        this.guildViewModel = guildViewModel;
        this.fragment = fragment;
    }

    /**
     * Finds the stored last-shown type in the priority list and starts the chain one position
     * after it. Example: for the list PHONENUMBER, PASSWORD, VERIFY, EMAIL, EMERGENCY and a stored
     * "PASSWORD", historyIndex is 1 and the start index is 2. A missing or unknown stored type
     * gives -1, so the start index is 0.
     */
    private void checkPriority() {
        List<String> priorityList = regulation.getPriorityList();
        int historyIndex = priorityList.indexOf(AccountSpHelper.getInstance(fragment.requireContext())
                .get(SHOW_DIALOG_TYPE + userProfile.getSsoid(), ""));
        Logger2.info(TAG, "checkPriority " + " historyIndex = " + historyIndex);
        DialogChain chain = new DialogChain();
        for (String name : priorityList) {
            if (PHONE.equals(name)) {
                chain.addRule(new PhoneNumberRule(userProfile, this));
            } else if (EMAIL.equals(name)) {
                chain.addRule(new EmailRule(userProfile, this));
            } else if (PASSWORD.equals(name)) {
                chain.addRule(new PasswordRule(userProfile, this));
            } else if (VERIFY.equals(name)) {
                chain.addRule(new VerifyRule(realNameVerified, fragment, this));
            } else if (EMERGENCY.equals(name)) {
                chain.addRule(new EmergencyContactRule(userProfile, this));
            }
        }
        chain.process(historyIndex + 1, chain);
    }

    /**
     * Takes the first default-country bean whose completed-count condition holds. Failed matches
     * write null, so regulation ends as null if none fits.
     */
    private void chooseDefaultRegulation(List<GuideDialogRegulationBean> list) {
        Logger2.info(TAG, "chooseDefaultRegulation~~~~~~~");
        for (GuideDialogRegulationBean bean : list) {
            regulation = matchRegulation(bean, COUNTRY_DEFAULT);
            if (regulation != null) {
                break;
            }
        }
    }

    /**
     * Makes one pass over the list. The first bean for the user's own country that matches wins
     * and ends the search at once, while default-country beans are only set aside. They are tried
     * only if no country bean matched. Example with the built-in rules: a CN user with 4 items
     * done matches the first bean (4 >= 3, days 7); with 1 item done, the second bean (1 < 3, days
     * 2).
     */
    private void filterRegulations() {
        List<GuideDialogRegulationBean> defaultRegulations = new ArrayList<>();
        if (regulations != null) {
            for (GuideDialogRegulationBean bean : regulations) {
                if (TextUtils.equals(COUNTRY_DEFAULT, bean.getCountry())) {
                    defaultRegulations.add(bean);
                } else {
                    regulation = matchRegulation(bean, userProfile.getCountry());
                    if (regulation != null) {
                        Logger2.info(TAG, "no country Regulation~~~~~~~");
                        return;
                    }
                }
            }
            chooseDefaultRegulation(defaultRegulations);
        }
    }

    /**
     * Counts only the items named in the given list, so the result is bounded by its length; a
     * null list gives 0. PASSWORD counts as done unless the status is exactly "FREE_PWD".
     */
    private int countCompletedItems(List<String> priorityList) {
        int count = 0;
        if (priorityList != null) {
            for (String name : priorityList) {
                if (PHONE.equals(name) && !TextUtils.isEmpty(userProfile.getMaskedMobile())) {
                    count++;
                } else if (EMAIL.equals(name) && !TextUtils.isEmpty(userProfile.getMaskedEmail())) {
                    count++;
                } else if (PASSWORD.equals(name) && !"FREE_PWD".equals(userProfile.getStatus())) {
                    count++;
                } else if (VERIFY.equals(name) && realNameVerified) {
                    count++;
                } else if (EMERGENCY.equals(name) && userProfile.getEmergencyContactHasRebind()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * The country must match exactly. When lessThan is true the bean fits users with fewer than
     * userHNumber completed items; otherwise it fits users with at least that many. Example: with
     * userHNumber 3, a count of 2 fits only a lessThan bean.
     */
    private GuideDialogRegulationBean matchRegulation(GuideDialogRegulationBean bean, String country) {
        if (TextUtils.equals(country, bean.getCountry())) {
            int count = countCompletedItems(bean.getPriorityList());
            Logger2.info(TAG, "LessThan = " + bean.isLessThan());
            if (bean.isLessThan()) {
                if (count < bean.getUserHNumber()) {
                    return bean;
                }
            } else {
                if (count >= bean.getUserHNumber()) {
                    return bean;
                }
            }
        }
        return null;
    }

    private void onDialogConfirm(String dialogType, String about, DialogInterface di, int which) {
        TraceReporter.INSTANCE.track(UserinfoGuideDialogTrace.improveDataDialogSet(dialogType));
        // A password action does not post an input event; it starts observing the verify result so
        // the set-password flow can follow it.
        if ("modifyPassword".equals(about)) {
            observePasswordVerify();
        } else {
            adapterViewModel.inputEvent.setValue(about);
        }
        di.dismiss();
    }

    /**
     * Only tracks and dismisses. The count and time were already stored when the dialog was shown,
     * so choosing later still uses up one allowed showing.
     */
    private static void onDialogLater(String dialogType, DialogInterface di,
                                      int which) {
        TraceReporter.INSTANCE.track(UserinfoGuideDialogTrace.improveDataDialogWait(dialogType));
        di.dismiss();
    }

    /**
     * Acts only on a successful result with data. It resolves the account core provider through
     * its route and asks it for the secondary token. With a null token nothing further happens;
     * otherwise the token and result are passed on as a SET-PASSWORD operation, and the callback
     * ignores the outcome.
     */
    private void verifySetPassword(Resource<VerifySDKBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null) {
                Postcard postCard = ARouter.getInstance().build("/account_core/account_base_main");
                Object object = postCard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postCard, "Account", "Info", "UserInfoGuideDialogObserver", false);
                IAccountCoreProvider accountCoreProvider = (IAccountCoreProvider) object;
                String secondToken = accountCoreProvider.getSecondaryToken(fragment.requireContext());
                ARouterProviderInjector.injectApiInvoke(secondToken, "Account", "Info", "UserInfoGuideDialogObserver", "IAccountCoreProvider", "getSecondaryToken", false);
                if (secondToken != null) {
                    VerifySDKObserver verifySDKObserver = new VerifySDKObserver(fragment, new VerifyCallback<UserLoginVerityEvent>() {
                        @Override
                        public void onResult(UserLoginVerityEvent event) {

                        }
                    });
                    verifySDKObserver.handleOperateInfo(secondToken, resource, "SET-PASSWORD");
                }
            }
        }
    }

    private void loadRegulations() {
        try {
            // The built-in JSON is also the default for the config lookup, and any exception while
            // fetching or parsing falls back to parsing it directly.
            regulations = JsonUtils.stringToArray(UcConfigManager.getInstance().
                            getValue("guideDialogRegulation", DEFAULT_REGULATIONS, String.class),
                    GuideDialogRegulationBean[].class);
        } catch (Exception e) {
            Logger2.error(TAG, e.getMessage());
            regulations = JsonUtils.stringToArray(DEFAULT_REGULATIONS, GuideDialogRegulationBean[].class);
        }
        filterRegulations();
        if (regulation == null || regulation.getPriorityList() == null) {
            return;
        }
        // A missing time reads as 0, and the epoch plus any number of days lies in the past, so a
        // user who has never been shown a dialog is always outside the window.
        lastShowTime = (long) AccountSpHelper.getInstance(fragment
                .requireContext()).get(SHOW_DIALOG_LAST_TIME + userProfile.getSsoid(), 0L);
        showTimes = (int) AccountSpHelper.getInstance(fragment
                .requireContext()).get(SHOW_DIALOG_TIMES + userProfile.getSsoid(), 0);
        Logger2.info(TAG, "startCheck " + " historyTimes = " + showTimes + "---- mGuideDialogRegulationBean.getDays() ==" + regulation.getDays());
        // A times value of 0 turns the guide off for this regulation.
        if (regulation.getTimes() == 0) {
            Logger2.info(TAG, "mGuideDialogRegulationBean.getTimes() == 0");
            return;
        }
        // Inside the window a dialog is offered only while the count is below the limit. Example:
        // with days 2 and times 1, a show one day ago with a count of 1 blocks it. A show three
        // days ago falls outside the window, so the count restarts at 0 and the chain runs.
        if (isWithinDays(new Date(lastShowTime), new Date(System.currentTimeMillis()),
                regulation.getDays())) {
            if (showTimes < regulation.getTimes()) {
                checkPriority();
            }
            return;
        }
        showTimes = 0;
        checkPriority();
    }

    private void observePasswordVerify() {
        // The observer is bound to the fragment's view lifecycle, so it is removed when the view
        // is destroyed.
        guildViewModel.getVerifyResult().observe(fragment.getViewLifecycleOwner(), this::verifySetPassword);
    }

    /**
     * Needs regulation and userProfile to be set, which loadRegulations ensures before
     * checkPriority. message is used as the title and has as the positive button text.
     */
    @Override
    public void showGuideDialog(int message, final String about, final String dialogType, int has) {
        // The start time is written only when the previous window has expired, so the window is
        // anchored at its first showing. Example: with days 7 and times 2, a showing on day 3
        // keeps the day-0 time.
        if (!isWithinDays(new Date(lastShowTime), new Date(System.currentTimeMillis()),
                regulation.getDays())) {
            AccountSpHelper.getInstance(fragment.requireContext()).put(SHOW_DIALOG_LAST_TIME + userProfile.getSsoid(),
                    System.currentTimeMillis());
        }
        AccountSpHelper.getInstance(fragment.requireContext()).put(SHOW_DIALOG_TYPE + userProfile.getSsoid(), dialogType);
        showTimes++;
        AccountSpHelper.getInstance(fragment.requireContext()).put(SHOW_DIALOG_TIMES + userProfile.getSsoid(), showTimes);
        TraceReporter.INSTANCE.track(UserinfoGuideDialogTrace.improveDataDialog(dialogType));
        dialog = new AlertDialog.Builder(fragment.requireContext())
                .setTitle(message).setPositiveButton(has, (dialog, which) -> onDialogConfirm(dialogType, about, dialog, which))
                .setNegativeButton(R.string.dialog_userinfo_guide_later,
                        (dialog, which) -> onDialogLater(dialogType, dialog, which))
                .create();
        dialog.show();
    }

    /**
     * Adds calendar days in the default time zone and uses a strict comparison. Example: a start
     * at 10:00 with days 2 gives 10:00 two days later, and an end at exactly that instant is not
     * within. A days value of 0 or less is never within for a past start.
     */
    public boolean isWithinDays(Date startDate, Date endDate, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        Date date = calendar.getTime();
        return date.getTime() > endDate.getTime();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Dismisses a dialog that is still showing when the owner is destroyed, so no dialog
        // window outlives the screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void initUserProfile(UserProfileInfo userProfileInfo) {
        // Only the first non-null profile is kept, so the status observer is registered once;
        // later calls change nothing.
        if (userProfile == null && userProfileInfo != null) {
            userProfile = userProfileInfo;
            // Bound to the fragment's own lifecycle. Every success or error emission reruns
            // loadRegulations, and other statuses are ignored.
            userInfoViewModel.getRealNameVerifyStatus().observe(fragment, new Observer<Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse>>() {
                @Override
                public void onChanged(
                        Resource<SettingCheckUserVerifyStatusBean.UserVerifyStatusResponse> verifyStatusResponseResource) {
                    if (Resource.isSuccess(verifyStatusResponseResource.status)) {
                        if (verifyStatusResponseResource.data != null
                                && TextUtils.isEmpty(verifyStatusResponseResource.data.realName)) {
                            realNameVerified = false;
                        }
                        loadRegulations();
                    } else if (Resource.isError(verifyStatusResponseResource.status)) {
                        // On an error the user is treated as verified, so the VERIFY item counts
                        // as completed.
                        realNameVerified = true;
                        loadRegulations();
                    }
                }
            });
        }
    }

}
