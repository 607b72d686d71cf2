/*
 * Shows a non-cancellable bottom sheet telling the user the account can't be used, hosted by an
 * activity with no toolbar and a transparent background. onCreate either reuses a sheet already
 * registered under the fragment tag or builds a new one, with the nested panel fragment as both
 * its main panel and its dismiss listener. The panel's one button signs out through a
 * router-supplied provider, uploads a click trace, sends a local account-disabled broadcast and
 * then dismisses the sheet. Any dismissal finishes the host activity.
 */
package com.platform.account.sign.refresh.ui.disable;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.panel.COUIPanelFragment;
import com.garberex.appcompat.toolbar.COUIToolbar;
import com.jalrovik.account.id.AgeUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.button.ButtonStateHelper;
import com.jalrovik.collection.MapHelper;
import com.jalrovik.constant.CloudConstants;
import com.jalrovik.log.Logger2;
import com.heytap.usercenter.R;
import com.platform.account.api.IAcSignInProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.ui.AcBaseActivity;

import java.util.Collections;
import java.util.HashMap;

@Route(path = "/account/account_disable", name = "账号不可用弹窗")
public class AcAccountDisableDialogPanelActivity extends AcBaseActivity {

    private static final String TAG = "AcAccountDisableDialogPanelActivity";
    /**
     * The sheet is added under this tag, so onCreate can find it after the activity is recreated
     * and avoid showing a second one.
     */
    private static final String FRAGMENT_TAG = "AcAccountDisableDialogPanelActivity";

    @Override
    public final boolean isSupportToolbar() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate");
        // The container is made transparent so only the bottom sheet shows over the screen behind
        // it.
        mListContainer.setBackgroundColor(Color.TRANSPARENT);
        Fragment existFragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        // A sheet restored by the fragment manager gets its dismiss listener set again here, so
        // closing it still finishes this activity.
        if (existFragment != null) {
            Logger2.warn(TAG, "AcAccountDisableDialogPanelFragment is exist");
            if (existFragment instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                ((com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) existFragment)
                        .setOnDismissListener(() -> finish());
            }
        } else {
            com.garberex.appcompat.panel.COUIBottomSheetDialogFragment dialog = new com.garberex.appcompat.panel.COUIBottomSheetDialogFragment();
            AcAccountDisableDialogPanelFragment panelFragment = new AcAccountDisableDialogPanelFragment();
            dialog.setIsCanceledOnTouchOutSide(false);
            // The inner dialog may not exist yet before show, hence the null guard. setCancelable
            // on the fragment below covers that case.
            Dialog innerDialog = dialog.getDialog();
            if (innerDialog != null) {
                innerDialog.setCancelable(false);
            }
            dialog.setCancelable(false);
            // The panel's onDismiss finishes the activity, tying the activity's lifetime to the
            // sheet.
            dialog.setOnDismissListener(panelFragment);
            dialog.setMainPanelFragment(panelFragment);
            dialog.show(getSupportFragmentManager(), FRAGMENT_TAG);
            Logger2.info(TAG, "onCreate show AcAccountDisableDialogPanelFragment");
        }
    }

    public static class AcAccountDisableDialogPanelFragment extends COUIPanelFragment
            implements com.garberex.appcompat.panel.COUIBottomSheetDialogFragment.OnDismissListener, View.OnClickListener {

        /**
         * Set only in initView. onConfigurationChanged and onDestroyView use it without a null
         * check, so they rely on initView having run first.
         */
        private ButtonStateHelper mPositiveBtnWrap;

        private void dismissPanel() {
            Logger2.info(TAG, "dismissPanel");
            // The panel sits inside the bottom sheet, so its parent is the sheet. With any other
            // parent nothing is dismissed.
            Fragment wrapFragment = getParentFragment();
            if (wrapFragment instanceof com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) {
                com.garberex.appcompat.panel.COUIBottomSheetDialogFragment dialog = (com.garberex.appcompat.panel.COUIBottomSheetDialogFragment) wrapFragment;
                dialog.dismiss();
            }
        }

        private void initToolbar() {
            COUIToolbar toolBar = getToolbar();
            if (toolBar == null) {
                return;
            }
            toolBar.setTitle(R.string.ac_string_userinfo_account_disable_title);
            // Removing the navigation icon leaves no back control, in line with the sheet not
            // being cancellable.
            toolBar.setNavigationIcon(null);
            toolBar.setIsTitleCenterStyle(true);
            toolBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            // Hiding the drag handle keeps the user from dragging the sheet away instead of
            // pressing the button.
            hideDragView();
            initToolbar();
            ViewGroup container = (ViewGroup) getContentView();
            // With a non-null root, inflate attaches the layout and returns the root, so the
            // button lookup below searches the container.
            View contentView = LayoutInflater.from(getContext())
                    .inflate(
                            R.layout.ac_layout_fragment_signin_account_disable,
                            container);
            COUIButton positiveBtn = contentView.findViewById(R.id.btn_positive);
            positiveBtn.setOnClickListener(this);
            mPositiveBtnWrap = new ButtonStateHelper(positiveBtn, 0);
        }

        @Override
        public void onClick(View view) {
            Logger2.info(TAG, "onClick");
            IAcSignInProvider provider = (IAcSignInProvider)
                    (ARouter.getInstance().navigation(IAcSignInProvider.class));
            // If no provider is registered, sign-out is skipped, but the trace, broadcast and
            // dismissal still happen.
            if (provider != null) {
                AcSourceInfo sourceInfo = AcSourceInfo.getByActivity(requireActivity());
                provider.exitAccount(sourceInfo, false, "disabled");
            }
            // The trace parameters record a button click along with the sale region and the log
            // tag.
            String region = AgeUtils.getRegion();
            HashMap<String, String> params = MapHelper.createMap("event_id", "btn", 6, "type", "click");
            params.put("event_result", "page");
            params.put("is_half", "0");
            params.put("sale_region", region);
            params.put("log_tag", "account_offline");
            com.platform.account.support.trace.AccountTrace.INSTANCE.upload(Collections.unmodifiableMap(params));
            // The broadcast is local, so it reaches only receivers in this app's process that
            // listen for the account-disabled action.
            LocalBroadcastManager.getInstance(requireActivity())
                    .sendBroadcast(new Intent(CloudConstants.ACTION_ACCOUNT_DISABLE));
            // Dismissing triggers onDismiss, which finishes the host activity.
            dismissPanel();
        }

        @Override
        public void onConfigurationChanged(Configuration configuration) {
            super.onConfigurationChanged(configuration);
            mPositiveBtnWrap.onConfigurationChanged(configuration);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            mPositiveBtnWrap.release();
        }

        @Override
        public void onDismiss() {
            Logger2.info(TAG, "onDismiss");
            // requireActivity throws if the fragment is no longer attached when the sheet reports
            // dismissal.
            requireActivity().finish();
        }
    }
}
