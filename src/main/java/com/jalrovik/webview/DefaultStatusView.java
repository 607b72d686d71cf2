/*
 * Shows a loading or error overlay inside a container. attach must run first, since it inflates
 * the layout, finds both views and makes the error view reload on click. showLoading, showError
 * and hide then switch visibility and record state: 1 loading, 2 hidden, 3 error. showLoading also
 * schedules retryTask on the main handler 30 seconds ahead, and every other transition cancels it,
 * so the task runs only if loading is still showing at that point.
 */
package com.jalrovik.webview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrovik.thread.MainHandler;
import com.heytap.usercenter.R;

public final class DefaultStatusView implements StatusView {

    public int state;

    public View loadingView;
    public View errorView;

    public WebViewHolder webViewHolder;

    public ViewGroup container;

    public TaskRunnable retryTask;


    @Override
    public final void attach(ViewGroup container) {
        View inflate = LayoutInflater.from(container.getContext()).inflate(R.layout.default_status_layout, container);
        this.container = container;

        this.loadingView = inflate.findViewById(R.id.default_status_loading);
        this.errorView = inflate.findViewById(R.id.default_status_error);
        this.errorView.setOnClickListener(new RetryClickListener(this));
        ((TextView) inflate.findViewById(R.id.default_error_title)).setText(R.string.default_error_title);
    }

    @Override
    public final void hide() {

        // Once the error view is shown with state 3, hide leaves it visible; state 4 does not
        // block hide.
        if (state == 3) {
            return;
        }
        state = 2;
        MainHandler.mainHandler.removeCallbacks(retryTask);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showError() {
        state = 3;
        MainHandler.mainHandler.removeCallbacks(retryTask);
        errorView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void showLoading() {
        state = 1;
        MainHandler.mainHandler.removeCallbacks(retryTask);
        // Removing first means repeated calls keep a single pending task, whose delay restarts
        // each time.
        MainHandler.mainHandler.postDelayed(retryTask, 30000L);
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void release() {
        MainHandler.mainHandler.removeCallbacks(retryTask);
        // Cancels the pending task and removes every child of the container, not just the inflated
        // layout.
        container.removeAllViews();
    }
}
