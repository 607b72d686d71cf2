/*
 * Shows the registration terms in a web view, with an optional bottom agree/disagree menu, and
 * reports page events and the user's choice over EventBus. newInstanceWithPanel stores the URL,
 * the panel flag and the menu flag. onCreateView builds the menu, picks the background and posts a
 * "page" message. Agree posts a tracking message, then either shows a confirm dialog in the EU
 * region or posts an agree event right away; disagree posts an agree event set to false. Web pages
 * can call two methods under the name "termIntf" to open a link in an external browser or to open
 * the privacy page.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrovik.log.Logger2;
import com.jalrovik.util.ViewUtil;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.dialog.DialogCreator;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.EUConfigurations;

import org.greenrobot.eventbus.EventBus;

public class RegitserTermWebFragment extends FragmentWebLoadingBase implements View.OnClickListener {
    private RelativeLayout bottomMenu;
    /**
     * Built on first use and reused after that; onDestroy dismisses it and clears it only if it is
     * still showing.
     */
    private AlertDialog confirmDialog;
    private static String isPanelKey = "is_panel";
    /**
     * Read in onCreateView; onPageLoaded uses it so that the menu appears only once a page has
     * loaded.
     */
    private boolean needShowMenu;

    /**
     * Posts only a tracking message and no RegisterTermAgreeEvent, so cancelling leaves the user
     * on the terms page.
     */
    private static void onCancelClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new RegisterTermPageMsg("cancel_state_btn"));
        dialog.dismiss();
    }


    /**
     * Same as newInstanceWithPanel with isPanel set to false.
     */
    public static RegitserTermWebFragment newInstance(String url, boolean showMenu) {
        return newInstanceWithPanel(url, showMenu, false);
    }

    public static RegitserTermWebFragment newInstanceWithPanel(String url, boolean showMenu, boolean isPanel) {
        Bundle args = new Bundle();
        args.putString(FragmentWebLoadingBase.KEY_INIT_URL, url);
        args.putBoolean(isPanelKey, isPanel);
        args.putBoolean("KEY_NEED_SHOW_MENU", showMenu);
        RegitserTermWebFragment fragment = new RegitserTermWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * In the EU region, agreement goes through the confirm dialog, and only its continue button
     * posts RegisterTermAgreeEvent(true). In other regions the event is posted at once.
     */
    private void checkRegionAndAgree() {
        if (EUConfigurations.isEU()) {
            if (confirmDialog == null) {
                confirmDialog = DialogCreator.createColorAlerDialog(getActivity(),
                        R.string.ac_cord_dialog_title_regitser_term,
                        null, R.string.ac_cord_dialog_message_regitser_term,
                        false, true, Gravity.CENTER,
                        R.string.ac_cord_dialog_regitser_term_btn_continue,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new RegisterTermPageMsg("confirm_state_btn"));
                                RegisterTermAgreeEvent termAgreeEvent = new RegisterTermAgreeEvent(true);
                                EventBus.getDefault().post(termAgreeEvent);
                            }
                        }, R.string.ac_cancel,
                        (dialog, which) -> onCancelClick(dialog, which));
            }
            // The dialog and its tracking message are skipped when there is no activity or the
            // activity is finishing, so no dialog is shown on a window that is going away.
            if (getActivity() != null && !getActivity().isFinishing()) {
                EventBus.getDefault().post(new RegisterTermPageMsg("register_state_dialog"));
                confirmDialog.show();
            }
        } else {
            RegisterTermAgreeEvent termAgreeEvent = new RegisterTermAgreeEvent(true);
            EventBus.getDefault().post(termAgreeEvent);
        }
    }

    @Override
    public void onPageLoaded(WebView view, String url) {
        if (needShowMenu) {
            // The menu stays hidden during loading and becomes visible after each page load when
            // the menu is enabled.
            bottomMenu.setVisibility(View.VISIBLE);

        }
        super.onPageLoaded(view, url);
    }

    @Override
    protected void showLoading(WebView view, String url) {
        super.showLoading(view, url);
    }

    @Override
    protected void onLoadError(WebView view, int errorCode, String description) {
        super.onLoadError(view, errorCode, description);
    }

    @Override
    protected void showError(int resId, String msg) {
        super.showError(resId, msg);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Turns on options-menu callbacks for this fragment as soon as it is attached.
        setHasOptionsMenu(true);
    }


    @Override
    public void onClick(View v) {
        // Each button posts a tracking message before the agree or disagree result.
        if (v.getId() == R.id.menu_right) {
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_agree_btn"));
            checkRegionAndAgree();
        } else if (v.getId() == R.id.menu_left) {
            EventBus.getDefault().post(new RegisterTermPageMsg("privacy_disagree_btn"));
            EventBus.getDefault().post(new RegisterTermAgreeEvent(false));
        }
    }

    //region Fragment Agent

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "RegitserTermWebFragment");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bottomMenu = (RelativeLayout) ViewUtil.findView(view, R.id.wv_bottom_menu);
        // getArguments must be non-null here, so instances must come from newInstance or
        // newInstanceWithPanel.
        needShowMenu = getArguments().getBoolean("KEY_NEED_SHOW_MENU");
        if (needShowMenu) {
            // Inflated with attachToRoot false and then added by hand. Both buttons route to
            // onClick.
            ConstraintLayout menuRoot = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.widget_double_button_bottom_menu, bottomMenu, false);
            ViewUtil.setClickListener(menuRoot, R.id.menu_left, this);
            ViewUtil.setClickListener(menuRoot, R.id.menu_right, this);
            bottomMenu.addView(menuRoot);
        }
        if (getArguments().getBoolean(isPanelKey)) {
            // container is a field of the base class, not the parameter of this method.
            this.container.setBackgroundResource(R.color.ac_panel_global_bg);
        }
        // Posted each time the view is created, including when it is created again.
        EventBus.getDefault().post(new RegisterTermPageMsg("page"));
        return view;
    }


    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "RegitserTermWebFragment");
        // Dismissing before super avoids keeping a dialog window on screen after the fragment is
        // gone.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected String getJsInterfaceName() {
        // Pages call the methods of JSInterface through this name.
        return "termIntf";
    }

    @Override
    protected Object createJsInterface() {
        return new JSInterface();
    }

    @Keep
    public static class RegisterTermAgreeEvent {
        /**
         * true means the user agreed to the terms, false means the user declined.
         */
        public boolean agree;

        public RegisterTermAgreeEvent(boolean b) {
            agree = b;
        }
    }

    @Keep
    public static class RegisterTermPageMsg {
        /**
         * Values posted in this file include "page", "privacy_agree_btn", "privacy_disagree_btn",
         * "register_state_dialog", "confirm_state_btn" and "cancel_state_btn".
         */
        public String eventId;

        RegisterTermPageMsg(String event) {
            this.eventId = event;
        }
    }

    @Keep
    private class JSInterface {

        @JavascriptInterface
        public void jump2NativeBrowser(String url) {
            // Runs only when the web view reports isSafe and the URL is non-empty. Errors from
            // parsing or starting the activity are logged, not passed back to the page.
            if (webView != null && webView.isSafe() && !TextUtils.isEmpty(url)) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent browserIntent = new Intent("android.intent.action.VIEW", uri);
                    if (isAdded()) {
                        IPCInjector.injectStartActivity(getActivity(), browserIntent, "Account", "Login", "RegitserTermWebFragment$JSInterface", "startActivity", false);
                    }
                } catch (Exception e) {
                    Logger2.logException("RegitserTermWebFragment", e);
                }
            }
        }

        @JavascriptInterface
        public void jump2PrivacyPage() {
            // Opens the privacy policy with a push-up enter animation, only while the fragment is
            // added and the web view reports isSafe.
            if (webView != null && webView.isSafe() && isAdded()) {
                ModeMenuContainerActivity.startPrivacyPolicy(getActivity());
                getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "RegitserTermWebFragment");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "RegitserTermWebFragment", getArguments());
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "RegitserTermWebFragment");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "RegitserTermWebFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "RegitserTermWebFragment");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "RegitserTermWebFragment");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "RegitserTermWebFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "RegitserTermWebFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    //endregion
}
