/*
 * Base fragment that reports each lifecycle callback to FragmentInjector under fixed tags before
 * calling super, and records a page visit for currentPageId on every resume. PageTracker is told
 * when the fragment is hidden or shown. Messages posted to mHandler reach handlerServerMessage
 * only while the fragment is attached, and queued messages are dropped in onDestroy. The network
 * failure helpers show toasts through the application context and do nothing, or report failure,
 * when the fragment is detached.
 */
package com.platform.usercenter.account.support.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalrovik.app.AppContext;
import com.jalrovik.handler.MessageHandler;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.pagetrack.PageTracker;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.webview.UCStatisticsHelpler;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public abstract class BaseCommonFragment extends Fragment {

    /**
     * The isAdded check drops messages that arrive after the fragment has been detached from its
     * activity.
     */
    protected Handler mHandler = MessageHandler.create(this, new MessageHandler.Callback<BaseCommonFragment>() {
        @Override
        public void handleMessage(Message msg, BaseCommonFragment reference) {
            if ((reference != null) && reference.isAdded()) {
                reference.handlerServerMessage(msg);
            }
        }
    });

    /**
     * Each subclass supplies the page id sent with the visit record on every resume.
     */
    protected abstract String currentPageId();

    /**
     * Default does nothing; subclasses override it to handle messages posted to mHandler.
     */
    protected void handlerServerMessage(Message msg){

    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Common", "BaseCommonFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Common", "BaseCommonFragment", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Common", "BaseCommonFragment");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Common", "BaseCommonFragment");
        if (mHandler != null) {
            // Pending messages and callbacks are cleared so none run after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Common", "BaseCommonFragment");
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This covers only show and hide transactions, which do not pause or resume the fragment,
        // so the tracker learns of them here.
        if (hidden) {
            PageTracker.getInstance().onHidden(this);
        } else {
            PageTracker.getInstance().onShown(this);
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Common", "BaseCommonFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Common", "BaseCommonFragment");
        super.onResume();
        // Runs after super.onResume, so a visit is recorded each time the fragment returns to the
        // foreground.
        statisticsStartPage();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Common", "BaseCommonFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Common", "BaseCommonFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Common", "BaseCommonFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    protected void statisticsStartPage() {
        // getActivity is null when the fragment is not added, and the title lookup below depends
        // on it.
        if (!isAdded()) {
            return;
        }
        UCStatisticsHelpler.onStatisticsPageVisit(currentPageId(),
                this.getClass().getName(),
                String.valueOf(getActivity().getTitle()),
                null);
    }

    public void clientFailStatus(int netStatus) {
        if (!isAdded()) {
            return;
        }
        // Status 2 gets its own message; any other status is turned into text by UwsNoNetworkUtil.
        if (netStatus == 2) {
            ToastUtil.showToast(AppContext.context, R.string.network_status_tips_need_login_no_op);
        } else {
            ToastUtil.showToast(AppContext.context,
                    UwsNoNetworkUtil.getNetStatusMessage(AppContext.context, netStatus));
        }
    }

    public void clientFailStatus() {
        if (!isAdded()) {
            return;
        }
        // Tells apart a failed request on a live network from having no connection at all.
        if (NetworkUtils2.isNetworkConnected(AppContext.context)) {
            ToastUtil.showToast(AppContext.context, R.string.dialog_net_error_title);
        } else {
            ToastUtil.showToast(AppContext.context, R.string.network_status_tips_no_connect);

        }
    }

    public boolean showNetWorkErrorToast() {
        if (!isAdded()) {
            // A detached fragment returns true, the same as being offline, so callers stop without
            // any toast being shown.
            return true;
        }
        if (!NetworkUtils2.isNetworkConnected(AppContext.context)) {
            ToastUtil.showToast(AppContext.context, R.string.network_status_tips_no_connect);
            return true;
        }
        return false;
    }

}
