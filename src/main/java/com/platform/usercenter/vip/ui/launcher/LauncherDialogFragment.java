/*
 * Shows a bottom sheet that tells the user the current region is unsupported. It offers three
 * actions: remove the launcher entry, open system settings to change the region, or cancel.
 * onCreateDialog builds the sheet and locks it in place, then createDialogView inflates the
 * content, fills the texts with the app name and the region's display name, and wires the buttons.
 * Cancel, remove and the back key each finish the hosting activity, while change-region only
 * launches settings and leaves the sheet up. Creating the fragment and each button click send a
 * report event, and the codes "0", "1" and "2" tell the buttons apart.
 */
package com.platform.usercenter.vip.ui.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.device.DeviceTypeUtils;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.jalrovik.region.RegionList;
import com.jalrovik.region.RegionPrefs;
import com.jalrovik.report.ReportEventFactory;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.util.DimenUtil;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.platform.usercenter.vip.R;

public class LauncherDialogFragment extends DialogFragment {

    /**
     * Kept so onConfigurationChanged can resize the sheet and onDestroy can dismiss it; null
     * before onCreateDialog and after onDestroy.
     */
    private NearBottomSheetDialog dialog;

    @SuppressLint("InflateParams")
    private View createDialogView() {
        @SuppressLint("InflateParams")
        View inflate = getLayoutInflater().inflate(R.layout.ucvip_portal_vip_launche_bottom_dialog, null);
        TextView tvRemoveRegionBt = inflate.findViewById(R.id.tv_remove_region_bt);
        TextView tvChangeRegionBt = inflate.findViewById(R.id.tv_change_region_bt);

        TextView tvLauncherContent = inflate.findViewById(R.id.tv_launcher_dialog_content);
        NearButton cancelButton = inflate.findViewById(R.id.nbt_launcher_dialog_cancel_bt);
        TextView tvChangeRegionContent = inflate.findViewById(R.id.tv_change_region_content);
        TextView tvRemoveRegionContent = inflate.findViewById(R.id.tv_remove_region_content);
        NestedScrollView scrollView = inflate.findViewById(R.id.scrollView);
        View dividerLine = inflate.findViewById(R.id.v_divider_line);

        // Starts hidden because the scroll view begins at the top; the scroll listener below shows
        // it once the content moves.
        dividerLine.setVisibility(View.GONE);

        String appName = AppInfoUtil2.getAppName(AppContext.context,
                AppContext.context.getPackageName());
        tvLauncherContent.setText(getString(R.string.ucvip_portal_laucher_dialog_new_describe, appName));

        tvRemoveRegionContent.setText(getString(R.string.ucvip_portal_laucher_dialog_remove_icon_new_content, appName));
        // An empty saved region falls back to FoldUtils.getDefaultRegion() before the support
        // check.
        String regionCode = RegionPrefs.getSavedRegion();
        if (TextUtils.isEmpty(regionCode)) {
            regionCode = FoldUtils.getDefaultRegion();
        }
        // A code outside the supported list gets the generic default tip instead of a region name.
        // A supported code is resolved to its localized name, for example "DE" looks up the string
        // resource ucvip_portal_laucher_region_de.
        if (!RegionList.supportedRegions().contains(regionCode)) {
            tvChangeRegionContent.setText(getString(R.string.ucvip_portal_laucher_dialog_change_region_new_content,
                    appName, getString(R.string.ucvip_portal_laucher_dialog_change_Default_tip)));
        } else {
            tvChangeRegionContent.setText(getString(R.string.ucvip_portal_laucher_dialog_change_region_new_content,
                    appName, getRegionName(regionCode)));
        }

        scrollView.setOnScrollChangeListener(
                (NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY)
                        -> updateDividerVisibility(dividerLine, v, scrollX, scrollY, oldScrollX, oldScrollY));
        cancelButton.setOnClickListener(this::onCancelClick);
        tvRemoveRegionBt.setOnClickListener(this::onRemoveRegionClick);
        tvChangeRegionBt.setOnClickListener(this::onChangeRegionClick);
        return inflate;
    }

    private void reportStat(String operation) {
        CtaReporter.report(ReportEventFactory.clickEvent(FoldUtils.getRegion(), operation));
    }

    /**
     * Builds the resource name from the lower-cased code and resolves it by name at runtime.
     * getIdentifier returns 0 when no such string exists, getString(0) then throws, and the catch
     * turns that into the default tip. A null code also ends in the catch through toLowerCase.
     */
    private String getRegionName(String regionCode) {
        try {
            String s1 = "ucvip_portal_laucher_region_" + regionCode.toLowerCase();
            int ids = getResources().getIdentifier(s1, "string",
                    AppContext.context.getPackageName());
            return getString(ids);
        } catch (Exception e) {
            Logger2.error("LauncherDialogFragment", e);
            return getString(R.string.ucvip_portal_laucher_dialog_change_Default_tip);
        }
    }

    /**
     * Opens the main system Settings screen, restricted to the settings package; NEW_TASK starts
     * it in its own task.
     */
    private void openSettings() {
        Intent intent = new Intent();
        intent.setPackage("com.android.settings");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_SETTINGS);
        startActivity(intent);
    }

    /**
     * Only scrollY is consulted: at the top or above it (0 or a negative overscroll) the divider
     * is hidden, and any downward offset shows it.
     */
    private static void updateDividerVisibility(
            @NonNull  View dividerLine,
            @NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // 滚动到顶部时隐藏分割线
        if (scrollY <= 0) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
        }
    }

    private void onCancelClick(View v) {
        reportStat("2");
        // Finishing the activity, rather than only dismissing the dialog, closes the whole
        // launcher screen, since the sheet cannot be cancelled on its own.
        requireActivity().finish();
    }

    private void onRemoveRegionClick(View v) {
        // Clears the saved region and switches the feature off through
        // RegionPrefs.setEnabled(false) before closing the activity.
        RegionPrefs.reset();
        reportStat("0");
        RegionPrefs.setEnabled(AppContext.context, false);
        requireActivity().finish();
    }

    private void onChangeRegionClick(View v) {
        // The sheet stays showing while settings is open; VipLauncherObserver checks the region
        // again on resume and dismisses the sheet once a supported region is chosen.
        openSettings();
        reportStat("1");
    }

    public static LauncherDialogFragment newInstance() {
        return new LauncherDialogFragment();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a showing sheet on a large screen is resized, re-applying the fixed 631dp height
        // from onCreateDialog; other screens keep max-height mode.
        if (dialog != null && dialog.isShowing()) {
            if (DeviceTypeUtils.isLargeScreen(AppContext.context)) {
                dialog.setHeight(DimenUtil.dpToPx(AppContext.context, 631));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports that the launcher sheet was shown, once per fragment creation, tagged with the
        // current region.
        CtaReporter.report(ReportEventFactory.showEvent(FoldUtils.getRegion()));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        // Outside taps, dragging and cancel are all disabled, so the sheet only leaves through its
        // buttons or the back key handler.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getBehavior().setDraggable(false);
        dialog.setCancelable(false);
        if (DeviceTypeUtils.isLargeScreen(AppContext.context)) {
            dialog.setHeight(DimenUtil.dpToPx(AppContext.context, 631));
        } else {
            dialog.setIsShowInMaxHeight(true);
        }
        // Back finishes the host activity; returning false leaves the key unconsumed, although the
        // dialog itself is not cancellable.
        dialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                requireActivity().finish();
            }
            return false;
        });
        dialog.setContentView(createDialogView());
        dialog.hideDragView(); // 隐藏拖动条
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Dismissing here and dropping the reference keeps the sheet from outliving the fragment.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Overrides show to commit with commitAllowingStateLoss, so showing after the activity has
        // saved its state does not throw; the commit still runs asynchronously.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
