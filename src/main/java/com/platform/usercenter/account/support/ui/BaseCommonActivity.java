/*
 * Base screen for the account pages that sets up the status bar and theme in onCreate, configures
 * a collapsing app bar toolbar on request, and owns one shared loading dialog that the show, hide
 * and failure methods open and close. Each lifecycle callback is first reported to
 * ActivityInjector under fixed tags. Stay time is built from mResumeTime, mPageFinishTime and
 * mTotalStayTime across onResume, onPageFinish and onPause. Messages posted to mHandler reach
 * handlerServerMessage until onDestroy clears the handler. When opened from a push intent, finish
 * and back can reopen the main page before the screen closes.
 */
package com.platform.usercenter.account.support.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.handler.MessageHandler;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.screen.ScreenUtil;
import com.jalrovik.uiutils.DimenUtil;
import com.jalrovik.util.KeyboardUtil;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.account.support.webview.IProcessStatus;
import com.platform.usercenter.account.util.NavigationCommonUtils;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.heytap.cloud.sdk.base.WeakHandler;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.HashMap;

public abstract class BaseCommonActivity extends BaseClientActivity implements IProcessStatus {

    /**
     * Single loading dialog reused between calls; hideLoadingDialog sets it back to null after a
     * dismiss, so the next showLoadingDialog builds a new one.
     */
    private Dialog mLoadingDialog;

    public NearToolbar mToolbar;
    public View mDivider;
    public NearAppBarLayout mColorAppBarLayout;

    //from notification
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.usercenter.action.activity.vip_main";
    public static final String ACTION_FROM_PUSH = "com.usercenter.action.activity.FROM_PUSH";
    public static final String EXTRA_NEED_BACK_MAIN = "needBackMain";

    public boolean mIsFromPush = false;
    private boolean mMainPageStarted = false;

    //resume时间
    protected long mResumeTime;
    //onPageFinish时间
    protected long mPageFinishTime;
    //此页面停留的时间
    protected long mTotalStayTime;
    //获取当前的requestId
    protected int mCurRequestId = -1;

    //亮模式
    public boolean mHeytapIsLight;
    //rewards 亮模式
    public boolean mRewardsIsLight;

    //状态栏透明
    public boolean mIsNeedRedrawTranslucentBar = false;

    /**
     * Read in onCreate after super.onCreate, so subclasses must set this and
     * mIsNeedRedrawTranslucentBar before that point, for example in field initializers.
     */
    protected int mStatusBarBkgColor = 0;

    /**
     * Hook that receives every message delivered through mHandler; the default does nothing.
     */
    protected void handlerServerMessage(Message msg) {
    }

    /**
     * Only read inside setToolBar, so setDividerGone must be called before setToolBar to take
     * effect.
     */
    private boolean isDividerGone = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reported before super.onCreate so the tracker sees the start of creation together with
        // the launch extras.
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseCommonActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        if (mIsNeedRedrawTranslucentBar) {
            TranslucentBarUtil.generateTranslucentBar(this);
        } else {
            TranslucentBarUtil.generateTintBar(this, mStatusBarBkgColor);
        }
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        initFromPush();
    }

    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseCommonActivity");
        // Cancels requests keyed by the request id, by this activity and by the handler, since
        // requests may be registered under any of these keys.
        cancleRequestById(getCurRequestId());
        cancleRequestById(this.hashCode());
        if (getHandler() != null) {
            cancleRequestById(getHandler().hashCode());

            // Drops queued messages, then nulls the field, so getHandler returns null after
            // destruction and handlerServerMessage gets no late messages.
            getHandler().removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Dismissed before super.onDestroy so the dialog does not outlive the activity window.
        hideLoadingDialog();
        super.onDestroy();
    }

    protected void setToolBar(boolean toolBarInScrollView, ViewGroup scrollViewOrWebView) {
        setToolBar(toolBarInScrollView, scrollViewOrWebView, scrollViewOrWebView);
    }

    /**
     * Needs a content view holding the ids tb, divider_line and abl, so call it after
     * setContentView; viewContainer receives the top padding and nestedScrollView is enabled for
     * nested scrolling so the app bar reacts to it.
     */
    public void setToolBar(boolean toolBarInScrollView, ViewGroup viewContainer, View nestedScrollView) {
        mToolbar = findViewById(R.id.tb);
        mDivider = ViewUtil.findView(this, R.id.divider_line);
        if (isDividerGone) {
            // The divider is collapsed to zero size rather than hidden, so it keeps its place in
            // the layout with no visible area.
            ViewGroup.LayoutParams dividerParams = mDivider.getLayoutParams();
            dividerParams.width = 0;
            dividerParams.height = 0;
            mDivider.setLayoutParams(dividerParams);
        }
        mColorAppBarLayout = findViewById(R.id.abl);
        mToolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.hideDivider();

        Window window = getWindow();
        // Navigation adaptation takes priority; only without it does a toolbar inside the scroll
        // view make the layout draw under a transparent status bar.
        if (NavigationCommonUtils.isNeedAdapterNavigation()) {
            NavigationCommonUtils.scrollPageNoNeedPadding(this);
        } else if (toolBarInScrollView) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        ViewCompat.setNestedScrollingEnabled(nestedScrollView, true);

        mColorAppBarLayout.addOnScaleRangeChangedListener(new NearAppBarLayout.OnScaleRangeChangedListener() {
            @Override
            public void onScaleRangeChanged(@NonNull NearAppBarLayout appBarLayout, float scaleRange) {
            }
        });

        // The listener removes itself only after it has applied the padding; in every other case
        // it stays registered and checks again on each layout pass.
        mColorAppBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (!toolBarInScrollView && ScreenUtil.isNavigationBarHidden()) {
                    mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The app bar's measured height becomes the container's top padding, for
                    // example 168 px gives a 168 px top inset; clipToPadding false lets the
                    // content scroll up under the bar.
                    int height = mColorAppBarLayout.getMeasuredHeight();
                    viewContainer.setPadding(0, height, 0, 0);
                    viewContainer.setClipToPadding(false);
                }
            }
        });
        if (toolBarInScrollView) {
            mToolbar.hideDivider();
            mColorAppBarLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (toolBarInScrollView || NavigationCommonUtils.isNeedAdapterNavigation()) {
            // When content draws under the status bar, the app bar is pushed down by the status
            // bar height so the toolbar does not sit beneath it.
            mColorAppBarLayout.setPadding(0, TranslucentBarUtil.getStatusBarHeight(this), 0, 0);
        }
        // Status bar text color follows DimenUtil's light mode check, so it is set after the bar
        // background has been chosen.
        TranslucentBarUtil.setStatusBarTextColor(window, DimenUtil.isLightMode(mContext));
    }

    public void setStatusBarColor(int color) {
        TranslucentBarUtil.generateTintBar(BaseCommonActivity.this, color);
    }

    public void setToolBarColor(int color) {
        mColorAppBarLayout.setBackgroundColor(color);
    }

    public void setDividerGone() {
        isDividerGone = true;
    }


    @Override
    public void dialogCancelListener(int id) {
        super.dialogCancelListener(id);
        // Only id 1 cancels the running task and closes the loading dialog; other ids only reach
        // the parent handler.
        if (id == 1) {
            onTaskCancel(id);
            hideLoadingDialog();
        }
    }

    protected void onTaskCancel(int id) {
        if (id == 1) {
            hideLoadingDialog();
            cancleRequestById(getCurRequestId());
        }
    }

    /**
     * The dialog is hidden even when msg is null; the toast then tells apart a failed request on a
     * live network from no connection at all.
     */
    public void clientFailStatus(Message msg, boolean everShowed) {
        hideLoadingDialog();
        if (msg == null) return;
        if (NetworkUtils2.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.dialog_net_error_title);
        } else {
            ToastUtil.showToast(this, R.string.network_status_tips_no_connect);
        }
    }



    /**
     * Returns the activity's own hash code, so the request id matches the key used elsewhere for
     * this instance.
     */
    public int getCurRequestId() {
        return this.hashCode();
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, R.string.loading);
    }


    /**
     * 返回true，不在继续请求。
     */
    public boolean showNetErrorToast() {
        // The current dialog is removed first, whatever the result; the method returns true only
        // when the activity is not finishing and the device is offline.
        removeMyCurrentdialog();
        if (!isFinishing() && !NetworkUtils2.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common", "BaseCommonActivity");
        super.onStart();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common", "BaseCommonActivity");
        super.onResume();
        // nanoTime is monotonic, so the stay time math is not affected by changes to the wall
        // clock.
        mResumeTime = System.nanoTime();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common", "BaseCommonActivity");
        super.onPause();
        // Time counts only once onPageFinish has run; each visible stretch starts at the later of
        // page finish and resume, for example page finish at 3,000,000,000 ns and pause at
        // 5,000,000,000 ns add (2,000,000,000 / 1000 / 1000) = 2000 ms.
        if (mPageFinishTime != 0) {
            long startTime = mPageFinishTime > mResumeTime ? mPageFinishTime : mResumeTime;
            mTotalStayTime += (System.nanoTime() - startTime) / 1000 / 1000;
        }
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common", "BaseCommonActivity");
        super.onStop();
    }


    protected void onPageFinish() {
        mPageFinishTime = System.nanoTime();
    }

    /**
     * 获取此页面的停留时间
     */
    protected int getRealStayTime() {
        // Adds the current stretch, measured with the same start rule as onPause, to the total
        // stored so far; the result is 0 until onPageFinish has run.
        long stayTime = 0;
        if (mPageFinishTime != 0) {
            long startTime = mPageFinishTime > mResumeTime ? mPageFinishTime : mResumeTime;
            stayTime = (System.nanoTime() - startTime) / 1000 / 1000 + mTotalStayTime;
        }
        return Integer.parseInt(String.valueOf(stayTime));
    }

    protected HashMap<String, String> visitpageMap() {
        return null;
    }

    protected BaseCommonActivity getSelfContext() {
        return BaseCommonActivity.this;
    }

    @Override
    public void showLoadingDialog(boolean cancelable, int resId) {
        // Nothing is shown while finishing, because showing a dialog on a closing window can fail.
        if (isFinishing()) {
            return;
        }
        if (null == mLoadingDialog) {
            mLoadingDialog = DialogCreator.createProgessingDialog(this, BaseClientActivity.DIALOG_WAIT);
            mLoadingDialog.setCancelable(cancelable);
        } else {
            mLoadingDialog.setCancelable(cancelable);
            // On reuse, the cancel listener is replaced so cancelling the dialog reaches
            // dialogCancelListener with DIALOG_WAIT only if this call allowed cancelling.
            mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (cancelable) {
                        dialogCancelListener(BaseClientActivity.DIALOG_WAIT);
                    }
                }
            });
        }
        // A resId of zero or below falls back to the default loading text.
        if (resId > 0) {
            mLoadingDialog.setTitle(getString(resId));
        } else {
            mLoadingDialog.setTitle(getString(R.string.loading));
        }
        showLoadingDialog();
    }

    private void showLoadingDialog() {
        // The isShowing check prevents a second show on the same dialog; any exception thrown by
        // show is swallowed.
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            try {
                mLoadingDialog.show();
            } catch (Exception e) {
            }
        }
    }

    public boolean isLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return true;
        }
        return false;
    }

    protected void cancleRequestById(int requestId) {
    }

    @Override
    public void clientFailStatus(int netStatus) {
        hideLoadingDialog();
        // Status 2 gets its own message; any other status is turned into text by UwsNoNetworkUtil.
        if (netStatus == 2) {
            ToastUtil.showToast(this, R.string.network_status_tips_need_login_no_op);
        } else {
            ToastUtil.showToast(this, UwsNoNetworkUtil.getNetStatusMessage(this, netStatus));
        }
    }

    public void clientFailStatus(int requestType, UwsNetStatusErrorView statusErrorView) {
        hideLoadingDialog();
        // statusErrorView must not be null; it is told that loading ended without success for the
        // given request type.
        statusErrorView.endLoading(false, requestType);
    }

    @Override
    public void hideLoadingDialog() {
        // The field is cleared only after a dialog that was showing has been dismissed without an
        // exception.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public Resources getResources() {
        // Every resource lookup, including those made by framework code, goes through DimenUtil's
        // adaptation.
        return DimenUtil.adaptResources(this, super.getResources());
    }

    protected void jumpToNetworkSetting() {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            // If launching the general settings screen throws, the wireless settings screen is
            // tried instead; a second failure is ignored.
            IPCInjector.injectStartActivity(this, intent, "Account", "Common", "BaseCommonActivity", "startActivity", false);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                IPCInjector.injectStartActivity(this, intent, "Account", "Common", "BaseCommonActivity", "startActivity", false);
            } catch (Exception ex) {

            }
        }
    }

    protected void jumpToReSignin(String message) {
        AccountAgent.reqSignInAccount(this, message, null);
    }

    protected String currentPageId() {
        return null;
    }

    private void initFromPush() {
        // Either a boolean extra keyed by the action string or the intent action itself marks the
        // launch as coming from a push.
        mIsFromPush =
                getIntent().getBooleanExtra(ACTION_FROM_PUSH, false)
                        || ACTION_FROM_PUSH.equals(getIntent().getAction());
    }

    protected void finishIfFromPush() {
        // The main page is reopened only when the app's version code is at least 300 and the push
        // intent asked for it, and only once, though back also ends in finish.
        if (AppInfoUtil2.getVersionCode(BaseCommonActivity.this) >= 300) {
            if (!mMainPageStarted && mIsFromPush && getIntent().getBooleanExtra(EXTRA_NEED_BACK_MAIN, false)) {
                mMainPageStarted = true;

                Intent intent = new Intent(ACTION_USERCENTER_VIP_MAIN_ACTIVITY);
                // The extra is set to false so the reopened main page is not treated as coming
                // from a push, and CLEAR_TOP brings an existing instance forward by clearing the
                // activities above it.
                intent.putExtra(ACTION_FROM_PUSH, false);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                IPCInjector.injectStartActivity(this, intent, "Account", "Common", "BaseCommonActivity", "startActivity", false);
            }
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden while the window still exists, and the main page is started
        // before this activity closes.
        KeyboardUtil.hideKeyboard(this);
        finishIfFromPush();
        super.finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array is replaced by a single PERMISSION_DENIED entry.
        // This keeps subclasses that read grantResults[0] from failing with an index error.
        if (grantResults.length <= 0) {
            grantResults = new int[]{PackageManager.PERMISSION_DENIED};
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    /**
     * Built at construction, so the handler is usable before onCreate; each message is handed to
     * handlerServerMessage on the activity reference passed to the callback.
     */
    protected WeakHandler<BaseCommonActivity> mHandler = MessageHandler.create(this, new MessageHandler.Callback<BaseCommonActivity>() {

        @Override
        public void handleMessage(Message msg, BaseCommonActivity reference) {
            reference.handlerServerMessage(msg);
        }
    });

    /**
     * 回退事件
     */
    @Override
    public void onBackPressed() {
        // Runs before super.onBackPressed; if the default back handling then calls finish, the
        // mMainPageStarted flag keeps the main page from starting a second time.
        finishIfFromPush();
        super.onBackPressed();
    }

}
