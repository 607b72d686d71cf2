/*
 * Shows the user's push message categories as a list of switches and sends each switch change to
 * the server through the activity-scoped VipSettingsViewModel. When the view is created, the
 * adapter is built over a shared item list, then the fragment observes network-state events and
 * the category list. Each refresh rebuilds that list and tags every entity with a display type: 1
 * when system notifications are off and the hint banner is shown, 2 on network loss or load
 * failure, and 3 for normal content. The last non-hint type is kept in mContentDisplayType, so
 * onResume can restore it once notifications are re-enabled.
 */
package com.platform.usercenter.vip.ui.mine;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrovik.app.AppContext;
import com.jalrovik.check.CheckUtils;
import com.jalrovik.resource.Resource;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.log.Logger2;
import com.jalrovik.params.PushParamHelper;
import com.jalrovik.push.PushCategoryCallback;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.track.PageTrack;
import com.jalrovik.util.GridUtils;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.statistics.util.LogUtil;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.mine.MineNotificationEntity;
import com.platform.usercenter.vip.ui.mine.adapter.VipMinePushCategoryAdapter;
import com.platform.usercenter.vip.ui.viewmodel.VipSettingsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @description push 消息内容管理
 */
@PageTrack(pid = "mine_pushcategory_list_fragment")
public final class MinePushCategoryListFragment extends BaseCommonFragment implements PushCategoryCallback.OnSwitchChangeListener {

    private static final String TAG = MinePushCategoryListFragment.class.getSimpleName();

    private NearRecyclerView mRecyclerView;
    private VipSettingsViewModel settingsViewModel;
    private View mNotificationHint;
    private VipMinePushCategoryAdapter mVipMinePushCategoryAdapter;
    private NearRotatingSpinnerDialog progressDialog;
    /**
     * Holds one header string followed by the category entities. It is handed to the adapter once
     * and then cleared and refilled in place, never replaced.
     */
    private List<Object> mDataList = new ArrayList<>();
    /**
     * Holds the last list set by setCategoryList. Failure paths and network events rebuild the
     * rows from this list, so they reuse the previous categories.
     */
    private List<? extends MineNotificationEntity> mineNotificationList = new ArrayList<>();
    /**
     * Holds the last display type other than 1. For example, with notifications off a successful
     * load sets this to 3 but shows type 1. After the user enables notifications and returns,
     * onResume restores 3.
     */
    private int mContentDisplayType = 3;

    /**
     * Treats notifications as disabled when they are off for the whole app or when the app's
     * channel is blocked.
     */
    private boolean isNotificationDisabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(AppContext.context);
        return !manager.areNotificationsEnabled() || isChannelBlocked(manager);
    }

    private boolean isChannelBlocked(NotificationManagerCompat manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = manager.getNotificationChannel("usercenter");
            // A missing channel is not treated as blocked. Below Android O this method always
            // returns false.
            if (channel != null && channel.getImportance() <= NotificationManager.IMPORTANCE_NONE) {
                return true;
            }
            LogUtil.d(TAG, "application switch yes");
        }
        return false;
    }

    /**
     * Builds the JSON request from the category, the new checked state and the current rows, then
     * shows a spinner. The spinner is closed by whichever of the success or failure handlers runs.
     */
    private void updateCategoryStatus(@NonNull MineNotificationEntity entity,
                                      @NonNull CompoundButton buttonView,
                                      @NonNull List<Object> mData, int position) {
        String json = PushParamHelper.Companion.splicingJsonParam(entity.getCategory(), buttonView.isChecked(), mData);
        Logger2.debug(TAG, "splicingJsonParam json" + json);
        StatisticsTracker.Companion.trackSwitchChange(
                entity.getCategory(),
                buttonView.isChecked() ? "1" : "0"
        );

        // Replaces the progressDialog field each time. The dismiss calls in both result handlers
        // close whatever dialog that field holds at that point.
        showLoadingDialog();

        // The result is observed with the activity as owner, so the handlers run only while the
        // activity is at least started. The observer removes itself after the first result.
        observeOnce(settingsViewModel.updateSettings(json), response -> {
            if (response.isSuccess()) {
                onStatusUpdateSuccess(entity, buttonView, position);
            } else {
                Logger2.warn(TAG, "updatePushCategoryStatus Fail" + response.message);
                onStatusUpdateFailed(buttonView);
            }
        });
    }

    private <T> void observeOnce(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(requireActivity(), new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // The observer is removed before the handler runs, so a value emitted during
                // handling is not delivered to it again.
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    /**
     * Turning a switch on sends the update right away. Turning it off first asks for confirmation.
     */
    @Override
    public void onSwitchChanged(@NonNull MineNotificationEntity entity,
                                @NonNull CompoundButton buttonView,
                                @NonNull List<Object> mData, int position) {
        if (!buttonView.isChecked()) {
            showSwitchOffDialog(buttonView, entity, mData, position);
        } else {
            updateCategoryStatus(entity, buttonView, mData, position);
        }
    }

    /**
     * Builds the dialog text from format templates. The category title fills the title, and the
     * description fills the message.
     */
    private void showSwitchOffDialog(@NonNull CompoundButton buttonView,
                                     @NonNull MineNotificationEntity bean,
                                     @NonNull List<Object> mData, int position) {
        CompoundButton finalButtonView = buttonView;
        MineNotificationEntity finalBean = bean;
        List<Object> finalMData = mData;
        int finalPosition = position;
        String title = AppContext.context.getResources()
                .getString(R.string.ucvip_portal_mine_setting_messagemanager_dialog_hint_title);
        String message = AppContext.context.getResources()
                .getString(R.string.ucvip_portal_mine_setting_messagemanager_dialog_hint_message);
        {
            String desc = bean.getDesc();
            if (!TextUtils.isEmpty(desc)) {
                // A non-empty description loses its first two characters before it goes into the
                // message.
                desc = desc.substring(2, desc.length());
            }
            title = String.format(title, bean.getTitle());
            message = String.format(message, desc);
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(AppContext.context.getString(R.string.ucvip_portal_dialog_hint_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    // Cancelling undoes the user's toggle so the switch matches the stored state
                    // again. No request is sent.
                    revertSwitch(finalButtonView);
                })
                .setPositiveButton(AppContext.context.getString(R.string.ucvip_portal_dialog_hint_sure), (dialog, which) -> {
                    updateCategoryStatus(finalBean, finalButtonView, finalMData, finalPosition);
                    dialog.dismiss();
                }).create().show();
    }

    /**
     * Flips the switch back. Its listener may fire again as a result.
     */
    private void revertSwitch(@NonNull CompoundButton buttonView) {
        buttonView.setChecked(!buttonView.isChecked());
    }

    /**
     * Stores the new list and marks normal content as the state to restore. The rows show type 1
     * instead if notifications are currently disabled.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void setCategoryList(@NonNull List<? extends MineNotificationEntity> mineNotificationEntityList) {
        this.mineNotificationList = mineNotificationEntityList;
        mContentDisplayType = 3;
        refreshAdapter(updateNotificationHintVisibility() ? 1 : 3);
        StatisticsTracker.Companion.trackCategoryList(mineNotificationEntityList, true);
    }


    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the root view's layout_* attributes are
        // ignored.
        View view = inflater.inflate(R.layout.ucvip_portal_vip_fragment_setting_notification, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks notification permission on every resume. This covers the user coming back from
        // the system settings screen.
        refreshDisplayType();
    }

    /**
     * The ViewModel is scoped to the activity, so it and its data outlive this fragment's view.
     */
    @SuppressLint({"UseRequireInsteadOfGet", "NotifyDataSetChanged"})
    private void initViewModel() {
        // Skips setup when the fragment is not attached, because requireActivity would throw.
        if (!isAdded()) {
            Logger2.info(TAG, "fragment not add");
            return;
        }
        VipSettingsViewModel.Factory factory = new VipSettingsViewModel.Factory();
        settingsViewModel = ViewModelProviders.of(requireActivity(), factory).get(VipSettingsViewModel.class);

        LiveData<Resource<List<MineNotificationEntity>>> categoryList = settingsViewModel.getNotificationList(true);
        observeCategoryList(categoryList);
    }

    private void observeCategoryList(LiveData<Resource<List<MineNotificationEntity>>> categoryList) {
        // The view lifecycle owner stops delivery once the view is destroyed, so results never
        // touch stale views.
        categoryList.observe(getViewLifecycleOwner(), listResource -> {
            handleListResult(listResource);
        });
    }

    private void handleListResult(Resource<List<MineNotificationEntity>> listResource) {
        if (handleListError(listResource)) {
            // handleListError may have shown type 1 without changing mContentDisplayType. Setting
            // 2 here makes the next resume with notifications on show the error state.
            mContentDisplayType = 2;
            return;
        }

        setCategoryList(listResource.data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, because initData and the refresh paths use the recycler view
        // and hint banner it looks up.
        initView(view);
        initData();
    }

    private void onHintButtonClick(View view) {
        onNotificationHintClick();
    }

    /**
     * Rebuilds every row with the given display type and redraws the whole list. Type 1 is never
     * saved, so the state behind the hint banner survives. Unknown values fall back to type 1
     * rows.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void refreshAdapter(int display) {
        if (display != 1) {
            mContentDisplayType = display;
        }
        switch (display) {
            case 2:
                buildDisplayList(mineNotificationList, 2);
                break;

            case 3:
                buildDisplayList(mineNotificationList, 3);
                break;

            case 1:
            default:
                buildDisplayList(mineNotificationList, 1);
                break;
        }

        mVipMinePushCategoryAdapter.notifyDataSetChanged();
    }

    private void onStatusUpdateFailed(@NonNull CompoundButton buttonView) {
        // Puts the switch back to its previous state, because the server did not accept the
        // change.
        revertSwitch(buttonView);

        Toast.makeText(AppContext.context, AppContext.context.getString(R.string.upgrade_network_error), Toast.LENGTH_SHORT).show();

        progressDialog.dismiss();
    }

    private void onStatusUpdateSuccess(@NonNull MineNotificationEntity bean,
                                       @NonNull CompoundButton buttonView, int position) {
        // On success the new state is written to shared preferences under the category key.
        // buildDisplayList reads that value on the next rebuild.
        BsSpHelper.setSpValue(AppContext.context, bean.getCategory(), buttonView.isChecked());
        bean.setSwitchStatus(buttonView.isChecked());
        // Only the changed row is refreshed, with the entity passed as the change payload.
        mVipMinePushCategoryAdapter.notifyItemChanged(position, bean);
        progressDialog.dismiss();
    }

    /**
     * The adapter must exist before either observer is registered, because both of them end in
     * refreshAdapter, which notifies it.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    private void initData() {
        mVipMinePushCategoryAdapter = new VipMinePushCategoryAdapter(requireContext(), mDataList, this);

        observeNetworkState();

        mRecyclerView.setAdapter(mVipMinePushCategoryAdapter);

        initViewModel();
    }

    private void observeNetworkState() {
        MinePushCategoryListFragment fragment = this;
        // Observed with the view lifecycle owner, so it is removed when the view is destroyed.
        LiveEventBus.get("eventNetworkState").observe(getViewLifecycleOwner(), value -> {
            onNetworkStateChanged(fragment, value);
        });
    }

    /**
     * The value is unboxed to a boolean, so the event is expected to carry a Boolean. A connected
     * network shows type 3 and a lost one shows type 2, and either way the notification hint is
     * ignored.
     */
    private static void onNetworkStateChanged(MinePushCategoryListFragment fragment, Object value) {
        if ((boolean) value) {
            //网络已连接
            fragment.refreshAdapter(3);
            return;
        }

        //网络已断开
        fragment.refreshAdapter(2);
    }

    private void initView(View view) {
        mRecyclerView = view.findViewById(R.id.ucvip_portal_vip_fragment_setting_rv);
        // Vertical scrolling is turned off in the layout manager.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The same side padding from GridUtils is applied to the left and right, with none at the
        // top or bottom.
        int padding = GridUtils.getSidePadding(getContext());
        mRecyclerView.setPadding(padding, 0, padding, 0);

        mNotificationHint = view.findViewById(R.id.ucvip_portal_vip_fragment_setting_notification_hint);

        view.findViewById(R.id.ucvip_portal_vip_setting_notification_hint_message_button).setOnClickListener(view1 -> {
            onHintButtonClick(view1);
        });
    }

    /**
     * For each entity, the stored preference value wins over the server's switch status. The
     * server value is used only as the default when no preference exists, and a null result counts
     * as off.
     */
    private void buildDisplayList(@NonNull List<? extends MineNotificationEntity> data, int displayType) {
        mDataList.clear();
        mDataList.add(AppContext.context.getString(R.string.ucvip_portal_mine_setting_messagemanager_notice));

        for (MineNotificationEntity bean : data) {
            Boolean spValue = (Boolean) BsSpHelper.getSpValue(AppContext.context, bean.getCategory(), bean.getSwitchStatus(), boolean.class);
            bean.setSwitchStatus(spValue != null && spValue);
            bean.setDisplayType(displayType);
            Logger2.debug(TAG, "mineNotificationList is entity" + bean);
            mDataList.add(bean);
        }
    }

    private void onNotificationHintClick() {
        openNotificationSettings();
        StatisticsTracker.Companion.trackHintButtonClick();
    }

    /**
     * Shows the hint state when notifications are disabled, otherwise restores the last saved
     * content type.
     */
    private void refreshDisplayType() {
        if (updateNotificationHintVisibility()) {
            refreshAdapter(1);
        } else {
            refreshAdapter(mContentDisplayType);
        }
    }

    private void showLoadingDialog() {
        progressDialog = new NearRotatingSpinnerDialog(requireContext());
        progressDialog.setTitle(R.string.ucvip_portal_loading);
        progressDialog.show();
    }

    /**
     * Returns true and shows type 1 or 2 in four cases: a null resource, null data, empty data, or
     * an error status. Any status with null or empty data counts as a failure. Each failure
     * records tracking with the previously held list, not the new data.
     */
    private boolean handleListError(Resource<List<MineNotificationEntity>> listResource) {
        if (CheckUtils.INSTANCE.isNull(listResource)) {
            refreshAdapter(updateNotificationHintVisibility() ? 1 : 2);
            StatisticsTracker.Companion.trackCategoryList(mineNotificationList, false);
            return true;
        } else {
            // Logged for every non-null resource, including successful ones.
            Logger2.info(TAG, "errorHandle Error" + listResource.message);
            if (CheckUtils.INSTANCE.isNull(listResource.data)) {
                refreshAdapter(updateNotificationHintVisibility() ? 1 : 2);
                StatisticsTracker.Companion.trackCategoryList(mineNotificationList, false);
                return true;
            } else if (CheckUtils.INSTANCE.isEmpty(listResource.data)) {
                refreshAdapter(updateNotificationHintVisibility() ? 1 : 2);
                StatisticsTracker.Companion.trackCategoryList(mineNotificationList, false);
                return true;
            } else if (Resource.isError(listResource.status)) {
                refreshAdapter(updateNotificationHintVisibility() ? 1 : 2);
                StatisticsTracker.Companion.trackCategoryList(mineNotificationList, false);
                return true;
            }
        }

        return false;
    }

    /**
     * Uses the public per-app notification screen on Android O and later. From 5.0 up to that
     * point it uses the action string with package and uid extras. Below 5.0 it falls back to the
     * app details page. NEW_TASK is set on the intent in every case.
     */
    @SuppressLint({"UseRequireInsteadOfGet", "ObsoleteSdkInt"})
    private void openNotificationSettings() {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0以上
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Android 5.0以上
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", getContext().getPackageName());
            intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Shows or hides the hint banner as a side effect and returns whether notifications are
     * disabled. Every call that finds them disabled records an exposure event, including calls
     * made on each resume.
     */
    private boolean updateNotificationHintVisibility() {
        final boolean notificationDisabled = isNotificationDisabled();

        if (notificationDisabled) {
            mNotificationHint.setVisibility(View.VISIBLE);
            StatisticsTracker.Companion.trackHintExposure();
        } else {
            mNotificationHint.setVisibility(View.GONE);
        }

        return notificationDisabled;
    }

    /**
     * Cannot be instantiated and declares no members.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
