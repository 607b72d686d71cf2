/*
 * Answers the account getCountryCallingCode JS call by adding a headless CountryListFragment. The
 * fragment either resolves a country from the device region or opens the country list screen, and
 * the call then replies with the chosen country's name, language and calling prefix. Options come
 * from the call's JSON and reach the fragment as arguments, while the source info and a LiveData
 * are set directly on the fragment object. The activity's FragmentManager carries the answer back
 * under COUNTRY_CALLBACK_KEY, and handleCountryCallback replies to the page and removes the
 * fragment, which is found by the tag SelectCountryH5ContainerFragment.
 */
package com.platform.account.acwebview.executor;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.account.executor.AcSourceInfoHelper;
import com.jalrovik.account.id.AgeUtils;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import com.jalrovik.executor.LogoutCallbackHolder;
import com.jalrovik.family.CallbackDispatcher2;
import com.jalrovik.as.ResultDispatcher;
import com.heytap.webpro.annotation.JsApi;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.jsonutil.JsApiFragment;
import androidx.lifecycle.MutableLiveData;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(method = "getCountryCallingCode", product = "account")
@Keep
public class GetCountryCallingCodeExecutor extends BaseJsApiExecutor {

    private static final String TAG = "getCountryCallingCode";

    public static final String OPEN_COUNTRY_LIST_PAGE = "openCountryListPage";
    public static final String GET_COUNTRY_BY_AREA = "getCountryByArea";
    public static final String IS_LAUNCHER_PAGE_IN_MODAL = "isLauncherPageInModal";

    /**
     * Static bridge to the private handler, for callers outside this class that hold the executor.
     */
    public static void runCountryCallback(GetCountryCallingCodeExecutor executor, JsonCallback callback,
                                          FragmentManager fm, String key, Bundle result) {
        executor.handleCountryCallback(callback, fm, key, result);
    }

    @Override
    public void handleJsApi(JsApiFragment cmd, JsonObjectWrapper params, JsonCallback resultCallback) {
        // optBoolean yields false for any flag missing from the request, so an empty request
        // neither opens the list nor starts the region lookup.
        JSONObject obj = params.getValueJson();
        // 打开国码选择册包面板
        boolean openCountryListPage = obj.optBoolean(OPEN_COUNTRY_LIST_PAGE);
        // 或者国码前拨机制
        boolean getCountryByArea = obj.optBoolean(GET_COUNTRY_BY_AREA);
        // 国码页面是否使用modal拉起
        boolean isLauncherPageInModal = obj.optBoolean(IS_LAUNCHER_PAGE_IN_MODAL);

        FragmentManager fm = cmd.getActivity().getSupportFragmentManager();
        // A fragment left from an earlier call is removed in the same transaction that adds the
        // new one.
        Fragment prev = fm.findFragmentByTag("SelectCountryH5ContainerFragment");
        FragmentTransaction ft;
        if (prev != null) {
            ft = fm.beginTransaction();
            ft.remove(prev);
        } else {
            ft = fm.beginTransaction();
        }

        Bundle args = new Bundle();
        args.putBoolean(OPEN_COUNTRY_LIST_PAGE, openCountryListPage);
        args.putBoolean(GET_COUNTRY_BY_AREA, getCountryByArea);
        args.putBoolean(IS_LAUNCHER_PAGE_IN_MODAL, isLauncherPageInModal);
        AcSourceInfo sourceInfo = AcSourceInfoHelper.getSourceInfo(cmd);

        CountryListFragment fragment = new CountryListFragment();
        // launchHandled starts false so that onResume of the new fragment performs its one launch.
        fragment.launchHandled = false;
        fragment.setArguments(args);
        fragment.sourceInfo = sourceInfo;
        fragment.countryCallback = new MutableLiveData<>();

        // Container id 0 adds the fragment without placing it in any view, so it only drives
        // lifecycle work.
        ft.add(0, fragment, "SelectCountryH5ContainerFragment");
        ft.commitAllowingStateLoss();
        // The listener is tied to the activity's lifecycle, so a result set while the activity is
        // stopped is delivered once it starts again.
        fm.setFragmentResultListener("COUNTRY_CALLBACK_KEY", cmd.getActivity(),
                new LogoutCallbackHolder(0, this, resultCallback, fm));
    }

    /**
     * handleCountryCallback
     *
     * @param callback 国码js回调
     * @param fm       FragmentManager
     * @param key      key
     * @param result   result
     */
    private void handleCountryCallback(JsonCallback callback, FragmentManager fm, String key, Bundle result) {
        // The country is read from the bundle under the same key the listener was registered with.
        Country country = (Country) result.getParcelable("COUNTRY_CALLBACK_KEY");
        setCountryJSCallback(country, callback);
        Fragment prev = fm.findFragmentByTag("SelectCountryH5ContainerFragment");
        // Removal is skipped when the fragment is no longer found or is not attached.
        if (prev != null && prev.isAdded()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(prev);
            ft.commitAllowingStateLoss();
        }
    }

    private void setCountryJSCallback(Country country, JsonCallback callback) {
        // A null country sends no reply at all, neither success nor failure.
        if (country != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("name", country.name);
                json.put("language", country.language);
                json.put("mobilePrefix", country.mobilePrefix);
                invokeSuccess(callback, json);
            } catch (JSONException e) {
                invokeFailed(callback);
            }
        }
    }

    /**
     * Headless fragment that performs at most one launch per logical instance, and the saved
     * IS_LAUNCH_KEY flag carries that state across recreation.
     */
    public static final class CountryListFragment extends Fragment {
        public ActivityResultLauncher<Intent> activityLauncher;
        public boolean openCountryListPage;
        public boolean countryByArea;
        public boolean launcherInModal;
        public boolean launchHandled;
        public MutableLiveData<Country> countryCallback;
        public AcSourceInfo sourceInfo;

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // After recreation the saved flag keeps onResume from launching a second time.
            if (savedInstanceState != null) {
                launchHandled = savedInstanceState.getBoolean("IS_LAUNCH_KEY", false);
            }
            if (getArguments() != null) {
                openCountryListPage = getArguments().getBoolean(OPEN_COUNTRY_LIST_PAGE);
                countryByArea = getArguments().getBoolean(GET_COUNTRY_BY_AREA);
                launcherInModal = getArguments().getBoolean(IS_LAUNCHER_PAGE_IN_MODAL);
            }

            // Registration happens in onCreate because the Activity Result API requires launchers
            // to be registered before the fragment reaches STARTED.
            activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher2(7, this));
            countryCallback.observe(this, new ResultDispatcher(8, this));
        }

        @Override
        public final void onResume() {
            super.onResume();
            // The region lookup takes precedence, so when both flags are true the list page is not
            // opened.
            if (!launchHandled) {
                launchHandled = true;

                //国码前拨或前拨机制
                if (countryByArea) {
                    String region = "";
                    // A non-oversea device passes an empty region string; only oversea devices
                    // send their region.
                    if (AgeUtils.isOversea()) {
                        region = AgeUtils.getRegion();
                    }
                    AcGetCountryCallingCodeDelegate.getCountryByArea(region, country -> {
                        // No answer counts as the default country; the result reaches the observer as the widget's Country.
                        com.platform.account.country.bean.Country found = country != null ? country : AcGetCountryCallingCodeDelegate.DEFAULT_COUNTRY;
                        // postValue works from any thread, and the observer registered in onCreate
                        // then receives the value on the main thread.
                        countryCallback.postValue(new Country(found.name, found.language, found.mobilePrefix));
                    }, sourceInfo);
                } else if (openCountryListPage) {
                    //跳到国码选择列表
                    Intent intent = new Intent(requireContext(), CountryActivity.class);
                    activityLauncher.launch(intent);
                    // The modal animation is applied right after launching, so it replaces the
                    // default transition into CountryActivity.
                    if (launcherInModal) {
                        requireActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog,
                                R.anim.ac_anim_res_heytap_zoom_fade_exit);
                    }
                }
            }
        }

        @Override
        public final void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved so that a recreated fragment can tell whether the launch already happened.
            outState.putBoolean("IS_LAUNCH_KEY", launchHandled);
        }

    }


}
