/*
 * Shows a web page in a web-extension fragment and turns the page's events into results for the
 * host activity. dealParam reads the URL from the arguments. onViewCreated loads it, and startLoad
 * loads it again when the error view is tapped. A back press goes through checkWebBack, which
 * either hands it to the page as a JS call or turns it into a cancel result in backAction. The
 * page's finish call sends a verify result through the Messenger in the activity's intent and then
 * closes any bottom sheet and the activity, while "open" calls start a new web activity.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.json.JsonHelper;
import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.core.ViewReceiver;
import com.jalrovik.ui.UserAgentBuilder;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.jsapi.JsApiResponse;
import com.platform.usercenter.sdk.verifysystembasic.R;
import com.platform.usercenter.sdk.verifysystembasic.data.InnerVerifyResultData;
import com.platform.usercenter.sdk.verifysystembasic.open.OpenSdkClient;
import com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment;
import com.platform.usercenter.sdk.verifysystembasic.ui.webview.VerifySysWebExtActivity;
import com.platform.usercenter.sdk.verifysystembasic.utils.ApkInfoUtil;
import com.platform.usercenter.sdk.verifysystembasic.utils.JsonUtils;
import com.platform.usercenter.sdk.verifysystembasic.utils.SendMsgUtil;
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.observer.UwsWebExtObserver;
import com.platform.usercenter.uws.widget.UwsNetStatusErrorView;

import org.json.JSONException;
import org.json.JSONObject;

public final class TeenageFragment extends BaseVerifySysWebExtFragment {

    public static final Companion Companion = new Companion();
    /**
     * Set in dealParam from the "url" argument. When that key is absent it holds the literal text
     * "null", which is not empty, so startLoad still tries to load it.
     */
    private String mUrl;

    /**
     * Builds a cancel result whose data flag is true and stores its JSON in the activity's own
     * intent under "key_verifyResult". It then sets result code 145 with that intent and leaves
     * through backStack. Nothing happens once the fragment is detached from its activity.
     */
    private final void backAction() {
        InnerVerifyResultData innerVerifyResultData = new InnerVerifyResultData("VERIFY_RESULT_CODE_CANCEL", "VERIFY_RESULT_CODE_CANCEL", new InnerVerifyResultData.Data(null, true));
        String json = JsonUtils.INSTANCE.toJson(innerVerifyResultData);
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            Intent intent = activity.getIntent();
            if(intent != null) {
                intent.putExtra("key_verifyResult", json);
            }

            // getIntent() returns the same intent that received the extra above, so the JSON
            // travels with the result.
            activity.setResult(145, activity.getIntent());
            this.backStack(activity);
        }
    }

    private final void checkWebBack() {
        Logger2.info("checkBackPress: " + this.getCheckBackPress());
        // Let the page handle the back press when it asked for it
        if(this.getCheckBackPress()) {
            this.runJSMethod(this.getKEY_JS_BACK_PRESS());
            return;
        }

        this.backAction();
    }

    /**
     * The JS callback is answered before navigation starts. On a null argument or one without
     * "content" it gets a failure and no new page is opened.
     */
    private final void openNewWebView(JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException {
        // A null JsApiObject and an argument without "content" both take the failure branch below.
        JSONObject argumentObject = jsApiObject == null ? null : jsApiObject.asObject();
        if(argumentObject != null && argumentObject.has("content")) {
            JsApiResponse.invokeSuccess(callback, new JSONObject());
        }
        else {
            JsApiResponse.invokeFailed(callback, "argumentJsonObject is null ");
            return;
        }

        Logger2.info("VerifySysBasicWebExtFragment", "onOpenWebViewExecutor done setResult ");
        FragmentActivity activity = this.getActivity();
        if(activity != null) {
            // The presence of "content" was checked above, so this reads a key that exists.
            String url = argumentObject.getString("content");

            Intent intent = new Intent(this.requireActivity(), VerifySysWebExtActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP an existing instance of the target
            // activity is brought forward and the ones above it are cleared.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("key_web_url", url);
            // Passes the open-SDK flag and the current brand, so the new activity is set up for
            // the same client as this one.
            intent.putExtra("key_open_sdk", OpenSdkClient.get().isOpen());
            intent.putExtra("key_brand", OpenSdkClient.get().getCurBrand());
            activity.startActivity(intent);
        }
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
    public String customUaString(String ua) {
        // The user agent is built from the WebView's base UA plus the open-SDK flag, brand and exp
        // flag, and then tagged with the business "account". If the helper returns no builder, the
        // method returns null.
        UserAgentBuilder uaBuilder = WebViewHelper.INSTANCE.getUaBuilder(ua, this.requireActivity(), OpenSdkClient.get().isOpen(), OpenSdkClient.get().getCurBrand(), OpenSdkClient.get().isExp());
        String result = null;
        if(uaBuilder != null) {
            uaBuilder = uaBuilder.appendBusiness("account");
            if(uaBuilder != null) {
                result = uaBuilder.buildString();
            }
        }

        return result;
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
    protected void dealParam() {
        super.dealParam();
        // Defaults to the text "null" rather than to a null reference.
        String url = this.requireArguments().getString("url", "null");
        this.mUrl = url;
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
    public String getProductId() {
        return ApkInfoUtil.INSTANCE.getProductStr(this.requireContext());
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering with this fragment as lifecycle owner means the callback only receives back
        // presses while the fragment is started, and it is removed when the fragment is destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override  // androidx.activity.OnBackPressedCallback
            public void handleOnBackPressed() {
                TeenageFragment.this.checkWebBack();
            }
        });
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
    protected void onCreateView(ViewGroup group, Bundle bundle, ViewReceiver receiver) {
        int layoutId = R.layout.verify_sys_activity_teenage_web;
        // Always "layout_type_web_wrap_content" here, which matches the layout_type_key that
        // newFragment puts in the arguments.
        this.mLayoutType = this.getLayoutType();
        // The layout is inflated with no parent, so the root's XML layout params are not applied.
        // The view is handed to the receiver below instead.
        View rootView = LayoutInflater.from(this.getActivity()).inflate(layoutId, null);
        this.mRootView = rootView;
        this.mContentLayout = (ViewGroup) rootView.findViewById(R.id.container);
        this.mErrorView = (UwsNetStatusErrorView) this.mRootView.findViewById(R.id.error_loading_view);
        // A tap on the error view retries the load through startLoad.
        this.mErrorView.setBackgroundColor(this.getResources().getColor(R.color.verify_sys_panel_bg_white));
        this.mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TeenageFragment.this.startLoad();
            }
        });
        View contentView = this.getContentView();
        // The content view is added at full width and wrap-content height. The WebView is either
        // the content view itself or its child with id wv_web.
        if(contentView != null && this.mContentLayout != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.mContentLayout.addView(contentView, params);
            this.mWebView = contentView instanceof UwsCheckWebView ? ((UwsCheckWebView)contentView) : ((UwsCheckWebView)contentView.findViewById(R.id.wv_web));
        }

        // Without a WebView the receiver never gets the root view and no observer is created.
        if(this.mWebView == null) {
            Logger2.error("WebView is null, please provide a WebView in method getContentView,if in xml,webview\'s id must be webView");
            return;
        }

        // An empty FrameLayout is handed over as the status layer.
        receiver.receiveRoot(this.mRootView).receiveWebView(this.mWebView).receiveStatusLayer(new FrameLayout(this.requireActivity()));
        this.mCoreObserver = new UwsWebExtObserver(this);
        this.setWebViewSettings(this.mWebView.getSettings());
        if(this.mWebView != null) {
            this.setWebViewSettings(this.mWebView.getSettings());
        }

    }

    @Override  // com.heytap.webpro.jsapi.JsApiMethodCallback
    protected boolean onJsFinish(JsApiObject jsApiObject, IJsApiCallback callback) {
        NearBottomSheetDialogFragment sheetFragment = null;
        JSONObject argumentObject = jsApiObject == null ? null : jsApiObject.asObject();
        Logger2.info("onJsFinish done setResult");
        // A null argument becomes "". The JSONObject constructor below throws on that, so the
        // catch sets the ticket to "".
        String originJson = argumentObject == null ? null : argumentObject.toString();
        if(originJson == null) {
            originJson = "";
        }

        FragmentActivity activity = this.getActivity();
        if(activity == null) {
            return true;
        }

        String ticket;
        try {
            // For example, {"data":{"ticket":"abc"}} yields the ticket "abc".
            ticket = JsonHelper.getjsonString(new JSONObject(originJson).optJSONObject("data"), "ticket");
        }
        catch(Exception e) {
            Logger2.error("VerifySysBasicWebExtFragment", e);
            ticket = "";
        }

        Intent intent = activity.getIntent();
        if(intent != null) {
            // The messenger comes from the caller's intent and is null if no "key_messenger" extra
            // was set.
            Messenger messenger = (Messenger) intent.getParcelableExtra("key_messenger");
            // A non-empty ticket is reported as SUCCESS with the data flag false. An empty ticket
            // is reported as CANCEL with the flag true. The result is always sent with the type
            // "TEENAGE_TYPE".
            SendMsgUtil.INSTANCE.sendVerifyResultMessage(messenger, new InnerVerifyResultData((TextUtils.isEmpty(ticket) ? "VERIFY_RESULT_CODE_CANCEL" : "VERIFY_RESULT_CODE_SUCCESS"), "", new InnerVerifyResultData.Data(ticket, TextUtils.isEmpty(ticket))), null, null, "TEENAGE_TYPE");
        }

        // The ticket "isFinish" is not empty, so it was just reported as a success. It keeps the
        // activity open and makes its decor view visible. Any other ticket, including "", closes
        // the activity.
        if(!"isFinish".equals(ticket)) {
            FragmentActivity activity1 = this.getActivity();
            if(activity1 == null) {
                return true;
            }

            // Close the bottom sheet first when it is shown, then the activity
            Fragment fragment = activity1.getSupportFragmentManager().findFragmentByTag("bottom_sheet");
            if(fragment instanceof NearBottomSheetDialogFragment) {
                sheetFragment = (NearBottomSheetDialogFragment)fragment;
            }

            if(sheetFragment != null && sheetFragment.isAdded()) {
                // Finishing is deferred to the dismiss listener, so the activity closes only after
                // the sheet has gone.
                sheetFragment.setOnDismissListener(() -> activity1.finish());
                sheetFragment.dismiss();
            }
            else {
                activity1.finish();
            }
        }
        else {
            activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
        }

        // Returns true on every path, including when the fragment has no activity.
        return true;
    }

    @Override  // com.heytap.webpro.jsapi.JsApiMethodCallback
    protected boolean onOpenWebView(JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException {
        // The native open handler and the "open" JsApi method both end up in openNewWebView.
        this.openNewWebView(jsApiObject, callback);
        return true;
    }

    @JsApi(method="open", product="verify_sys")
    public final void onOpenWebViewEx(JsApiObject jsApiObject, IJsApiCallback callback) throws JSONException {
        this.openNewWebView(jsApiObject, callback);
    }

    @JsApi(method="webLayoutResize", product="verify_sys")
    public final void onUpdateWebLayout(JsApiObject jsApiObject, IJsApiCallback callback) {
        // Make the container wrap its content height again
        this.mContentLayout.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = TeenageFragment.this.mContentLayout.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                TeenageFragment.this.mContentLayout.setLayoutParams(layoutParams);
            }
        });
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        if(this.mWebView != null) {
            // Loads the URL once the views exist. startLoad does the same for retries but skips an
            // empty URL.
            this.mWebView.loadUrl(this.mUrl);
        }
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
    protected void startLoad() {
        if(!TextUtils.isEmpty(this.mUrl)) {
            if(this.mWebView != null) {
                this.mWebView.loadUrl(this.mUrl);
            }
        }
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysWebExtFragment
    public void _$_clearFindViewByIdCache() {
    }

    @Override  // com.platform.usercenter.sdk.verifysystembasic.ui.base.BaseVerifySysFragment
    protected String getLayoutType() {
        return "layout_type_web_wrap_content";
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Stores the URL under "url" and fixes the layout type to wrap content, which
         * getLayoutType returns as well.
         */
        public final TeenageFragment newFragment(String urlStr) {
            TeenageFragment fragment = new TeenageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", urlStr);
            bundle.putString("layout_type_key", "layout_type_web_wrap_content");
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
