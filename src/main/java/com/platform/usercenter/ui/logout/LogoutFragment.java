/*
 * Shows a logout confirmation panel that lists icons and names of certain installed apps, with one
 * button that keeps user data and one that clears it. onViewCreated wires the buttons and fills
 * mAppIconDataList synchronously, choosing the app set by mIsOverseaOp. It also posts a task that
 * sizes the icon grid after layout and hands the list to the adapter. A button press goes through
 * logout, which reads the needPd argument and then either finishes with a result, shows a
 * no-network toast, or delegates to the LogoutObserver that onCreate registered on the lifecycle.
 */
package com.platform.usercenter.ui.logout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.device.DeviceUtil;
import com.jalrovik.log.Logger;
import com.jalrovik.network.NetworkUtils2;
import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.track.PageTrack;
import com.jalrovik.ui.BitmapUtil;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.ToastUtil;
import com.heytap.nearx.uikit.utils.NearDisplayUtil;
import com.platform.usercenter.utils.NearTextViewCompatUtil;
import com.platform.usercenter.account.apk.AcDiffTechnologyTrace;
import com.platform.usercenter.account.apk.LoginHalfTrace;
import com.platform.usercenter.account.apk.QuitAccountTrace;
import com.platform.usercenter.account.apk.R;
import com.platform.usercenter.account.apk.SelfPageTrace;
import com.platform.usercenter.account.support.network.CommonUrlConstants;
import com.platform.account.base.utils.ui.DensityUtil;
import com.platform.usercenter.account.util.UcNavigationUtils;
import com.platform.usercenter.data.AppIconData;
import com.platform.usercenter.data.LogoutBean;
import com.platform.usercenter.observer.LogoutObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.ui.adapter.AcLogoutAppIconAdapter;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.widget.AppIconDecoration;
import com.platform.usercenter.widget.AppIconDecorationGridNum6;

import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;

/**
 * Logout confirmation panel: finishes with the result directly when no password is needed,
 * otherwise hands the logout to {@link LogoutObserver}.
 */
@PageTrack(pid = "LogoutFragment")
public class LogoutFragment extends BaseApkInjectPanelFragment implements View.OnClickListener {

    private static final String TAG = "LogoutFragment";

    /**
     * Filled synchronously in onViewCreated before the posted layout task reads it; cleared there
     * first so a recreated view does not duplicate entries.
     */
    private final List<AppIconData> mAppIconDataList = new ArrayList<>();

    @Inject
    ViewModelProvider.Factory mFactory;

    private LogoutObserver mLogoutObserver;
    /**
     * Overwritten on every logout call with the pressed button's choice.
     */
    boolean mIsClear; // clear user data
    /**
     * Selects the oversea app set over the default one when icons are collected in onViewCreated.
     */
    boolean mIsOverseaOp;
    private ActivityResultLauncher<LogoutBean> logoutLauncher;

    /**
     * Returns the installed label, or null when any exception is thrown, for example when the
     * package is not installed.
     */
    private String getAppName(Context context, String packageName) {
        PackageManager pm = context.getApplicationContext().getPackageManager();

        String appName = null;
        try {
            ApplicationInfo info = pm.getPackageInfo(packageName, 0).applicationInfo;
            appName = info.loadLabel(pm).toString();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("getAppName---->" + e);
        }

        return appName;
    }

    /**
     * Checks packName case-insensitively against a fixed sequence of packages. The first seven map
     * to local strings; for example "com.android.mms" yields the smsmms string. The encrypted
     * entry and the three oversea packages use the installed label, and anything else yields "".
     * The oversea Wi-Fi package is not in the sequence, so its icon gets an empty name.
     */
    private String getAppNameByPackName(String packName) {
        if (!CommonUrlConstants.getGallery3DMultPackageName().equalsIgnoreCase(packName)) {
            if (!"com.android.contacts".equalsIgnoreCase(packName)) {
                if (!"com.android.phone".equalsIgnoreCase(packName)) {
                    if (!"com.android.mms".equalsIgnoreCase(packName)) {
                        if (!CommonUrlConstants.getCalendarMultPackageName().equalsIgnoreCase(packName)) {
                            if (!CommonUrlConstants.getNoteMultPackageName().equalsIgnoreCase(packName)) {
                                if (!CommonUrlConstants.getBrowserMultPackageName().equalsIgnoreCase(packName)) {
                                    if (!UCXor8Util.encrypt("").equalsIgnoreCase(packName)) {
                                        if (!CommonUrlConstants.getOverSeaOpGalleryPackageName().equalsIgnoreCase(packName)) {
                                            if (!CommonUrlConstants.getOverSeaOpNotePackageName().equalsIgnoreCase(packName)) {
                                                if (!CommonUrlConstants.getOverSeaOpRecordPackageName().equalsIgnoreCase(packName)) {
                                                    return "";
                                                }
                                                return getAppName(requireContext(), CommonUrlConstants.getOverSeaOpRecordPackageName());
                                            }
                                            return getAppName(requireContext(), CommonUrlConstants.getOverSeaOpNotePackageName());
                                        }
                                        return getAppName(requireContext(), CommonUrlConstants.getOverSeaOpGalleryPackageName());
                                    }
                                    // For this entry the label is loaded for packName itself,
                                    // compared against the encrypted constant as it stands.
                                    return getAppName(requireContext(), packName);
                                }
                                return getResources().getString(R.string.ac_diff_browser);
                            }
                            return getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_note);
                        }
                        return getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_calender);
                    }
                    return getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_smsmms);
                }
                return getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_dialer);
            }
            return getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_contacts);
        }
        return getResources().getString(R.string.ac_diff_uc_logout_cloud_guide_gallery3d);
    }

    private void logout(boolean isExitClearData) {
        mIsClear = isExitClearData;
        // A missing key reads as false, which takes the direct-finish branch below.
        boolean needPd = getArguments().getBoolean(LogoutRemindParentFragment.needPdKey);
        if (mIsClear) {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitClearBtn("loading"));
        } else {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn("loading"));
        }
        // The "delect"/"remain" labels and needPd are reported for both buttons before any branch
        // runs.
        TraceReporter.INSTANCE.upload(AcDiffTechnologyTrace.logout(mIsClear ? "delect" : "remain", String.valueOf(needPd)));
        TraceReporter.INSTANCE.upload(QuitAccountTrace.quitDialogBtn(String.valueOf(needPd)));

        Logger.info(TAG, "need_pd is " + needPd);
        if (!needPd) {
            //无需密码时直接登出
            if (mIsClear) {
                TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitClearBtn("success"));
            } else {
                TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn("success"));
            }
            // With no password needed, the activity finishes with RESULT_OK and the isClearData
            // choice for its caller to act on.
            Intent data = new Intent();
            data.putExtra("isClearData", mIsClear);
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        } else if (!NetworkUtils2.isNetworkAvailable(requireActivity())) {
            ToastUtil.showToast(getActivity(), R.string.network_status_tips_no_connect);
            if (mIsClear) {
                TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitClearBtn(
                        getString(R.string.network_status_tips_no_connect)));
            } else {
                TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirstExitBtn(
                        getString(R.string.network_status_tips_no_connect)));
            }
        } else {
            // The observer is the instance registered in onCreate and carries the clear-data
            // choice.
            mLogoutObserver.logout(mIsClear);
        }
    }

    private void setApplicationIconDisplay() {
        setInstallPkgIconStatus(CommonUrlConstants.getGallery3DMultPackageName());
        setInstallPkgIconStatus("com.android.contacts");
        setInstallPkgIconStatus(CommonUrlConstants.getCalendarMultPackageName()); // 日历
        setInstallPkgIconStatus(CommonUrlConstants.getNoteMultPackageName()); // 便签
        setInstallPkgIconStatus(CommonUrlConstants.getBrowserMultPackageName()); // 浏览器
        if (DeviceUtil.shouldShowExtraApp()) {
            setInstallPkgIconStatus(UCXor8Util.encrypt(""));
        }
    }

    @SuppressLint("NewApi")
    private void setInstallPkgIconStatus(String pkgName) {
        // A null icon adds no entry, so the list only holds packages for which PackageUtil
        // returned an icon.
        Drawable icon = PackageUtil.getPkgPackageIcon(requireContext(), pkgName);
        if (icon != null) {
            // Adaptive icons are flattened to a bitmap before being used.
            if (DeviceUtil.isAdaptiveIconSupported() && icon instanceof AdaptiveIconDrawable) {
                AdaptiveIconDrawable adaptiveIconDrawable = (AdaptiveIconDrawable) icon;
                Bitmap bitmap = BitmapUtil.fromAdaptiveIcon(adaptiveIconDrawable);
                icon = new BitmapDrawable(requireContext().getResources(), bitmap);
            }
            // Bounds are fixed at 48dp square, e.g. 144 px at density 3.
            int iconSize = DensityUtil.dip2px(requireContext(), 48.0F);
            icon.setBounds(0, 0, iconSize, iconSize);
            AppIconData appIconData = new AppIconData();
            appIconData.mAppName = getAppNameByPackName(pkgName);
            appIconData.mIcon = icon;
            mAppIconDataList.add(appIconData);
        }
    }

    private void setOpApplicationIconDisplay() {
        setInstallPkgIconStatus(CommonUrlConstants.getOverSeaOpGalleryPackageName());
        setInstallPkgIconStatus("com.android.contacts");
        setInstallPkgIconStatus(CommonUrlConstants.getOverSeaOpWifiPackageName());
        setInstallPkgIconStatus(CommonUrlConstants.getOverSeaOpNotePackageName());
        setInstallPkgIconStatus(CommonUrlConstants.getOverSeaOpRecordPackageName());

    }
    
    @Override
    public void onAttach(@NonNull Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account","Diff_Ui","LogoutFragment");
        
        super.onAttach(context);
        
    }

    @Override
    public void onClick(View v) {
        // Both exit buttons share this handler; the clear-data button passes true.
        int i = v.getId();
        if (i == R.id.btn_exit) {
            logout(false);
        } else if (i == R.id.btn_exit_selected) {
            logout(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account","Diff_Ui","LogoutFragment",getArguments());
        super.onCreate(savedInstanceState);
        //页面上报
        uploadStatistics(SelfPageTrace.quitAccount());
        // Sets the diff background colour while the panel exists; onDestroy restores the ac
        // colour.
        UcNavigationUtils.unScrollPage(requireActivity(), getResources().getColor(R.color.diff_color_global_bg));
        // 注册退出登录观察者
        mLogoutObserver = new LogoutObserver(this, mFactory);
        getLifecycle().addObserver(mLogoutObserver);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account","Diff_Ui","LogoutFragment");
    
        View view = inflater.inflate(R.layout.fragment_logout_cloud, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account","Diff_Ui","LogoutFragment");
        super.onDestroy();
        UcNavigationUtils.unScrollPage(requireActivity(), getResources().getColor(R.color.ac_color_global_bg));
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account","Diff_Ui","LogoutFragment");
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account","Diff_Ui","LogoutFragment");
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_exit).setOnClickListener(this);
        // The back button only reports cancel traces and finishes the activity, without setting a
        // result.
        view.findViewById(R.id.iv_back).setOnClickListener(
                v -> {
                    TraceReporter.INSTANCE.upload(AcDiffTechnologyTrace.logoutOnClick("cancel"));
                    TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirstCancelBtn());
                    requireActivity().finish();
                });
        TextView exitSelctedBtn = view.findViewById(R.id.btn_exit_selected);
        NearTextViewCompatUtil.setPressRippleDrawable(exitSelctedBtn);

        exitSelctedBtn.setOnClickListener(this);

        // Posted so it runs after layout, when the RecyclerView's measured width is known; the
        // isAdded check skips it if the fragment was detached in between.
        view.post(() -> {
            if (!this.isAdded()) {
                Logger.warn(TAG, "not attached to context");
                return;
            }

            RecyclerView appIcons = view.findViewById(R.id.rv_app_icons);
            int iconWidth = DimenUtil.dp2px(requireContext(), 54.0F);
            LinearLayoutManager linearLayoutManager;
            GridLayoutManager gridLayoutManager;
            // Window types 2 and 3 get six columns, others four. The spare width is split over the
            // gaps between icons. For example, a width of 1080 px with a 54dp icon at density 3
            // (162 px) gives (1080 − 972) / 5 = 21 px for six columns and (1080 − 648) / 3 = 144
            // px for four, using integer division.
            if (NearDisplayUtil.getWindowType(this.requireContext()) == 2 || NearDisplayUtil.getWindowType(
                    this.requireContext()) == 3) {
                int itemDecrationCount = 5;
                int margin = (appIcons.getMeasuredWidth() - iconWidth * 6) / itemDecrationCount;

                AppIconDecorationGridNum6 appIconDecoration = new AppIconDecorationGridNum6(margin);
                appIcons.addItemDecoration(appIconDecoration);
                gridLayoutManager = new GridLayoutManager(requireActivity(), 6);
            } else {
                int itemDecrationCount = 3;
                int margin = (appIcons.getMeasuredWidth() - iconWidth * 4) / itemDecrationCount;

                AppIconDecoration appIconDecoration = new AppIconDecoration(margin);
                appIcons.addItemDecoration(appIconDecoration);
                gridLayoutManager = new GridLayoutManager(requireActivity(), 4);
            }

            linearLayoutManager = new LinearLayoutManager(getActivity());
            final AcLogoutAppIconAdapter adapter = new AcLogoutAppIconAdapter(requireActivity());
            appIcons.setAdapter(adapter);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            appIcons.setLayoutManager(gridLayoutManager);
            // Receives the list filled synchronously further down in this method, which has
            // already run by the time this posted task executes.
            adapter.updateAppIcons(mAppIconDataList);
        });

        mAppIconDataList.clear(); // 清除缓存
        if (mIsOverseaOp) {
            setOpApplicationIconDisplay();
        } else {
            setApplicationIconDisplay();
        }

        // The page-shown trace is uploaded only when at least one app icon was found.
        if (Boolean.TRUE == CollectionUtils.isEmpty(mAppIconDataList)) {
            return;
        } else {
            TraceReporter.INSTANCE.upload(LoginHalfTrace.exitAccountFirst());
        }
    }
    
    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account","Diff_Ui","LogoutFragment");
    
        super.onDestroyView();
        
    }
    
    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account","Diff_Ui","LogoutFragment");
    
        super.onPause();
        
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account","Diff_Ui","LogoutFragment");
        super.onStart();
        
    }
    
    @Override
    public void onStop() {
        // Every lifecycle hook reports to the fragment injector with fixed module and page labels
        // before calling super.
        FragmentInjector.INSTANCE.injectOnStop("Account","Diff_Ui","LogoutFragment");
        
        super.onStop();
        
    }

}
