/*
 * Hosts web fragments for the VIP pages. In onCreate it turns off WebView state saving and
 * installs a keyboard-resize helper on the content view's first child. It then applies theme
 * overlays and locks the orientation according to screen size. onDestroy detaches the helper's
 * layout listener, so the two methods must run as a pair.
 */
package com.heytap.vip.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.log.Logger;
import com.jalrovik.track.PageTrack;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.heytap.webpro.core.WebProActivity;
import com.platform.usercenter.basic.annotation.Keep;
import com.vip.KeyBoardReSizeUtil;

import java.lang.ref.WeakReference;

@PageTrack(ignore = true)
@Keep
public class WebExtCompatActivity extends WebProActivity {

    public String TAG = "WebExtCompatActivity";

    public KeyBoardReSizeUtil mKeyBoardReSizeUtil;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate so the base activity sees the setting while it
        // creates its WebView.
        setWebViewToSaveInstanceState(false);
        super.onCreate(savedInstanceState);
        Logger.verbose(TAG, "onCreate");
        KeyBoardReSizeUtil resizeUtil = new KeyBoardReSizeUtil(this);
        mKeyBoardReSizeUtil = resizeUtil;
        // Watch layout changes of the content view so it can be resized with the keyboard
        WeakReference<Activity> activityReference = resizeUtil.activityReference;
        if (activityReference != null && activityReference.get() != null) {
            // The helper follows the first child of the content frame, so it depends on that frame
            // already having a child at this point.
            resizeUtil.contentChild = ((FrameLayout) resizeUtil.activityReference.get().findViewById(android.R.id.content)).getChildAt(0);
            resizeUtil.contentChild.getViewTreeObserver().addOnGlobalLayoutListener(resizeUtil.globalLayoutListener);
            // The child's layout parameters are kept on the helper together with the view and its
            // listener.
            resizeUtil.contentLayoutParams = (FrameLayout.LayoutParams) resizeUtil.contentChild.getLayoutParams();
        }
        NearThemeOverlay.getInstance().applyThemeOverlays(getApplicationContext());
        // Large screens use SCREEN_ORIENTATION_BEHIND, which follows the activity underneath.
        // Other devices use NOSENSOR, which ignores the rotation sensor.
        if (DeviceTypeUtils.isLargeScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
    }

    @Override
    public void onDestroy() {
        Logger.verbose(TAG, "onDestroy");
        // Removes the same listener instance that onCreate added to the content child.
        mKeyBoardReSizeUtil.contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyBoardReSizeUtil.globalLayoutListener);
        super.onDestroy();
    }
}
