/*
 * Answers the page's getCountryCallingCode call by finding a country either from the device region
 * or from a country picker screen. handleJsApi swaps in a fresh view-less container fragment
 * carrying the page's flags and listens on the activity's fragment manager for a result under
 * "COUNTRY_CALLBACK_KEY". On its first resume the container either loads a country by region code
 * or launches CountryActivity; both paths feed a LiveData whose observer publishes the Country as
 * a fragment result. The executor's listener then replies to the page with name, language and
 * mobilePrefix and removes the container.
 */
package com.platform.usercenter.webview.executor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.config.BuildFlags;
import com.jalrovik.country.CountryHelper;
import com.jalrovik.device.FoldUtils;
import com.jalrovik.log.Logger2;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.account.userinfo.R;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.data.Country;
import com.platform.usercenter.tracker.inject.FragmentInjector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择国码SDK提供给H5的接口,
 * 满足跳转选择页和区域定位国码功能
 */
@JsApi(method = "getCountryCallingCode", product = "account")
@SecurityExecutor(score = 20)
public class GetCountryCallingCodeExecutor extends BaseJsApiExecutor {

    public GetCountryCallingCodeExecutor() {
    }

    /**
     * Missing flag keys read as false. The listener is tied to the activity's lifecycle, and a
     * later call registering under the same key replaces the earlier listener.
     */
    @Override
    protected void handleJsApi(final IJsApiFragment fragment, JsApiObject jsApiObject, final IJsApiCallback callback)
            throws Throwable {
        JSONObject jsonObject = jsApiObject.asObject();
        boolean openCountryList = jsonObject.optBoolean("openCountryListPage");
        boolean getCountryByArea = jsonObject.optBoolean("getCountryByArea");
        boolean isInModal = jsonObject.optBoolean("isLauncherPageInModal");
        //clear fragment
        FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
        // Removing any earlier container in the same transaction as the add keeps a single
        // instance under this tag, so onCountryResult finds the current one.
        Fragment f = fragmentManager.findFragmentByTag("SelectCountryH5ContainerFragment");
        FragmentTransaction transaction;
        if (f != null) {
            transaction = fragmentManager.beginTransaction().remove(f);
        } else {
            transaction = fragmentManager.beginTransaction();
        }
        //add fragment
        Bundle bundle = new Bundle();
        bundle.putBoolean("openCountryListPage", openCountryList);
        bundle.putBoolean("getCountryByArea", getCountryByArea);
        bundle.putBoolean("isLauncherPageInModal", isInModal);
        Fragment fragmentNew = new SelectCountryH5ContainerFragment();
        fragmentNew.setArguments(bundle);
        // Added with no container id, the fragment takes no place in the layout and serves only
        // for its lifecycle, its result launcher and result publishing.
        transaction.add(fragmentNew, "SelectCountryH5ContainerFragment");
        // Lets the commit go through even after the activity has saved its state, at the cost of
        // the change not being restored.
        transaction.commitAllowingStateLoss();
        fragmentManager.setFragmentResultListener("COUNTRY_CALLBACK_KEY", fragment.getActivity(),
                (s, bundle1) -> onCountryResult(callback, fragmentManager, s, bundle1));
    }

    /**
     * Replies first, then removes the container if it is still added; a bundle without a Country
     * sends no reply but still removes the fragment.
     */
    private void onCountryResult(IJsApiCallback callback, FragmentManager fragmentManager, String key, Bundle bundle) {
        Country country = bundle.getParcelable("COUNTRY_CALLBACK_KEY");
        invokeCountrySuccess(country, callback);
        Fragment f = fragmentManager.findFragmentByTag("SelectCountryH5ContainerFragment");
        // If no fragment has this tag, f is null and nothing is removed.
        if (f != null && f.isAdded()) {
            fragmentManager.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }

    private void invokeCountrySuccess(Country country, IJsApiCallback callback) {
        if (country == null) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", country.name);
            jsonObject.put("language", country.language);
            jsonObject.put("mobilePrefix", country.mobilePrefix);
            invokeSuccess(callback, jsonObject);
        } catch (JSONException e) {
            invokeFailed(callback);
        }
    }

    /**
     * h5跳转国家码页面的选择或者获取国码的Fragment
     */
    public static class SelectCountryH5ContainerFragment extends Fragment {
        /**
         * Set on the first onResume and saved across recreation, so the lookup or picker starts at
         * most once per container rather than on every resume or after a configuration change.
         */
        boolean hasLaunched = false;
        boolean launchedInModal;
        /**
         * Both lookup paths end here; the observer registered in onCreate forwards each value to
         * publishCountryResult.
         */
        MutableLiveData<Country> countryLiveData = new MutableLiveData<>();
        private ActivityResultLauncher<Intent> countryLauncher;
        boolean openCountryList;
        boolean getCountryByArea;

        private void loadCountryByCode() {
            // Overseas builds use the region from FoldUtils; other builds always use "CN".
            String countryCode = BuildFlags.isOverseas ? FoldUtils.getRegion() : "CN";
            CountryHelper.loadCountry(countryCode, this::onCountryLoaded);
        }

        private void onCountryLoaded(Country responseBean) {
            // A null result falls back to DEFAULT_COUNTRY, so the region path always publishes a
            // country; postValue may be called from any thread and delivers on the main thread.
            if (responseBean == null) {
                //获取失败使用缺省国码
                responseBean = CountryHelper.DEFAULT_COUNTRY;
            }

            Country country = new Country(responseBean.name, responseBean.language, responseBean.mobilePrefix);
            countryLiveData.postValue(country);
        }

        /**
         * 处理选择国码页面回调
         *
         * @param result
         */
        private void onCountryPicked(ActivityResult result) {
            Intent data = result.getData();
            // A cancelled picker, or one returning no country name, publishes nothing, and the
            // page gets no reply for this call.
            if (result.getData() != null && result.getData().getStringExtra(CountryActivity.COUNTRY_NAME) != null) {
                Country country = new Country(
                        data.getStringExtra(CountryActivity.COUNTRY_NAME),
                        data.getStringExtra(CountryActivity.COUNTRY_LANGUAGE),
                        data.getStringExtra(CountryActivity.COUNTRY_CODE));
                Logger2.verbose("SelectCountryH5ContainerFragment", "country = " + country.toString());
                // setValue suits this path because activity results arrive on the main thread.
                countryLiveData.setValue(country);
            }
        }

        private void onCountryChanged(Country country) {
            publishCountryResult(country);
        }

        /**
         * 启动选择国码的页面
         */
        private void startSelectCountryCodePage() {
            countryLauncher.launch(new Intent(requireContext(), CountryActivity.class));
            //在Modal中启动时添加进入和退出动画
            if (launchedInModal) {
                // The transition override follows launch so it applies to the activity just
                // started.
                requireActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }

        /**
         * 通过结果回调给主页面, 传递结果
         *
         * @param country
         */
        private void publishCountryResult(Country country) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("COUNTRY_CALLBACK_KEY", country);
            // Skipped once the fragment is detached; getParentFragmentManager throws
            // IllegalStateException when no manager is associated, and the catch logs it instead.
            if (isAdded()) {
                try {
                    getParentFragmentManager().setFragmentResult("COUNTRY_CALLBACK_KEY", bundle);
                } catch (Exception e) {
                    Logger2.warn("SelectCountryH5ContainerFragment", "getParentFragmentManager() is null");
                }
            }
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // Each lifecycle override reports the same labels and class name to FragmentInjector
            // before calling super.
            FragmentInjector.INSTANCE.injectOnCreate("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment", getArguments());
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                hasLaunched = savedInstanceState.getBoolean("IS_LAUNCH_KEY", false);
            }
            if (getArguments() != null) {
                openCountryList = getArguments().getBoolean("openCountryListPage");
                getCountryByArea = getArguments().getBoolean("getCountryByArea");
                launchedInModal = getArguments().getBoolean("isLauncherPageInModal");
            }
            // Registered in onCreate, before the fragment starts, so a picker result delivered
            // after recreation still reaches onCountryPicked.
            countryLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onCountryPicked
            );
            countryLiveData.observe(this, this::onCountryChanged);
        }

        @Override
        public void onResume() {
            FragmentInjector.INSTANCE.injectOnResume("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onResume();
            // getCountryByArea wins when both flags are set; with neither set nothing starts and
            // no result is published.
            if (!hasLaunched) {
                hasLaunched = true;
                if (getCountryByArea) {
                    loadCountryByCode();
                } else if (openCountryList) {
                    startSelectCountryCodePage();
                }
            }
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            super.onSaveInstanceState(outState);
            // Saved so a recreated container reads it back in onCreate and does not start a second
            // lookup or picker.
            outState.putBoolean("IS_LAUNCH_KEY", hasLaunched);
        }

        @Override
        public void onAttach(Context context) {
            FragmentInjector.INSTANCE.injectOnAttach("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onAttach(context);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnCreateView("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroy() {
            FragmentInjector.INSTANCE.injectOnDestroy("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onDestroyView();
        }

        @Override
        public void onPause() {
            FragmentInjector.INSTANCE.injectOnPause("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onPause();
        }

        @Override
        public void onStart() {
            FragmentInjector.INSTANCE.injectOnStart("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onStart();
        }

        @Override
        public void onStop() {
            FragmentInjector.INSTANCE.injectOnStop("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onStop();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Info", "GetCountryCallingCodeExecutor$SelectCountryH5ContainerFragment");
            super.onViewCreated(view, savedInstanceState);
        }
    }
}
