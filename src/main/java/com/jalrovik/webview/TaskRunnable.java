/*
 * Runs one of three deferred actions chosen by signalIndex, casting signalObject to the type that
 * action needs. Index 0 puts a DefaultStatusView into its timed-out error state, 1 reports a
 * connection failure to a task's listener, and any other index calls start on the i field of a
 * COUIHintAnimationLayout.
 */
package com.jalrovik.webview;

import android.view.View;

import com.garberex.appcompat.searchview.COUIHintAnimationLayout;
import com.jalrovik.gmsclient.ConnectionFailureHandler;
import com.jalrovik.gmsclient.ConnectionListener;
import com.jalrovik.gmsclient.ConnectionTask;
import com.google.android.gms.common.ConnectionResult;

public final class TaskRunnable implements Runnable {

    public final Object signalObject;
    public final int signalIndex;

    public TaskRunnable(int i, Object obj) {
        this.signalIndex = i;
        this.signalObject = obj;
    }

    @Override
    public final void run() {
        switch (this.signalIndex) {
            case 0:
                // Loading did not finish in time: switch to the error view.
                DefaultStatusView defaultStatusView = (DefaultStatusView) this.signalObject;

                // State 4 differs from showError's 3, so a later hide call still clears this error
                // view.
                defaultStatusView.state = 4;

                defaultStatusView.errorView.setVisibility(View.VISIBLE);
                defaultStatusView.loadingView.setVisibility(View.GONE);
                return;
            case 1:
                ConnectionListener connectionListener = ((ConnectionTask) this.signalObject).listener;
                // A new ConnectionResult built with code 4 goes to onConnectionFailed; the
                // listener must be a ConnectionFailureHandler, or the cast throws
                // ClassCastException.
                ConnectionResult connectionResult = new ConnectionResult(4);
                ((ConnectionFailureHandler) connectionListener).onConnectionFailed(connectionResult);
                return;
            default:
                ( (COUIHintAnimationLayout) signalObject).i.start();
                return;
        }
    }
}
