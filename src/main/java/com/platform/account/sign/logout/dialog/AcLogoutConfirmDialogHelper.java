/*
 * Shows the logout confirmation dialog in one of two layouts, each listing affected modules in a
 * grid, and reports the user's choice to a ConfirmCallback as a string code. show() runs on the
 * main thread and stores the view model, callback and layout flag before the dialog is built, so
 * the click listeners read those fields only after they are set. The new layout offers confirm and
 * cancel, while the old one offers keep on device, delete from device and cancel. Each button and
 * each cancel uploads a trace carrying the same code it reports: "1" keep or confirm, "2" delete,
 * "3" cancel, "4" dialog cancelled.
 */
package com.platform.account.sign.logout.dialog;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.dialog.COUIAlertDialogBuilder;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.sign.adapter.LogoutConfirmAdapter;
import com.platform.account.sign.logout.api.repository.AcLogoutRemindHelper;
import com.platform.account.sign.logout.data.ThirdModuleBean;
import com.platform.account.sign.logout.vm.AcLogoutViewModel;
import com.platform.account.support.trace.AcTraceManager;

import com.jalrovik.theme.ThemeColorUtils;

import java.util.List;

public class AcLogoutConfirmDialogHelper {

    private static final String TAG = "AcLogoutConfirmDialogHelper";

    /**
     * Set by show(); the listeners and the view builder read context, source info and caller id
     * from it.
     */
    private AcLogoutViewModel mLogoutViewModel;

    private ConfirmCallback mConfirmCallback;

    private boolean mIsShowNewDialog;

    private final DialogInterface.OnClickListener cancleClick = (dialog, which) -> {
        // The trace marks the layout as "1" for the new dialog and "0" for the old one, matching
        // the flag passed to show().
        String newDialog = mIsShowNewDialog ? "1" : "0";
        AcTraceManager.getInstance().upload(mLogoutViewModel.getSourceInfo(),
            AccountLogoutTrace.exitAccountCloudDataBtn(newDialog, mLogoutViewModel.getFromId(), "3"));
        setBtnCallBack("3");
    };

    /**
     * Sets clearData to false on the view model before reporting "1", so the callback sees that
     * value when it reacts.
     */
    private final DialogInterface.OnClickListener logoutClick = (dialog, which) -> {
        mLogoutViewModel.setClearData(false);
        String newDialog = mIsShowNewDialog ? "1" : "0";
        AcTraceManager.getInstance().upload(mLogoutViewModel.getSourceInfo(),
            AccountLogoutTrace.exitAccountCloudDataBtn(newDialog, mLogoutViewModel.getFromId(), "1"));
        setBtnCallBack("1");
    };

    /**
     * Delete path: unlike logoutClick, it leaves clearData as it was.
     */
    private final DialogInterface.OnClickListener deleteLogoutClick = (dialog, which) -> {
        String newDialog = mIsShowNewDialog ? "1" : "0";
        AcTraceManager.getInstance().upload(mLogoutViewModel.getSourceInfo(),
            AccountLogoutTrace.exitAccountCloudDataBtn(newDialog, mLogoutViewModel.getFromId(), "2"));
        setBtnCallBack("2");
    };


    /**
     * Inflates the dialog body and shows the module list in a four-column grid; the adapter also
     * gets the layout flag.
     */
    private View createLogoutRemindDialogView(final List<ThirdModuleBean> list) {
        View view =
            LayoutInflater.from(mLogoutViewModel.getContext()).inflate(R.layout.ac_layout_dialog_logout_confirm, null);
        RecyclerView recyclerView = view.findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(mLogoutViewModel.getContext(),
            4));
        recyclerView.setAdapter(new LogoutConfirmAdapter(view.getContext(), list, mIsShowNewDialog));
        return view;
    }

    private void setBtnCallBack(String type) {
        if (mConfirmCallback != null) {
            mConfirmCallback.onBtnClick(type);
        }
    }

    private void showDialog() {
        if (mIsShowNewDialog) {
            showNewDialog();
        } else {
            showOldDialog();

        }
    }

    private void showNewDialog() {
        List<ThirdModuleBean> list = AcLogoutRemindHelper.getThirdModules();
        // In the new layout the confirm button shares logoutClick, so confirming reports "1", the
        // same code as keeping data.
        new COUIAlertDialogBuilder(mLogoutViewModel.getContext()).setTitle(R.string.ac_string_exit_remind_title)
            .setPositiveButton(R.string.ac_string_exit_confirm, logoutClick, true)
            .setNegativeButton(R.string.ac_string_ui_cancel, cancleClick)
            .setView(createLogoutRemindDialogView(list))
            .setOnCancelListener((dialog) -> {
                String newDialog = mIsShowNewDialog ? "1" : "0";
                AcTraceManager.getInstance().upload(mLogoutViewModel.getSourceInfo(),
                    AccountLogoutTrace.exitAccountCloudDataBtn(newDialog, mLogoutViewModel.getFromId(), "4"));
                setBtnCallBack("4");
            })
            .show();
    }

    private void showOldDialog() {
        List<ThirdModuleBean> list = AcLogoutRemindHelper.getThirdModules();
        // The neutral button (android.R.id.button3) is looked up only after show(), because the
        // button views exist once the dialog is shown. Its text color is then set from the theme
        // attribute, with 0 as the fallback.
        Button button = (Button) new COUIAlertDialogBuilder(mLogoutViewModel.getContext()).setTitle(
                R.string.ac_string_exit_data_confirm_title)
            .setNeutralButton(R.string.ac_string_exit_keep_in_device, logoutClick)
            .setPositiveButton(R.string.ac_string_exit_delete_from_device, deleteLogoutClick)
            .setNegativeButton(R.string.ac_string_ui_cancel, cancleClick)
            .setOnCancelListener((dialog) -> {
                String newDialog = mIsShowNewDialog ? "1" : "0";
                AcTraceManager.getInstance().upload(mLogoutViewModel.getSourceInfo(),
                    AccountLogoutTrace.exitAccountCloudDataBtn(newDialog, mLogoutViewModel.getFromId(), "4"));
                setBtnCallBack("4");
            })
            .setView(createLogoutRemindDialogView(list))
            .show()
            .findViewById(android.R.id.button3);
        button.setTextColor(ThemeColorUtils.getAttrColor(mLogoutViewModel.getContext(),
            R.attr.couiColorPrimaryTextOnPopup, 0));
    }

    public void show(AcLogoutViewModel viewModel, boolean isShowNewDialog, ConfirmCallback callback) {
        // Posted to the main thread because fields are set and a dialog is shown here; a later
        // call replaces the stored view model and callback.
        AccountAppExecutors.get().mainThread().execute(() -> {
            mLogoutViewModel = viewModel;
            mConfirmCallback = callback;
            mIsShowNewDialog = isShowNewDialog;
            String newDialog = mIsShowNewDialog ? "1" : "0";
            AcTraceManager.getInstance().upload(viewModel.getSourceInfo(),
                AccountLogoutTrace.exitAccountCloudData(newDialog, mLogoutViewModel.getFromId()));
            showDialog();
        });
    }

    public interface ConfirmCallback {
        void onBtnClick(String type);
    }
}
