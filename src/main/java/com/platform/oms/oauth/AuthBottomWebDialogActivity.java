/*
 * Hosts a bottom-sheet web fragment for confirming authorization. onCreate registers the activity
 * in a static stack, applies the theme and layout, then reads the URL, the back keyword, the auth
 * request and a Messenger from the intent, and adds a BottomDialogWebFragment built from them. JS
 * bridge classes are registered only when this is the only instance in the stack. Both finish and
 * onDestroy remove the activity from that stack.
 */
package com.platform.oms.oauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.ui.BottomDialogWebFragment;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.jsbridge.RainbowBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

/**
 * 系统确认授权弹窗
 */
public class AuthBottomWebDialogActivity extends AppCompatActivity {

    private static final String TAG = "OMSOAuthBottomDialogActivity";
    private static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";
    /**
     * Shared by every instance; its size decides whether initJsInterface sets up the JS bridge.
     */
    public static final Stack<AuthBottomWebDialogActivity> mActivityStacks = new Stack<>();

    @Override
    public void finish() {
        super.finish();
        // Removal is repeated in onDestroy; Stack.remove of an absent element just returns false,
        // so the second removal has no effect.
        mActivityStacks.remove(this);
        // Only the exit side gets an animation: the sheet slides out downward.
        overridePendingTransition(-1, R.anim.design_bottom_sheet_slide_out);
    }

    @Override
    public void onBackPressed() {
        Logger2.logDebug(TAG, "onBackPressed");
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.logDebug(TAG, "OMSOAuthBottomDialogActivity onCreate");
        super.onCreate(savedInstanceState);
        // Added before showWebViewFragment runs, because initJsInterface checks for a size of
        // exactly 1; if it were added after, the first instance would see 0 and skip the bridge
        // setup.
        mActivityStacks.add(this);
        // Lets the content lay out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(R.layout.auth_bottom_dialog_webview_activity);
        showWebViewFragment();
    }


    private void showWebViewFragment() {
        initJsInterface(getIntent().getStringExtra(EXTRA_METHOD_CLASS_NAMES));
        try {
            Intent intent = getIntent();
            String url = intent.getStringExtra(EXTRA_URL);
            String keyword = intent.getStringExtra(EXTRA_BACK_TO_KEYWORD);
            // These intent keys must match the keys the sender writes; AuthCenterDialogActivity
            // reads the same two keys.
            OMSOAuthRequest oauthRequet = intent.getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY");
            Messenger handler = intent.getParcelableExtra("EXYRA_THIRDPART_HANDLER");
            // The fragment is added with a tag only and no container id, so this activity gives it
            // no parent view.
            BottomDialogWebFragment bottomDialogWebFragment = BottomDialogWebFragment.getInstance(url, keyword, oauthRequet, handler);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(bottomDialogWebFragment, "BottomWebFragment")
                    .commit();
        } catch (Exception ex) {
            // Any failure is logged and the activity stays open with its layout but without the
            // fragment.
            Logger2.logError(TAG, ex.toString());
        }
    }

    private void initJsInterface(String classNames) {
        // Only the first open instance registers bridge classes; instances stacked on top reuse
        // that registration.
        if (mActivityStacks.size() == 1) {
            // A null or empty list injects just JSCommondMethod.
            if (TextUtils.isEmpty(classNames)) {
                RainbowBridge.getInstance().clazz(JSCommondMethod.class).inject();
            } else {

                //初始化向外开放的jsType类
                List<String> clazzList = new ArrayList<>(Arrays.asList(classNames.split("&")));
                String finishEventClassName = JSCommondMethod.class.getName();
                if (!clazzList.contains(finishEventClassName)) {
                    clazzList.add(finishEventClassName);
                }
                for (String str : clazzList) {
                    try {
                        Class<?> clazz = Class.forName(str);
                        RainbowBridge.getInstance().clazz(clazz);
                    } catch (Exception e) {
                        // An unknown class name is logged and skipped, and the remaining names are
                        // still registered.
                        Logger2.logException(TAG, e);
                    }
                }
                // Runs once, after all classes have been registered.
                NativeMethodInjectHelper.getInstance().inject();
            }
        }
    }

    @Override
    public void onDestroy() {
        mActivityStacks.remove(this);
        super.onDestroy();
    }
}
