/*
 * Shows a logout reminder page with a toolbar, a status view, a logout button and a static inner
 * preference fragment that lists remind items. Both fragments take LogoutTextViewModel from the
 * activity, so they share one instance: the inner fragment writes page-state strings such as
 * "showLogoutView" or "showLoadingView" to its text LiveData, and the outer fragment observes it.
 * A button click locks the button into a loading animation and sends a click event to
 * StatisticsTracker. If a listener is set, the click then sets its RemindStep state to 1 and
 * passes a successful AcLogoutStepResult to its callback.
 */
package com.platform.account.sign.logout.fragment;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.button.COUILoadingButton;
import com.garberex.appcompat.grid.COUIPercentWidthLinearLayout;
import com.garberex.appcompat.preference.COUIPreferenceCategory;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.jalrovik.anim.LoadingInterpolator;
import com.jalrovik.auth.AuthBridge;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.button.LoadingAnimatorListener;
import com.jalrovik.button.LoadingFrameListener1;
import com.jalrovik.button.LoadingFrameListener2;
import com.jalrovik.button.LoadingFrameListener3;
import com.jalrovik.button.LoadingTextWatcher;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.ui2.NoDoubleClickListener;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dispatch.TaskRunnable;
import com.jalrovik.push.AcPushRegistry;
import com.jalrovik.fragment.BaseFragment;
import com.jalrovik.fragment.SettingsPreferenceFragment;
import com.jalrovik.log.Logger2;
import com.jalrovik.logout3.LogoutTextViewModel;
import com.jalrovik.logout3.LogoutViewModel;
import com.jalrovik.family.CallbackDispatcher;
import com.jalrovik.as.ResultDispatcher;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.logout2.RemindStep;
import com.jalrovik.feedback.task.DispatchRunnable;
import com.jalrovik.ui.SwitchClickListener;
import com.jalrovik.ui3.BottomViewUtil;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.widget.AcPageStatusView;
import com.platform.account.base.widget.AcToolbarContentLayout;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;
import com.platform.account.sign.logout.data.AcLogoutStepResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * View references sit in public fields filled in onViewCreated; the view models are fetched in
 * onCreate, which runs first, so onViewCreated can already observe logoutViewModel.text.
 */
public class AcLogoutRemindFragment extends BaseFragment {

    private static final String TAG = "AcLogoutRemindFragment";
    public COUIPercentWidthLinearLayout logoutLayout;
    public COUILoadingButton logoutButton;
    /**
     * Responsible for full-screen loading page / error page display
     */
    public AcPageStatusView statusView;
    /**
     * Activity-scoped; its reason field is sent as from_id on click, and its stepResult is
     * observed from onCreate.
     */
    public LogoutViewModel remindViewModel;
    /**
     * Not set in this class; when set it must be a cloudsync CallbackDispatcher whose target is a
     * RemindStep and whose payload is a ResponseCallback, because the click handler casts to
     * exactly those types.
     */
    public LogoutRemindListener listener;
    /**
     * Created with the button in onViewCreated, given every configuration change, and released in
     * onDestroyView.
     */
    public ButtonStateHelper buttonAnimHelper;
    public LogoutTextViewModel logoutViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ac_layout_fragment_signin_logout_remind, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AcToolbarContentLayout mToolbarContainer = view.findViewById(R.id.list_container);
        logoutLayout = view.findViewById(R.id.ll_logout);

        /* 展示类页面*/
        statusView = view.findViewById(R.id.psv_logout);

        COUIToolbar toolbar = mToolbarContainer.getToolBar();
        toolbar.setTitle(R.string.ac_string_userinfo_user_settings_user_logout_lable);
        toolbar.setNavigationIcon(R.drawable.coui_menu_ic_cancel);
        toolbar.setNavigationOnClickListener(new SwitchClickListener(8, this));
        logoutButton = view.findViewById(R.id.btn_logout);
        buttonAnimHelper = new ButtonStateHelper(logoutButton, 0);
        BottomViewUtil.applyBottomPadding(requireContext(), logoutLayout);
        logoutButton.setOnClickListener(new NoDoubleClickListener(1000) {
            @Override
            public void onDebouncedClick() {
                Logger2.logInfo(TAG, "callLogoutButton");
                // The button is locked first, and nothing in this handler re-enables it, so a
                // repeat tap cannot fire the step a second time while tracking and the callback
                // run.
                setViewClickable(false);
                Context context = getContext();
                // True when the version code read for the name from XorStrings.getStatusTag() is
                // 200 or more; it is sent below as the string "true" or "false".
                boolean isNewCloud = AppInfoUtil.getVersionCode(context, XorStrings.getStatusTag()) >= 200;
                String pageId = StatisticsTracker.defaultPageId;
                StatisticsTracker tracker = StatisticsTracker.Holder.INSTANCE;
                AcSourceInfo sourceInfo = getSourceInfo();
                String fromId = remindViewModel.reason;
                String isNewCloudValue = "" + isNewCloud;
                HashMap map = CallbackHelper.getMap("log_tag", "account_exist", 7, "event_id", "exit_account_remind_btn");
                map.put("event_result", "page");
                map.put("type", "click");
                map.put("from_id", fromId);
                map.put("isNewCloud", isNewCloudValue);
                map.put("page_mode", "native_page");
                // The extra keys are added before the map is wrapped read-only, so the tracker
                // receives every field but cannot change the map; the second argument is passed as
                // null.
                tracker.track(sourceInfo, null, Collections.unmodifiableMap(map));
                LogoutRemindListener currentListener = listener;
                if (currentListener != null) {
                    // 通知注销流程进入下一步
                    com.jalrovik.cloudsync.CallbackDispatcher remindDispatcher = (com.jalrovik.cloudsync.CallbackDispatcher) currentListener;
                    ((RemindStep) remindDispatcher.target).state = 1;
                    AcLogoutStepResult result = new AcLogoutStepResult(true, false, -322040,
                            "remind logout_button clicked");
                    ((ResponseCallback) remindDispatcher.payload).onResponse(result);
                }
            }
        });
        // Hands a DispatchRunnable built with 18 and this fragment to the registry's main
        // executor.
        AcPushRegistry.ExecutorHolder.INSTANCE.mainExecutor.execute(new DispatchRunnable(18, this));
        // Starts each new view with the button clickable and clears any loading state left on the
        // button object.
        setViewClickable(true);
        // Observes page-state text with the view as owner, so updates stop when the view is
        // destroyed.
        logoutViewModel.text.observe(getViewLifecycleOwner(), new CallbackDispatcher(10, this));
    }

    /**
     * 切换注销按钮的可点击状态，不可点击时展示加载动画
     *
     * @param clickable
     */
    public void setViewClickable(boolean clickable) {
        AuthBridge.logInfoBoolean("setViewClickable clickable=", TAG, clickable);
        // Before onViewCreated the field is still null, so the call only logs and returns.
        if (logoutButton == null) {
            Logger2.logInfo(TAG, "mBtnLogout == null");
            return;
        }
        logoutButton.setClickable(clickable);

        if (clickable) {
            // 当可点击的时候取消按钮动画
            if (1 == logoutButton.D0) {
                logoutButton.D0 = 0;
                logoutButton.setText(logoutButton.E0);
                logoutButton.P0.cancel();
                // M0, N0 and O0 go back to 51, the same value each animator group below starts
                // from.
                logoutButton.M0 = 51;
                logoutButton.N0 = 51;
                logoutButton.O0 = 51;
            }
        } else {
            // 不可点击时展示加载动画
            COUILoadingButton mCOUILoadingButton = logoutButton;
            // The animator set is built once, on the first disabling call, and kept in P0; later
            // calls reuse it.
            if (mCOUILoadingButton.P0 == null) {

                mCOUILoadingButton.addTextChangedListener(new LoadingTextWatcher(mCOUILoadingButton));

                LoadingFrameListener1 firstListener = new LoadingFrameListener1(mCOUILoadingButton);
                // Each listener gets four animators whose values climb 51 to 127.5 to 255 and fall
                // back to 51; in the first group the fourth argument is 0, 133, 467 and 533.
                ValueAnimator mValueAnimator1 = COUILoadingButton.k(51.0F, 127.5F, 133L, 0L, firstListener);
                ValueAnimator mValueAnimator2 = COUILoadingButton.k(127.5F, 255.0F, 67L, 133L, firstListener);
                ValueAnimator mValueAnimator3 = COUILoadingButton.k(255.0F, 127.5F, 67L, 467L, firstListener);
                ValueAnimator mValueAnimator4 = COUILoadingButton.k(127.5F, 51.0F, 133L, 533L, firstListener);
                LoadingFrameListener2 secondListener = new LoadingFrameListener2(mCOUILoadingButton);
                // This group repeats the first with each fourth argument shifted by 333 (0 becomes
                // 333, 467 becomes 800).
                ValueAnimator mValueAnimator5 = COUILoadingButton.k(51.0F, 127.5F, 133L, 333L, secondListener);
                ValueAnimator mValueAnimator6 = COUILoadingButton.k(127.5F, 255.0F, 67L, 466L, secondListener);
                ValueAnimator mValueAnimator7 = COUILoadingButton.k(255.0F, 127.5F, 67L, 800L, secondListener);
                ValueAnimator mValueAnimator8 = COUILoadingButton.k(127.5F, 51.0F, 133L, 866L, secondListener);
                LoadingFrameListener3 thirdListener = new LoadingFrameListener3(mCOUILoadingButton);
                // This group shifts the first group's fourth arguments by 666 (133 becomes 799,
                // 533 becomes 1199).
                ValueAnimator mValueAnimator9 = COUILoadingButton.k(51.0F, 127.5F, 133L, 666L, thirdListener);
                ValueAnimator mValueAnimator10 = COUILoadingButton.k(127.5F, 255.0F, 67L, 799L, thirdListener);
                ValueAnimator mValueAnimator11 = COUILoadingButton.k(255.0F, 127.5F, 67L, 1133L, thirdListener);
                ValueAnimator mValueAnimator12 = COUILoadingButton.k(127.5F, 51.0F, 133L, 1199L, thirdListener);
                mCOUILoadingButton.P0 = new AnimatorSet();
                // All twelve animators go into one AnimatorSet through playTogether, so a single
                // start or cancel controls all three groups.
                mCOUILoadingButton.P0.playTogether(mValueAnimator1, mValueAnimator2, mValueAnimator3, mValueAnimator4, mValueAnimator5, mValueAnimator6, mValueAnimator7, mValueAnimator8, mValueAnimator9, mValueAnimator10, mValueAnimator11, mValueAnimator12);
                mCOUILoadingButton.P0.setInterpolator(new LoadingInterpolator());
                mCOUILoadingButton.P0.addListener(new LoadingAnimatorListener(mCOUILoadingButton));
            }

            // Starts only when D0 is 0, so repeated disabling calls do not restart a running set;
            // the cleared text is restored from E0 in the clickable branch.
            if (0 == mCOUILoadingButton.D0) {
                mCOUILoadingButton.D0 = 1;
                mCOUILoadingButton.setText("");
                mCOUILoadingButton.P0.start();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        buttonAnimHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Both view models come from the activity's store, so the inner preference fragment, which
        // asks for LogoutTextViewModel the same way, gets this same instance.
        remindViewModel = new ViewModelProvider(activity).get(LogoutViewModel.class);
        logoutViewModel = new ViewModelProvider(activity).get(LogoutTextViewModel.class);
        // The fragment itself is the owner because no view exists yet in onCreate; the observer
        // lasts until the fragment is destroyed.
        remindViewModel.stepResult.observe(this, new ResultDispatcher(12, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        buttonAnimHelper.release();
        // Clears any insets listener on the layout so no insets callback reaches it after the view
        // is destroyed.
        if (logoutLayout != null) {
            logoutLayout.setOnApplyWindowInsetsListener(null);
        }
    }

    /**
     * Builds its list from what AcLogoutRemindHelper has already loaded and reports loading or
     * loaded state through the shared LogoutTextViewModel.
     */
    public static class AcLogoutRemindPreferenceFragment extends SettingsPreferenceFragment {

        public LogoutTextViewModel logoutViewModel;

        @Override
        public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
            RecyclerView ret = super.onCreateRecyclerView(inflater, container, savedInstanceState);
            // Nested scrolling is turned off on the list the base class creates; the list is
            // otherwise returned unchanged.
            ret.setNestedScrollingEnabled(false);
            return ret;
        }


        @Override
        public void buildPreferenceScreen() {
            // With a successful load, items are shown at once and the page switches to the logout
            // view; otherwise the loading view is posted and a TaskRunnable holding this fragment
            // is handed to the background executor.
            if (AcLogoutRemindHelper.getIsLoadSuccess()) {
                populateRemindItems(AcLogoutRemindHelper.getRemindInfo().remindInfoList);
                logoutViewModel.text.setValue("showLogoutView");
            } else {
                logoutViewModel.text.setValue("showLoadingView");
                AcPushRegistry.ExecutorHolder.INSTANCE.backgroundExecutor.execute(new TaskRunnable(8, this));
            }
        }

        /**
         * Each call builds a new screen with one category that holds one non-selectable
         * RemindInfoPreference per item, in list order, and then replaces the current screen.
         */
        public void populateRemindItems(List<AcRemindInfoListResponse.RemindInfoItem> remindInfoList) {
            PreferenceManager preferenceManager = getPreferenceManager();
            Context context = requireContext();
            PreferenceScreen preferenceScreen = preferenceManager.createPreferenceScreen(context);
            COUIPreferenceCategory category = new COUIPreferenceCategory(requireContext(), null);
            preferenceScreen.addPreference(category);

            int iconSize = getResources().getDimensionPixelSize(R.dimen.ac_dimen_common_36_dp);
            // An empty list leaves only the empty category; a null list throws here at size().
            int size = remindInfoList.size();
            for (int i = 0; i < size; i++) {
                AcRemindInfoListResponse.RemindInfoItem remindInfo = remindInfoList.get(i);
                // Every item but the last gets a divider: with three items, indexes 0 and 1 give
                // true and index 2 gives false.
                boolean showDivider = (i != size - 1);
                RemindInfoPreference preference = new RemindInfoPreference(this,
                        requireContext(), iconSize, remindInfo, showDivider);

                preference.setSelectable(false);
                preference.setTitle(remindInfo.title);
                // The content is parsed as HTML for the summary, while the title is set as plain
                // text.
                preference.setSummary(Html.fromHtml(remindInfo.content));
                category.addPreference(preference);
            }
            setPreferenceScreen(preferenceScreen);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // Assigned before super.onCreate so the field is already set if the base onCreate
            // leads into buildPreferenceScreen, which uses it.
            logoutViewModel = new ViewModelProvider(requireActivity()).get(LogoutTextViewModel.class);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onViewCreated(View view,
                                  Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            View v = view.findViewById(R.id.appbar_layout);
            // The base layout may not contain appbar_layout, so it is hidden only when
            // findViewById returns a view.
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Declares no methods; the click handler treats any listener as a cloudsync CallbackDispatcher
     * through a cast.
     */
    public interface LogoutRemindListener {

    }
}
