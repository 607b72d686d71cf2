/*
 * Passes web-page events to the loading web activity, and the event type given at construction
 * decides how each instance reads them. Type 0 treats the result as a DOM-load-finished event and
 * ends the fragment's loading state. Any other type treats it as a return-to-page request and
 * passes its keyword and URL to the activity.
 */
package com.jalrovik.webview2;

import androidx.lifecycle.Observer;
import com.platform.usercenter.support.eventbus.JSDomLoadFinishEvent;
import com.platform.usercenter.support.eventbus.JSReturn2SpacificPageEvent;
import com.platform.usercenter.support.eventbus.SingleSubscribeEvent;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;

public final class WebEventSubscriber implements Observer {

    public final UcLoadingWebActivity activity;
    public final int eventType;

    public WebEventSubscriber(UcLoadingWebActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object result) {
        // Events are only handled when they were sent for this activity's web view.
        switch (eventType) {
            case 0: {
                SingleSubscribeEvent event = (JSDomLoadFinishEvent) result;
                // The hash check drops events sent for another web view, and isAdded() avoids
                // finishing a detached fragment.
                if (event != null && event.subscribeHash == activity.webViewFragment.webView.hashCode()
                        && activity.webViewFragment.isAdded()) {
                    activity.webViewFragment.finishLoading(null, null);
                }
                break;
            }
            default: {
                // Every non-zero type lands here, so the result must be this event class or the
                // cast throws.
                JSReturn2SpacificPageEvent event = (JSReturn2SpacificPageEvent) result;
                if (event != null && event.subscribeHash == activity.webViewFragment.webView.hashCode()) {
                    activity.returnToSpecificPage(event.keyWord, event.url);
                }
                break;
            }
        }
    }
}
