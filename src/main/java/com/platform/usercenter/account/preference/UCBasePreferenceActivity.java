/*
 * Base preference-screen activity that reports each lifecycle step to a tracker injector, records
 * a page visit on every resume and owns one progress dialog for loading states. showLoadingDialog
 * checks that the activity is not finishing, then showLoadingDialogInner creates or reuses
 * mLoadingDialog, sets how it cancels, sets its title and shows it. hideLoadingDialog and
 * clientFailStatus dismiss that same dialog. When a cancelable dialog is cancelled, control passes
 * through dialogCancelListener to the onTaskCancel hook and then hides the dialog. Subclasses
 * supply the page id and visit parameters through currentPageId and visitpageMap, which return
 * null by default.
 */
package com.platform.usercenter.account.preference;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrovik.connectivity.NetworkUtil;
import com.jalrovik.ui.ResourceAdapter;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.color.preference.BasePreferenceActivity;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.account.support.webview.IProcessStatus;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.tracker.inject.ActivityInjector;

import java.util.HashMap;

public class UCBasePreferenceActivity extends BasePreferenceActivity implements IProcessStatus {


    /**
     * Progress type handed to DialogCreator and passed back through dialogCancelListener, which
     * acts only on this value.
     */
    private static final int PROGRESS_TYPE_COM = 1;

    /**
     * Created on the first showLoadingDialogInner call and reused after that; hideLoadingDialog
     * checks it for null because it may never have been created.
     */
    private Dialog mLoadingDialog;


    /**
     * Set to UCStatisticsHelpler.V_DEFAULT by the constructor; statisticsStartPage reports
     * currentPageId() rather than this field.
     */
    protected String mPageId;

    public UCBasePreferenceActivity() {
        mPageId = UCStatisticsHelpler.V_DEFAULT;
    }

    /**
     * fitsSystemWindows applies system insets as padding, and turning off clipToPadding lets rows
     * scroll into that padding area. A null list is skipped.
     */
    private void initListView(RecyclerView listView) {
        if (listView == null) {
            return;
        }
        listView.setFitsSystemWindows(true);
        listView.setClipToPadding(false);
    }

    private void showLoadingDialogInner(final boolean cancelable, int titleResId) {
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogCreator.createProgessingDialog(this, PROGRESS_TYPE_COM);
        }
        mLoadingDialog.setCancelable(cancelable);
        // The cancel listener is attached on every call, so cancelling a newly created or
        // reused dialog reaches dialogCancelListener.
        mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // cancelable is captured per call, so the listener reflects the flag from the
                // latest showLoadingDialog call.
                if (cancelable) {
                    dialogCancelListener(PROGRESS_TYPE_COM);
                }
            }
        });
        // A titleResId of zero or below, for example 0, falls back to the generic loading string.
        if (titleResId > 0) {
            mLoadingDialog.setTitle(getString(titleResId));
        } else {
            mLoadingDialog.setTitle(getString(R.string.loading));
        }
        // A dialog that is already visible is not shown again, and any exception thrown by show is
        // swallowed.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            try {
                mLoadingDialog.show();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * @see IProcessStatus#clientFailStatus(int)
     */
    @Override
    public void clientFailStatus(int netStatus) {
        hideLoadingDialog();
        // Status 2 gets a fixed login-needed message, and any other status is turned into text by
        // UwsNoNetworkUtil. The dialog is hidden first in both cases.
        if (netStatus == 2) {
            ToastUtil.showToast(this, R.string.network_status_tips_need_login_no_op);
        } else {
            ToastUtil.showToast(this,
                    UwsNoNetworkUtil.getNetStatusMessage(this, netStatus));
        }
    }

    protected void dialogCancelListener(int progressType) {
        // Cancels of any other progress type are ignored, leaving the dialog as it is.
        if (progressType == PROGRESS_TYPE_COM) {
            onTaskCancel(progressType);
            hideLoadingDialog();
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup, including the getString calls for dialog titles, goes through
        // ResourceAdapter.
        return ResourceAdapter.adaptResources(this, super.getResources());
    }

    protected CharSequence getWindowTitle() {
        return getTitle();
    }

    /**
     * @see IProcessStatus#hideLoadingDialog()
     */
    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // In each lifecycle method the tracker is notified before the superclass call.
        ActivityInjector.INSTANCE.injectOnCreate( "Account", "Common", "UCBasePreferenceActivity", getIntent().getExtras());
           super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateFragmentViewForActivity() {
        super.onCreateFragmentViewForActivity();
        // Runs after the superclass has built the fragment view, so getListView can return the
        // list.
        initListView(getListView());
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "UCBasePreferenceActivity");
           super.onResume();
        // Runs after super.onResume, so a visit is recorded each time the activity returns to the
        // foreground.
        statisticsStartPage();
    }

    /**
     * @see IProcessStatus#showLoadingDialog(boolean, int)
     */
    @Override
    public void showLoadingDialog(final boolean cancelable, int msgResId) {
        if (!isFinishing()) {
            showLoadingDialogInner(cancelable, msgResId);
        }
    }

    public boolean showNetErrorToast() {
        // Returns true only when the offline toast was shown. A finishing activity returns false
        // even when there is no network.
        if (!isFinishing() && !NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(this, R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }


    protected void statisticsStartPage() {
        // The title is converted with String.valueOf, so a null title is reported as "null".
        UCStatisticsHelpler.onStatisticsPageVisit(currentPageId(), this.getClass().getName(),
                String.valueOf(getTitle()), visitpageMap());
    }

    /**
     * 统计start页数据,子类可重写
     */
    protected String currentPageId() {
        // By default no page id is reported.
        return null;
    }

    protected Activity getSelfActivity() {
        return this;
    }

    protected UCBasePreferenceActivity getSelfContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy( "Account", "Common", "UCBasePreferenceActivity");
           super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "UCBasePreferenceActivity");
           super.onPause();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart( "Account", "Common", "UCBasePreferenceActivity");
           super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop( "Account", "Common", "UCBasePreferenceActivity");
           super.onStop();
    }

    /**
     * Empty hook; a subclass overrides it to stop its own work when the user cancels the loading
     * dialog.
     */
    protected void onTaskCancel(int progressType) {

    }


    /**
     * Extra parameters attached to the visit record; the default is null.
     */
    protected HashMap<String, String> visitpageMap() {
        return null;
    }
}
