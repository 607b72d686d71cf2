/*
 * A web view fragment that shows a country-selection page and reports the chosen country to
 * listeners as a local broadcast with action "RECEIVE_DEFAULT_COUNTRY". JavaScript prompts from
 * the page are handed to the JS bridge. Numbered messages reach handleMessage: 946 opens the
 * country list through the observer's launcher, and 947 looks up a country by region through the
 * same observer. onCreate builds that observer, initView binds the hosting activity and the prompt
 * handler, and loadInitialUrl registers the bridge classes before the page loads.
 */
package com.jalrovik.selectcountry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.region.RegionHelper;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.log.Logger2;
import com.jalrovik.dispatch.ResultDispatcher;
import com.jalrovik.title.TitleListener;
import com.jalrovik.ui2.ToastUtils;
import com.heytap.usercenter.R;
import com.platform.account.api.IWebViewProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;
import com.platform.usercenter.support.webview.WebViewFragment;
import com.platform.usercenter.jsbridge.JsCallJava;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.jsbridge.RainbowBridge;

public class TitleSubscriber extends WebViewFragment {
    /**
     * Created once in onCreate; handleMessage depends on it for both message kinds, so it must
     * exist before any bridge message arrives.
     */
    public SelectCountryH5Observer countryObserver;
    /**
     * Set only while the fragment is added; if it stays null, initView finishes the activity and
     * skips web view setup.
     */
    public CountryPickerHost host;

    // Registered with the JS bridge next to the JS method classes.
    public static final class JsInjectionMarker {
    }

    @Override
    public final void initView(View view) {
        super.initView(view);
        if (isAdded()) {
            host = (CountryPickerHost) getActivity();
        }

        // Null here means the fragment was not added or had no activity, so the screen is closed
        // rather than left half set up.
        if (host == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }
        if (webSettings != null) {
            // Fetches the page from the network on each load instead of serving a cached copy.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (webView != null) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                    // Confirming first dismisses the prompt whatever happens next, and both paths
                    // return true, so the default prompt dialog never appears.
                    result.confirm();
                    Logger2.debug(message);
                    if (webView != null) {
                        Context context = view.getContext();
                        String realLoadUrl = webView.getUrl();
                        IWebViewProvider webViewProvider = (IWebViewProvider) FindPhoneCallbacks.navigateByPath("/webview/provider");
                        // The message is run as a bridge call only when the provider accepts the
                        // page's current URL; otherwise it is just logged and dropped.
                        if (webViewProvider.shouldOverrideUrl(context, realLoadUrl)) {
                            // delayHandler is passed so the bridge has a handler to post its work
                            // to.
                            JsCallJava.newInstance().call(view, delayHandler, message);
                            return true;
                        }
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the broadcast carries the picked Country. If reading it throws, the error
        // is logged and the broadcast still goes out without a country. Any other result code
        // sends the RESULT_CANCELED flag instead.
        if (requestCode == 950) {
            Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    Logger2.debug("country = " + country.toString());
                    intent.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
                } catch (Exception e) {
                    Logger2.errorWithException("FragmentSecurityWebViewLoading", e);
                }
            } else {
                intent.putExtra("RESULT_CANCELED", true);
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (countryObserver == null) {
            // A success broadcasts in the same format as onActivityResult, so receivers handle
            // both paths alike; failures send nothing.
            countryObserver = new SelectCountryH5Observer(requireActivity(), this, new ResultCallback<Country>() {
                @Override
                public void onSuccess(Country selectCountry) {
                    Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
                    intent.putExtra("RECEIVE_DEFAULT_COUNTRY", selectCountry);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }

                @Override
                public void onFailure(int errorCode, String errorDetails) {
                }
            });
            // Ties the observer to this fragment's lifecycle.
            getLifecycle().addObserver(countryObserver);

        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isAdded()) {
            // When the activity implements TitleListener, the page title goes to it and the
            // default menu creation is skipped.
            if (getActivity() instanceof TitleListener) {
                TitleListener titleContext = (TitleListener) getActivity();
                if (titleContext != null) {
                    titleContext.updateTitle(title);
                }
            } else {
                super.onCreateOptionsMenu(menu, inflater);
            }
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        EventDispatcher eventBusHolder = EventDispatcher.Holder.INSTANCE;
        // Observing with the view lifecycle owner ends both subscriptions when the view is
        // destroyed, so a recreated view does not stack extra observers.
        eventBusHolder.getChannel("JSClientTitleEvent").observe(getViewLifecycleOwner(), new FamilyMemberObserver(29, this));
        eventBusHolder.getChannel("type_JsFinish").observe(getViewLifecycleOwner(), new ResultDispatcher(24, this));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void handleUrlLoading(WebView view, String url) {
        // Without a network the URL is not loaded and only a toast is shown. parseBackKeyFlag
        // reads the URL before the superclass loads it.
        if (com.jalrovik.account.id.NetworkUtils.isNetworkAvailable(getContext())) {
            parseBackKeyFlag(url);
            super.handleUrlLoading(view, url);
            return;
        }
        ToastUtils.showToast(getActivity(), R.string.ac_string_network_status_tips_no_connect);

    }

    @Override
    public final void handleMessage(Message msg) {
        boolean openInModal;
        if (msg.what == 946) {
            // The modal flag only changes the transition; the launch is the same either way.
            openInModal = msg.getData().getBoolean("EXTRA_OPEN_IN_MODAL");
            Context context = requireContext();
            countryObserver.launcher.launch(new Intent(context, CountryActivity.class));
            if (openInModal) {
                // Applied right after launch so the picker slides up like a dialog.
                getActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.ac_anim_res_heytap_zoom_fade_exit);
            }
        } else if (msg.what == 947) {
            // Uses the fragment's source info while it is added, and the app-level one otherwise.
            AcSourceInfo sourceInfo = isAdded() ? getSourceInfo() : AppInfoUtil2.getSourceInfo();
            boolean overseas = RegionHelper.isOverseas();
            String region = msg.getData().getString("EXTRA_REGION", RegionHelper.getRegion(requireContext()));
            // Non-overseas devices always query "CN", whatever region the message holds. Overseas
            // devices use EXTRA_REGION, or the device region when the extra is absent; with
            // EXTRA_REGION "DE", overseas queries "DE" and domestic still queries "CN".
            AcGetCountryCallingCodeDelegate.getCountryByArea(!overseas ? "CN" : region, new CallbackDispatcher2(18, countryObserver), sourceInfo);
        }
    }

    @Override
    public final void loadInitialUrl() {
        Bundle bundleExtra = getArguments();
        bundleExtra.getString("key_js_show_info");
        // init JSConfig
        RainbowBridge.getInstance();
        NativeMethodInjectHelper jsBridgeConfig = NativeMethodInjectHelper.getInstance();
        // Every class must be registered before inject(), and injection must happen before
        // super.loadInitialUrl() so the native methods exist when the page's script first runs.
        jsBridgeConfig.clazz(JSCommondMethod.class);
        jsBridgeConfig.clazz(Data2JSMethod.class);
        jsBridgeConfig.clazz(TitleSubscriber.JsInjectionMarker.class);
        jsBridgeConfig.inject();
        //load web view
        super.loadInitialUrl();

    }

}
