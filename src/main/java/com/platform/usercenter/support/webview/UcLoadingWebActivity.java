/*
 * Hosts a routed web page. onCreate fills the URL, back keyword and panel flag from route fields
 * or intent extras, decodes the URL when flagged, and reads URL query flags that set the toolbar,
 * status bar, back handling and title. It then registers event-bus observers and a back-press
 * callback. Every live instance sits on the static activityStack from onCreate to onDestroy, and
 * finishActivitiesUntil pops that stack to close pages down to one whose URL holds a keyword.
 * Web-layer messages reach onMessage, and onActivityResult returns country picks, file picks and
 * refresh requests to the page.
 */
package com.platform.usercenter.support.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import androidx.appcompat.app.ActionBar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.id.AgeUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import androidx.activity.OnBackPressedCallback;
import com.jalrovik.activitystack.ActivityStackManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.jalrovik.callbacks.ResultCallback;
import androidx.core.content.ContextCompat;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.event.EventDispatcher;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.navigation.RouteNavigator;
import com.jalrovik.stat.StatEventHelper;
import com.jalrovik.theme.ThemeColorUtils;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.ui2.NavigationBarUtils;
import com.jalrovik.account4.AccountUtils;
import com.jalrovik.ui3.StatusBarUtils;
import com.jalrovik.ui3.WindowUtils;
import com.heytap.usercenter.R;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.Country;
import com.platform.account.base.data.JSFinishEvent;
import com.platform.account.base.data.UserLoginVerityEvent;
import com.platform.account.country.AcGetCountryCallingCodeDelegate;
import com.platform.account.country.ui.CountryActivity;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.usercenter.support.eventbus.JSStatisticsStartPageEvent;
import com.platform.usercenter.support.eventbus.LogoutEventBus;
import com.platform.usercenter.support.eventbus.ModifyPasswordEventBus;
import com.platform.usercenter.support.observer.SelectCountryH5Observer;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Web 视图加载界面
 *
 */
@Route(path = "/webloading/innerbrowser")
public class UcLoadingWebActivity extends WebviewLoadingActivity {

    /**
     * Shared by all instances. It is set to true when the back key is allowed through onKeyDown
     * and when the home or cancel menu item is chosen. Nothing here resets it to false.
     */
    public static final MutableLiveData<Boolean> backPressedSignal = new MutableLiveData<>();
    public static MutableLiveData<Boolean> finishLiveData = new MutableLiveData<>();
    /**
     * Filled by autowiring from "is_panel", but onCreate overwrites it with the intent extra of
     * the same name, which defaults to false.
     */
    @Autowired(name = "is_panel")
    public boolean panelMode;
    /**
     * When non-empty, finish() consumes it once and walks activityStack to this keyword, instead
     * of closing only this page.
     */
    @Autowired(name = "back_key_word")
    public String backKeyWord;
    /**
     * Autowired first, falling back to the "extra_url" extra. It is URL-decoded once when
     * isUrlEncoded is set, and parseUrlParams reads its query parameters.
     */
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "is_url_encoded")
    public boolean isUrlEncoded;
    /**
     * Holds the latest JSClientTitleEvent received from the bus, and is cleared in onDestroy.
     */
    public JSClientTitleEvent titleEvent;
    /**
     * 用于记录刷新开关
     */
    public boolean refreshOnBack;
    /**
     * Both items come from the inflated menu in onCreateOptionsMenu. Cancel starts hidden and,
     * like home, routes to the back-press path.
     */
    public MenuItem cancelMenuItem;
    public MenuItem nextMenuItem;
    /**
     * Static and shared across every instance. onCreate pushes an instance after super.onCreate,
     * and onDestroy removes it, so the top is the most recently created live page.
     */
    public static Stack<UcLoadingWebActivity> activityStack = new Stack<>();


    //添加几个标签字段
    //标签权限:输入值：true、false；默认true，是否可返回，false则隐藏返回键
    public boolean canGoBack;
    //标签控制标题栏:输入值string，h5结合自定义标题（请统一html格式控制字体颜色、大小）
    public String htTitle = "";
    //标签控制标题栏样式
    public int toolbarType;
    //带有interrupt_key及interrupt_key==true时，返回键优先在网页内后退
    public boolean interceptBack;
    /**
     * Becomes false only when the URL carries isHideToolbar=true, compared without regard to case.
     */
    public boolean isToolbarVisible = true;
    /**
     * Captured from the toolbar in non-panel mode only, so it stays null in panel mode.
     */
    public Drawable navigationIcon;
    public boolean isStatusBarTranslucent;
    /** True while the page is scrolled far enough that the status bar shows the scrolled tint. */
    public boolean statusBarScrolled;
    /**
     * Used by updateBackgroundColor only when it starts with '#'; otherwise the theme background
     * applies.
     */
    public String statusBarColor = "";
    /**
     * Created once in onCreate and registered as a lifecycle observer. Its launcher opens the
     * country picker, and its countryCallback sends the chosen country as a local broadcast.
     */
    public SelectCountryH5Observer countryObserver;


    public Menu optionsMenu;
    /**
     * Consumed once on request code 10000 and then set to null, so a later result cannot deliver
     * to it twice.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public boolean isFinishing;


    @Override
    public final void onMessage(Message msg) {
        // Dispatches on the message code sent by the web layer. Codes not listed here are ignored.
        switch (msg.what) {
            case 603:
                // The boolean stored under key "603" defaults to true, which shows the action bar
                // over a fixed status-bar color. False makes the status bar transparent and hides
                // the action bar.
                if (!msg.getData().getBoolean(String.valueOf(603), true)) {
                    NavigationBarUtils.makeStatusBarTransparent(this);
                    getSupportActionBar().hide();
                } else {
                    StatusBarUtils.setStatusBarColor(UcLoadingWebActivity.this, R.color.ac_color_text_ff_363636);
                    getSupportActionBar().show();
                }

                // The color under key "604" is a hex string without '#', for example "FF0000"
                // becomes "#FF0000". A parse failure is caught and logged, leaving the previous
                // status-bar color.
                String color = msg.getData().getString(String.valueOf(604));
                if (!TextUtils.isEmpty(color)) {
                    color = CallbackHelper.concat("#", color);
                    try {
                        Window window = getWindow();
                        // Icons are set dark only when the theme integer resource equals 1.
                        NavigationBarUtils.setLightStatusBar(this, getResources().getInteger(R.integer.uc_theme_statusbar_icon_tint_boolean) == 1);
                        if (!TextUtils.isEmpty(color)) {
                            window.setStatusBarColor(Color.parseColor(color));
                        } else {
                            window.setStatusBarColor(getResources().getColor(R.color.ac_color_white));
                        }
                    } catch (Exception e) {
                        Logger2.logMessage("a", e.getMessage());
                    }
                }
                break;
            case 4:
                Bundle bundle = msg.getData();
                String targetAcUid = bundle.getString("imei");
                String deviceType = bundle.getString("deviceType");
                String encryptToken = bundle.getString("encryptToken");
                // The event is posted on the "device_js_event" channel before finish, so listeners
                // receive the three bundle strings even though this page then closes.
                EventDispatcher.DispatcherHolder.instance.channel("device_js_event").post(new LogoutEventBus(targetAcUid, deviceType, encryptToken));
                this.finish();
                break;

            case 5:
                // 修改密码成功
                EventDispatcher.DispatcherHolder.instance.channel("device_js_event").post(new ModifyPasswordEventBus());
                this.finish();
                break;
            case 946:
                // 打开选择国家
                boolean isOpenModel = msg.getData().getBoolean("EXTRA_OPEN_IN_MODAL");
                Intent intent = new Intent(this, CountryActivity.class);
                // The picker's result returns through countryObserver's launcher, not through
                // onActivityResult.
                countryObserver.launcher.launch(intent);
                if (isOpenModel) {
                    this.overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.ac_anim_res_heytap_zoom_fade_exit);
                }
                break;
            case 947:
                // 获取选择国家
                SelectCountryH5Observer observer = countryObserver;
                // When region support is off, "CN" is used whatever the message carries. Otherwise
                // EXTRA_REGION is used, defaulting to AgeUtils.getRegion().
                boolean regionEnabled = AgeUtils.isRegionEnabled();
                String region = msg.getData().getString("EXTRA_REGION", AgeUtils.getRegion());
                AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();
                // The found entry is copied into a new Country (name, language, mobilePrefix), or
                // null when none is found, and handed to the observer callback, which broadcasts
                // it.
                AcGetCountryCallingCodeDelegate.getCountryByArea(!regionEnabled ? "CN" : region, country -> observer.countryCallback.onSuccess(country == null ? null : new Country(country.name, country.language, country.mobilePrefix)), sourceInfo);
                break;

        }
    }


    @Override
    public final String getUrl() {
        return url;
    }

    @Override
    public void createWebFragment() {
        String url = this.url;
        boolean isPanel = this.panelMode;
        Bundle bundle = new Bundle();
        bundle.putString("web_view_init_url", url);
        bundle.putBoolean("is_panel", isPanel);
        UcLoadingWebFragment.simpleMode = isPanel;
        UcLoadingWebFragment fragment = new UcLoadingWebFragment();
        fragment.setArguments(bundle);
        this.webFragment = fragment;
    }

    @Override
    public final boolean isPanel() {
        return this.panelMode;
    }

    /**
     * 解析url参数，显示或隐藏标题栏
     */
    public final void parseUrlParams() {
        if (!TextUtils.isEmpty(url)) {
            boolean translucent = false;
            if (!TextUtils.isEmpty(url)) {
                try {
                    translucent = !"false".equalsIgnoreCase(Uri.parse(url).getQueryParameter("isTranslucentBar"));
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
            this.immersive = translucent;

            boolean visible = true;
            try {
                visible = !"true".equalsIgnoreCase(Uri.parse(url).getQueryParameter("isHideToolbar"));
            } catch (Exception e) {
                Logger2.logException(e);
            }
            this.isToolbarVisible = visible;

            boolean refresh = false;
            try {
                refresh = "true".equalsIgnoreCase(Uri.parse(url).getQueryParameter("onBackRefresh"));
            } catch (Exception ignored) {

            }
            this.refreshOnBack = refresh;
            this.interceptBack = isInterruptKeyEnabled(url);
            boolean canGoBack = true;
            try {
                canGoBack = !"false".equalsIgnoreCase(Uri.parse(url).getQueryParameter("canGoBack"));
            } catch (Exception e) {
                Logger2.logException(e);
            }
            //标签权限:默认可返回，false则不显示返回键
            this.canGoBack = canGoBack;

            int type = 0;
            // The contains check also matches the text outside the query. Then getQueryParameter
            // returns null, parseInt throws, and toolbarType stays 0.
            if (!TextUtils.isEmpty(url) && url.contains("toolbarType")) {
                try {
                    type = Integer.parseInt(Uri.parse(url).getQueryParameter("toolbarType"));
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
            this.toolbarType = type;

            String title = "";
            //标签可控制标题栏，显示标题栏内容
            if (!TextUtils.isEmpty(url) && url.contains("htTitle")) {
                try {
                    // This can yield null when "htTitle" appears only outside the query. The
                    // DOM-load observer uses TextUtils.isEmpty, which treats null as empty.
                    title = Uri.parse(url).getQueryParameter("htTitle");
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
            this.htTitle = title;

        }

    }

    /**
     * Unlike the other flags, this match is case-sensitive: "interrupt_key=TRUE" leaves back
     * interception off.
     */
    public final boolean isInterruptKeyEnabled(String url) {
        boolean enabled = false;
        try {
            enabled = "true".equals(Uri.parse(url).getQueryParameter("interrupt_key"));
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return enabled;

    }

    /**
     * Only events whose subscribeHash equals this page's web view hash are handled, so finish
     * requests meant for other stacked pages are ignored. handleJsFinish runs before finish, so
     * any setResult is in place before closing.
     */
    public void onJsFinishEvent(JSFinishEvent jsFinishEvent) {
        if (jsFinishEvent != null && jsFinishEvent.subscribeHash == webFragment.webView.hashCode()) {
            if (jsFinishEvent.needResult) {
                handleJsFinish(jsFinishEvent);
            }
            finish();
        }
    }

    /**
     * Handles three operate types. A successful "findPwd2Logout" sets result code 452.
     * "loginVerify" submits a stat event (101 / 101105) marked success or fail, and on success
     * also posts the parsed event. "needRegister" posts an empty event tagged with its type. Other
     * types do nothing.
     */
    public final void handleJsFinish(JSFinishEvent jsFinishEvent) {
        JSFinishEvent.JSFinishOperate jsFinishOperate = jsFinishEvent.operate;
        if (jsFinishOperate != null && jsFinishOperate.operateSuccess && "findPwd2Logout".equals(jsFinishOperate.operateType)) {
            setResult(452);
        } else if (jsFinishOperate != null && "loginVerify".equals(jsFinishOperate.operateType)) {
            JSFinishEvent.JSFinishOperate operate = jsFinishEvent.operate;
            StatEventHelper.Builder builder = new StatEventHelper.Builder();
            builder.eventId = "101";
            builder.pageId = "101105";
            if (operate.operateSuccess) {
                UserLoginVerityEvent verityEvent = UserLoginVerityEvent.fromGson(operate.operateResult);
                // When the result cannot be parsed into an event, neither the stat nor the bus
                // event is sent.
                if (verityEvent != null) {
                    builder.addParam("result_id", "success");
                    builder.addParam("verify_scenes", verityEvent.operateValidationMethodType);
                    builder.submit();

                    verityEvent.verifyOperateType = operate.operateType;
                    EventDispatcher.DispatcherHolder.instance.channel("UserLoginVerityEvent").post(verityEvent);
                }
            } else {
                builder.addParam("result_id", "fail");
                builder.submit();
            }
        } else if (jsFinishOperate != null && "needRegister".equals(jsFinishOperate.operateType)) {
            UserLoginVerityEvent verityEvent = new UserLoginVerityEvent();
            verityEvent.verifyOperateType = jsFinishEvent.operate.operateType;
            EventDispatcher.DispatcherHolder.instance.channel("UserLoginVerityEvent").post(verityEvent);
        }
    }

    /**
     * With an empty refreshUrl, it pops pages from the top until one whose URL contains keyWord.
     * For example, a stack [A(home), B, C, D] with keyword "home" pops D first, then C and B. C
     * and B finish with no animation, D finishes last with the default one, and A stays. If no URL
     * matches, the whole stack is emptied.
     */
    public final void finishActivitiesUntil(String keyWord, String refreshUrl) {
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        UcLoadingWebActivity nextActivity = null;
        List<UcLoadingWebActivity> list = new ArrayList<>();
        if (TextUtils.isEmpty(refreshUrl)) {
            while (activityStack != null && !activityStack.empty() && !activityStack.peek().url.contains(keyWord)) {
                if (nextActivity == null) {
                    nextActivity = activityStack.pop();
                } else {
                    list.add(activityStack.pop());
                }
            }
            for (UcLoadingWebActivity destroyActivity : list) {
                destroyActivity.finish();
                destroyActivity.overridePendingTransition(R.anim.ac_anim_res_no_anim, R.anim.ac_anim_res_no_anim);
            }
            if (nextActivity != null) {
                nextActivity.finish();
            }
        } else {
            // 延迟打开refreshUrl页面，返回时按刷新开关决定请求码
            if (webFragment instanceof UcLoadingWebFragment) {
                UcLoadingWebFragment fragment = (UcLoadingWebFragment) this.webFragment;
                UcLoadingWebFragment.UrlLauncher pendingTask = fragment.nextUrl;
                Handler fragmentHandler = fragment.delayHandler;
                if (pendingTask != null) {
                    // The earlier pending launch is cancelled first, so only the newest one stays
                    // queued.
                    fragmentHandler.removeCallbacks(pendingTask);
                }
                if (fragment.mActivity.refreshOnBack) {
                    fragment.nextUrl = new UcLoadingWebFragment.UrlLauncher(this, refreshUrl, 1103, keyWord);
                } else {
                    fragment.nextUrl = new UcLoadingWebFragment.UrlLauncher(this, refreshUrl, 1101, keyWord);
                }
                fragmentHandler.postDelayed(fragment.nextUrl, 200L);
            }
        }
    }

    /**
     * Applies statusBarColor to the app bar only when it starts with '#', for example "#FFFFFF".
     * Otherwise it uses the theme background attribute, with 0 as the fallback.
     */
    public final void updateBackgroundColor() {
        if (!TextUtils.isEmpty(statusBarColor) && statusBarColor.startsWith("#")) {
            appBarLayout.setBackgroundColor(Color.parseColor(statusBarColor));
        } else {
            int backgroundColor = ThemeColorUtils.getThemeColor(this, R.attr.couiColorBackgroundWithCard, 0);
            appBarLayout.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Outside light mode, the light-status-bar flag is always cleared, giving light icons. In
     * light mode, isNightMode true clears it as well, and false sets dark icons.
     */
    public final void applyStatusBarStyle(boolean isNightMode) {
        boolean map = !NavigationBarUtils.isLightMode(this);
        Window window = getWindow();
        if (map) {
            // 清除黑色状态栏模式，也即白色状态栏
            WindowUtils.clearLightStatusBar(window);
        } else {
            if (isNightMode) {
                // 清除深色文字，只保留高亮白字
                WindowUtils.clearLightStatusBar(window);
            } else {
                // 设置浅色状态栏，图标为深色
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // OR-ing keeps the other system UI visibility bits already set on the decor view.
                window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * titleColor is hex without '#'. A bad value is logged and leaves the title color unchanged. A
     * dark text tone makes the icons dark only in light mode, so a dark theme keeps light icons. A
     * light tone always forces light icons, and any other tone changes nothing.
     */
    public final void applyTitleStyle(ActionBar actionBar, String titleColor, String statusBarTextTone, String iconTint) {
        //设置标题颜色
        if (!TextUtils.isEmpty(titleColor)) {
            try {
                Integer color = Color.parseColor("#" + titleColor);
                this.toolbar.setTitleTextColor(color);
            } catch (Exception e) {
                Logger2.logWarning(e.getMessage());
            }
        }
        //设置statusBar的颜色模式兼容深色模式
        if (JSClientTitleEvent.statusbarToDark(statusBarTextTone)) { //statusBar图标黑色
            NavigationBarUtils.setLightStatusBar(this, NavigationBarUtils.isLightMode(this));
        } else if (JSClientTitleEvent.statusbarToLight(statusBarTextTone)) { //statusBar图标白色
            NavigationBarUtils.setLightStatusBar(this, false);
        }

        // statusBar toolBar icon风格兼容深色模式
        if (JSClientTitleEvent.needResetHomeAsUpIndicator(iconTint)) {
            Drawable drawable = ContextCompat.getDrawable(this, JSClientTitleEvent.getHomeAsUpIndicator(iconTint));
            actionBar.setHomeAsUpIndicator(drawable);
        }
    }


    /**
     * backKeyWord is cleared before the stack walk because the walk calls finish() on the popped
     * pages, possibly this one. Once cleared, that call goes straight to super.finish instead of
     * walking again.
     */
    @Override
    public final void finish() {
        if (!TextUtils.isEmpty(backKeyWord)) {
            String tmp = backKeyWord;
            backKeyWord = "";
            finishActivitiesUntil(tmp, "");
        } else {
            super.finish();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Sends the country result as a local broadcast with action "RECEIVE_DEFAULT_COUNTRY". On
        // RESULT_OK it carries the Country, and a read failure is logged while the broadcast still
        // goes out. Any other result code adds RESULT_CANCELED=true.
        if (requestCode == 950) {
            Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
            if (resultCode == RESULT_OK) {
                try {
                    Country installedCountry = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    Logger2.logInfo("country = " + installedCountry.toString());
                    intent.putExtra("RECEIVE_DEFAULT_COUNTRY", installedCountry);
                } catch (Exception e) {
                    Logger2.logError("UcLoadingWebActivity", e);
                }
            } else {
                intent.putExtra("RESULT_CANCELED", true);
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if (requestCode == 10000) {// 框架选取文件回调.
            // Results stay null on cancel or missing data. Clip data yields one URI per item, and
            // a non-null data string then replaces them with that single URI. For example, two
            // clip items with no data string deliver two URIs.
            if (filePathCallback == null) {
                return;
            }

            Uri result = (data == null || resultCode != RESULT_OK) ? null : data.getData();
            if (filePathCallback != null && requestCode == 10000) {
                Uri[] results = null;

                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                results[i] = clipData.getItemAt(i).getUri();
                            }
                        }

                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }
                filePathCallback.onReceiveValue(results);
                filePathCallback = null;
            }

        } else if (requestCode == 1103) {
            if (this.webFragment != null) {
                // Calls onRefresh only if the page defines it, so pages without it are left
                // untouched.
                this.webFragment.runJavascript("javascript:if(window.onRefresh){onRefresh()}");
            }
        } else if (requestCode == 6000) {
            // Submits stat event 102 / 102107. result_id is "success" only when the result is OK
            // and the "verification_result" extra is true; every other outcome submits "fail".
            StatEventHelper.Builder builder = new StatEventHelper.Builder();
            builder.eventId = "102";
            builder.pageId = "102107";
            builder.addParam("verify_scenes", null);
            if (resultCode == Activity.RESULT_OK) {
                boolean isSuccess = data.getBooleanExtra("verification_result", false);
                try {
                    data.getStringExtra("PROCESS_TOKEN");
                } catch (Exception e) {
                    Logger2.logError("UcLoadingWebActivity", e);
                }
                if (isSuccess) {
                    builder.addParam("result_id", "success");
                    builder.submit();

                    Logger2.logWarning("JsCallBack is null");
                } else {
                    builder.addParam("result_id", "fail");
                    builder.submit();
                }

            } else {
                builder.addParam("result_id", "fail");
                builder.submit();
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route fields are filled and normalized before super.onCreate runs.
        ARouter.getInstance();
        AutowiredService autowiredService = (AutowiredService) RouteNavigator.navigate("/arouter/service/autowired");
        if (autowiredService != null) {
            autowiredService.autowire(this);
        }

        getWindow().setNavigationBarColor(ThemeColorUtils.getThemeColor(this, R.attr.couiColorBackgroundWithCard, 0));
        // Extras are only fallbacks, used when autowiring left the fields empty.
        if (TextUtils.isEmpty(this.url)) {
            this.url = getIntent().getStringExtra("extra_url");
        }
        if (TextUtils.isEmpty(this.backKeyWord)) {
            this.backKeyWord = getIntent().getStringExtra("back_to_keyword");
        }

        this.panelMode = getIntent().getBooleanExtra("is_panel", false);
        if (isUrlEncoded && !TextUtils.isEmpty(url)) {
            url = URLDecoder.decode(url);
        }
        super.onCreate(savedInstanceState);
        // Pushed only after super.onCreate, so the stack holds only pages that got through base
        // setup.
        activityStack.add(this);
        getWindow();

        // Panel mode gets a transparent window and passes the URL and back keyword to
        // panelFragment. The action bar and toolbar are left untouched.
        if (panelMode) {
            //panel 模式
            getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.ac_drawable_transparent));

            parseUrlParams();
            Bundle args = new Bundle();
            args.putString("extra_url", url);
            args.putString("back_to_keyword", backKeyWord);
            panelFragment.setArguments(args);
        } else {
            parseUrlParams();
            // The up arrow is shown only when the URL does not set canGoBack=false.
            getSupportActionBar().setDisplayHomeAsUpEnabled(canGoBack);

            if (NavigationBarUtils.isLightMode(this)) {
                // In light mode, an immersive page with a hidden toolbar gets light status-bar
                // icons.
                if (immersive && !isToolbarVisible) {
                    NavigationBarUtils.setLightStatusBar(this, false);
                }
            }

            navigationIcon = toolbar.getNavigationIcon();
        }
        // The null check ensures only one country observer is created and registered per instance.
        if (countryObserver == null) {
            countryObserver = new SelectCountryH5Observer(this, new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    Country country = (Country) result;
                    Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
                    intent.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
                    LocalBroadcastManager.getInstance(UcLoadingWebActivity.this).sendBroadcast(intent);
                }

                @Override
                public void onFailure(int errCode, String msg) {


                }
            });
            getLifecycle().addObserver(countryObserver);
        }
        //注册监听 -- Load JS监听
        EventDispatcher.DispatcherHolder.instance.observable("JSDomLoadFinishEvent").observe(this, it -> {
            //页面加载完成，使用url中的htTitle作为标题
            if (!TextUtils.isEmpty(htTitle)) {
                setTitle(htTitle);
            }
        });

        //注册监听 - TitleEvent
        EventDispatcher.DispatcherHolder.instance.observable("JSClientTitleEvent").observe(this, it -> titleEvent = (JSClientTitleEvent) it);

        //注册监听 - Finish Activity(LoadingActiivty)
        EventDispatcher.DispatcherHolder.instance.observable("type_JsFinish").observe(this, it -> onJsFinishEvent((JSFinishEvent) it));

        //注册监听 - 关闭全部页面
        EventDispatcher.DispatcherHolder.instance.observable("JSFinishAllEvent").observe(this, it -> finish());

        //统计页面事件，指定页面时关闭界面
        EventDispatcher.DispatcherHolder.instance.observable("JSStatisticsStartPageEvent").observe(this, it -> {
            JSStatisticsStartPageEvent event = (JSStatisticsStartPageEvent) it;
            // Only page id "101107" closes this page; other start-page events are ignored.
            if (event.pageId.equals("101107")) {
                finish();
            }
        });
        // 返回指定页面
        EventDispatcher.DispatcherHolder.instance.observable("JSReturn2SpacificPageEvent").observe(this, it -> {
            // The payload is the keyword string, and it is also stored in backKeyWord. The literal
            // "refresh" reloads this page's URL after a delay through the fragment. Any other
            // keyword closes stacked pages at once.
            String keyWord = (String) it;
            backKeyWord = keyWord;
            //检查Stack,清除中间Activity
            if ("refresh".equals(keyWord)) {
                finishActivitiesUntil(keyWord, url);
            } else {
                finishActivitiesUntil(keyWord, "");
            }
        });
        // In panel mode, webFragment is first refreshed from the panel. Without a fragment or web
        // view the page finishes. Otherwise it goes back in web history only when interceptBack is
        // set and the web view can go back, and finishes in every other case.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true){

            @Override
            public void handleOnBackPressed() {
                if (isPanel()) {
                    webFragment = panelFragment.getFragmentWebViewLoading();
                }
                if (webFragment == null) {
                    finish();
                }
                if (webFragment != null && webFragment.webView == null) {
                    finish();
                }

                if (webFragment != null && webFragment.webView != null) {
                    // The fragment's answer is only logged and does not decide what happens.
                    boolean b = webFragment != null && webFragment.webView != null ? webFragment.handleBackPressed() : false;
                    Logger2.logDebug("UcLoadingWebActivity", "onBackPressed called fragmentWebLoading:" + webFragment + " intercept:" + interceptBack + " :" + b);
                    boolean canShowBack = webFragment != null && interceptBack && webFragment.webView.canGoBack();
                    if (canShowBack) {
                        webFragment.webView.goBack();
                    } else {
                        Logger2.logDebug("UcLoadingWebActivity", "fragment onBackPressed canGoBack:false");
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        

        try {
            // Entry tracking runs only when the referrer package differs from this app. Any
            // exception in this block is caught and logged so tracking never stops the page from
            // opening.
            String fromPackage = ActivityStackManager.getReferrerPackage(this);
            if (!fromPackage.equalsIgnoreCase(getPackageName())) {
                AcSourceInfo sourceInfo = new AcSourceInfo(fromPackage, AppInfoUtil2.getVersionName(this, fromPackage, "0"), "", "", "");
                sourceInfo.setAppTraceId("");
                String action = getIntent().getAction();
                if (action == null) {
                    action = "";
                }
                StatisticsTracker instance = StatisticsTracker.Holder.INSTANCE;
                instance.track(sourceInfo, null, AccountUtils.buildEntranceStatParams("UcLoadingWebActivity", action + "-" + url));
            }
        } catch (Exception e) {
            Logger2.logMessage("UcLoadingWebActivity", "entrance trace failed");
        }

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_safe_verificaiton_title_view, menu);
        cancelMenuItem = menu.findItem(R.id.action_cancel);
        nextMenuItem = menu.findItem(R.id.action_next);
        cancelMenuItem.setVisible(false);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Drops every pending callback and message so onMessage cannot run on a destroyed page.
        // The instance is then removed from the shared stack.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        titleEvent = null;
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // When canGoBack is false, the back key is swallowed by returning true, so the back-press
        // callback never runs. Otherwise the signal is raised and the default handling continues.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            //标签权限:默认可返回，false则不显示返回键
            if (!canGoBack) {
                return true;
            } else {
                MutableLiveData<Boolean> main = backPressedSignal;
                main.setValue(true);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home and cancel both raise the back signal and then run the same back-press path as the
        // hardware key.
        if (item.getItemId() == android.R.id.home || item.getItemId() == R.id.action_cancel) {
            backPressedSignal.setValue(true);
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Panel mode re-reads the panel's loading fragment on each start, so webFragment refers to
        // the panel's current one.
        if (isPanel()) {
            webFragment = panelFragment.getFragmentWebViewLoading();
        }
    }
}
