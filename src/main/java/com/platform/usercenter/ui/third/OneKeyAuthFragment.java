/*
 * Hosts the third-party login options for the one-key register and one-key login flows, in either
 * full-screen or half-screen form. onCreate builds the HalfThirdEventListener and the popup, and
 * onCreateView then reads the half-screen flag and UI type from the arguments and pushes them to
 * that listener and the observer. Login events are forwarded to the listener. The page type
 * arrives later as a "set_page_type" fragment result, and highlightView shows the popup centered
 * above an anchor view.
 */
package com.platform.usercenter.ui.third;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.co.LoginTraceState;
import com.jalrovik.app.AppContext;
import com.jalrovik.so.PreferenceUtil;
import com.jalrovik.tracker.TrackerHelper;
import com.platform.usercenter.account.LoginHalfTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.HalfThirdEventListener;

/**
 * 一键注册流程,一键登录流程
 */
@Route(path = "/third_login/third_one_key_fragment", name = "一键注册和一键登录的三方登录")
public class OneKeyAuthFragment extends BaseThirdPartyFragment {
    /**
     * 是半屏页面
     */
    boolean halfLogin;
    /**
     * Read from the arguments in onCreateView, defaulting to "", and sent with the close-button
     * trace.
     */
    String halfLoginUiType;

    /**
     * Built in onCreate and null before then; onCreateView and dispatchLoginEvent both rely on it
     * existing.
     */
    private HalfThirdEventListener eventListener;
    /**
     * Holds the last value received through the "set_page_type" fragment result, and stays null
     * until one arrives.
     */
    String pageType;

    @Override
    public boolean isHalfScreen() {
        // Stays false until onCreateView reads "from_half_login" from the arguments.
        return halfLogin;
    }

    @Override
    public void dispatchLoginEvent(ThirdLoginObserver.EventData eventData) {
        eventListener.onEvent(eventData);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Login", "OneKeyAuthFragment", getArguments());
        super.onCreate(savedInstanceState);
        LoginTraceState.reset();
        // Created here so that it exists before onCreateView calls setHalfLogin on it.
        eventListener = new HalfThirdEventListener(this, processProvider, loginViewModel);
        initPopupWindow();
    }

    private PopupWindow popupWindow;
    private View popupView;

    /**
     * Measuring with 0 and 0 uses the unspecified measure spec, so the popup's natural size is
     * known before it is first shown. highlightView needs that size for its offsets. The
     * constructor makes the popup focusable, but setFocusable(false) then overrides that.
     */
    private void initPopupWindow() {
        popupView = LayoutInflater.from(requireActivity()).inflate(R.layout.popup_last_login, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.ac_last_login_popwindow_anim_style);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(false);
        popupView.measure(0, 0);

        popupView.findViewById(R.id.iv_close).setOnClickListener(this::onCloseClicked);
    }

    /**
     * The trace is uploaded before the stored last-login config name is cleared to "".
     */
    private void onCloseClicked(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        TrackerHelper.INSTANCE.upload(LoginHalfTrace.loginTip(halfLoginUiType, getLastLoginConfigName()));
        PreferenceUtil.setString(AppContext.context, "key_last_login_config_name", "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Login", "OneKeyAuthFragment");
        // The arguments must be present, or this throws. A missing key defaults to a full-screen
        // page.
        halfLogin = getArguments().getBoolean("from_half_login", false);

        halfLoginUiType = getArguments().getString("from_half_login_ui_type", "");
        // The same flag goes to both the event listener and the login observer, so the two agree
        // on the screen mode.
        eventListener.setHalfLogin(halfLogin);
        thirdLoginObserver.setHalfLogin(halfLogin);
        return inflater.inflate(R.layout.fragment_one_key_auth, container, false);
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Login", "OneKeyAuthFragment");
        super.onPause();
        // The popup is dismissed on every pause and shows again only through another highlightView
        // call.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Login", "OneKeyAuthFragment");
        super.onViewCreated(view, savedInstanceState);
        // The root of fragment_one_key_auth is cast to ViewGroup, so that layout's root must be
        // one.
        populateThirdLogins((ViewGroup) view);
        //页面类型通过 Activity 的 FragmentManager 的 FragmentResult 传入
        requireActivity().getSupportFragmentManager()
                .setFragmentResultListener("set_page_type", this,
                        (s, bundle) -> onPageTypeResult(s, bundle));
    }

    /**
     * Results under another key, or with a null bundle, are ignored. A bundle without "page_type"
     * sets the page type to null.
     */
    private void onPageTypeResult(String s, Bundle bundle) {
        if ("set_page_type".equals(s) && bundle != null) {
            pageType = bundle.getString("page_type");
            eventListener.setPageType(pageType);
        }
    }

    /**
     * For example, a 300x120 popup over a 100x40 anchor gives xoff = -(300-100)/2 = -100, which
     * centers it horizontally. It gives yoff = -(120+40) = -160, which moves it from below the
     * anchor to directly above it. Odd width differences are truncated by integer division.
     */
    @Override
    protected void highlightView(View view) {
        // 介于窗口所在 View 的坐标位置 xoff, yoff，就是窗口应出现在相对锚点 View 的偏移位置.
        popupWindow.showAsDropDown(view, -(popupView.getMeasuredWidth() - view.getMeasuredWidth()) / 2, -(popupView.getMeasuredHeight() + view.getMeasuredHeight()));
    }

    /**
     * Each of these lifecycle overrides reports the callback to FragmentInjector with the module,
     * page and class name before calling super.
     */
    @Override public void onAttach(Context context) {//侵入代码
FragmentInjector.INSTANCE.injectOnAttach("Account", "Login", "OneKeyAuthFragment"); super.onAttach(context);}
    @Override public void onDestroy() {//侵入代码
FragmentInjector.INSTANCE.injectOnDestroy("Account", "Login", "OneKeyAuthFragment"); super.onDestroy();}
    @Override public void onDestroyView() {//侵入代码
FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Login", "OneKeyAuthFragment"); super.onDestroyView();}
    @Override public void onResume() {//侵入代码
FragmentInjector.INSTANCE.injectOnResume("Account", "Login", "OneKeyAuthFragment"); super.onResume();}
    @Override public void onStart() {//侵入代码
FragmentInjector.INSTANCE.injectOnStart("Account", "Login", "OneKeyAuthFragment"); super.onStart();}
    @Override public void onStop() {//侵入代码
FragmentInjector.INSTANCE.injectOnStop("Account", "Login", "OneKeyAuthFragment"); super.onStop();}
}
