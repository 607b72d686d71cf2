/*
 * Provides one web-container manager per business-module name and lets callers configure it, build
 * intents for a web-view activity and start that activity. init() stores the module's InitConfig
 * and registers JS-API executors, page styles and network interceptors, guarding the shared,
 * process-wide pieces so they are set up once. It also registers a single settings observer for
 * the whole process. Every other public method except getTraceId checks that init() finished, then
 * reads or updates the stored config or builds the launch intent. openWebView wraps
 * getWebContainerIntent and starts the activity.
 */
package com.platform.account.webview.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.jalrovik.app.UcContentObserver;
import com.jalrovik.interceptor.ErrorInterceptor;
import com.jalrovik.interceptor.HeaderInterceptor;
import com.jalrovik.interceptor.LogInterceptor;
import com.jalrovik.interceptor.TimeoutInterceptor;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.logging.LoginLogger;
import com.jalrovik.registry.InterceptorRegistry;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.TraceIdUtil;
import com.jalrovik.webext.DebugStyleFragment;
import com.jalrovik.webext.DefaultStyleFragment;
import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webview.extension.jsapi.JsApiRegister;
import com.heytap.webview.extension.jsapi.common.executor.CommonAppInfoExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonCallExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonCloseExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonDeviceInfoExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonNetworkStateExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonOpenExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonReportExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonSDKVersionExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonStatusBarExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonSystemSettingExecutor;
import com.heytap.webview.extension.jsapi.common.executor.CommonToastExecutor;
import com.platform.account.webview.activity.BaseWebViewActivity;
import com.platform.account.webview.api.config.InitConfig;
import com.platform.account.webview.api.config.WebViewConfig;
import com.platform.account.webview.executor.AppInstalledExecutor;
import com.platform.account.webview.executor.CommonOpenCandidateExecutor;
import com.platform.account.webview.executor.GoBackJsApiExecutor;
import com.platform.account.webview.executor.MakeToastExecutor;
import com.platform.account.webview.executor.PrintLogExecutor;
import com.platform.account.webview.executor.ReportWebLogExecutor;
import com.platform.account.webview.executor.ScreenSecureExecutor;
import com.platform.account.base.log.AccountLogLevel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * 账号中台WebView模块对外暴露管理类
 */
@Keep
public class WebViewManager {
	/**
	 * Keyed by business-module name and holding one manager per key for the life of the process.
	 * ConcurrentHashMap rejects null keys, so getInstance(null) throws NullPointerException.
	 */
	private static Map<String, WebViewManager> sInstanceCache = new ConcurrentHashMap<>();
	private static final String TAG = "WebViewManager";
	/**
	 * Static, so it is shared by all modules and set at most once, under the class lock in init().
	 */
	private static UcContentObserver sLogSwitchObserver;

	private String mBusinessModule;
	/**
	 * Becomes true only at the very end of init(). A null config, or an exception while
	 * registering the observer, leaves it false, and the guarded methods then return early.
	 */
	private boolean mIsInit = false;

	private WebViewManager(String businessModule) {
		mBusinessModule = businessModule;
	}

	/**
	 * 初始化 SDK 内部实例 各个隔离的业务模块的对外manager通过该方法获取
	 * @param businessModule 业务模块 可根据业务隔离区分, 保持全局唯一，例如 RuntimeAuth
	 */
	public static WebViewManager getInstance(String businessModule) {
		// Double-checked lookup: the lock-free read serves the common case, and the second read
		// under the class lock stops two threads that miss at once from each creating a manager
		// for the same name.
		WebViewManager manager = sInstanceCache.get(businessModule);
		if (null == manager) {
			synchronized (WebViewManager.class) {
				manager = sInstanceCache.get(businessModule);
				if (null == manager) {
					manager = new WebViewManager(businessModule);
					sInstanceCache.put(businessModule, manager);
					return manager;
				} else {
					return manager;
				}
			}
		} else {
			return manager;
		}

	}

	/**
	 * 初始化配置
	 *
	 * @param appConfig
	 */
	public void init(InitConfig appConfig) {
		// Returning here skips all registration and leaves mIsInit false, so later calls on this
		// manager are refused.
		if (appConfig == null) {
			Logger2.log("WebViewManager", "init, appConfig is null");
			return;
		}
		String mBusinessModule = this.mBusinessModule;
		if (mBusinessModule != null) {
			AppContext.setAppConfig(mBusinessModule, appConfig);
		} else {
			Logger2.log("AppContext", "businessModule or appConfig is null");
		}
		// 公共 JsApi、样式与拦截器全局只注册一次
		if (!InterceptorRegistry.sInitialized) {
			JsApiRegister register = JsApiRegister.INSTANCE;
			register.registerJsApiExecutor("common.app_info", CommonAppInfoExecutor.class);
			register.registerJsApiExecutor("common.call", CommonCallExecutor.class);
			register.registerJsApiExecutor("common.close", CommonCloseExecutor.class);
			register.registerJsApiExecutor("common.device_info", CommonDeviceInfoExecutor.class);
			register.registerJsApiExecutor("common.network_state", CommonNetworkStateExecutor.class);
			register.registerJsApiExecutor("common.open", CommonOpenExecutor.class);
			register.registerJsApiExecutor("common.report", CommonReportExecutor.class);
			register.registerJsApiExecutor("common.sdk_version", CommonSDKVersionExecutor.class);
			register.registerJsApiExecutor("common.status_bar", CommonStatusBarExecutor.class);
			register.registerJsApiExecutor("common.system_setting", CommonSystemSettingExecutor.class);
			register.registerJsApiExecutor("common.toast", CommonToastExecutor.class);
			StyleRegister.registerFragment("debug", DebugStyleFragment.class);
			StyleRegister.registerFragment("default", DefaultStyleFragment.class);
			TimeoutInterceptor timeoutInterceptor = new TimeoutInterceptor();
			// Index 0 puts the timeout and log interceptors at the front of their lists. The error
			// and header interceptors are appended at the end instead.
			InterceptorRegistry.sTimeoutInterceptors.interceptors.add(0, timeoutInterceptor);
			ErrorInterceptor errorInterceptor = new ErrorInterceptor();
			InterceptorRegistry.sErrorInterceptors.interceptors.add(errorInterceptor);
			HeaderInterceptor headerInterceptor = new HeaderInterceptor();
			InterceptorRegistry.sHeaderInterceptors.interceptors.add(headerInterceptor);
			LogInterceptor logInterceptor = new LogInterceptor();
			InterceptorRegistry.sLogInterceptors.interceptors.add(0, logInterceptor);
			InterceptorRegistry.sExecutor = Executors.newCachedThreadPool();
			InterceptorRegistry.sInitialized = true;
		}
		// This is a static field written on every init() call. With several modules, the debug
		// flag comes from whichever module initialised last.
		LoginLogger.sDebug = appConfig.isDebug();
		// These module-level JS APIs are registered again on each init() call, outside the
		// one-time guard, under the same names and classes each time.
		JsApiRegister register = JsApiRegister.INSTANCE;
		register.registerJsApiExecutor("vip.isPackageInstalled", AppInstalledExecutor.class);
		register.registerJsApiExecutor("common.openCandidate", CommonOpenCandidateExecutor.class);
		register.registerJsApiExecutor("vip.printLog", PrintLogExecutor.class);
		register.registerJsApiExecutor("vip.forbidScreenShot", ScreenSecureExecutor.class);
		register.registerJsApiExecutor("vip.goBack", GoBackJsApiExecutor.class);
		register.registerJsApiExecutor("vip.makeToast", MakeToastExecutor.class);
		register.registerJsApiExecutor("vip.reportWebLog", ReportWebLogExecutor.class);
		Context context = appConfig.getContext();
		// 监听系统日志开关变化
		synchronized (WebViewManager.class) {
			if (sLogSwitchObserver == null) {
				// The handler is bound to the main looper, so the observer's callbacks run on the
				// UI thread whichever thread called init().
				UcContentObserver observer = new UcContentObserver(new Handler(Looper.getMainLooper()), 1);
				// A single observer is registered for the process and shared by all modules. The
				// Context must not be null on the first registration or this line throws.
				context.getContentResolver().registerContentObserver(Settings.System.getUriFor("log_switch_type"), false, observer);
				sLogSwitchObserver = observer;
			}
		}
		mIsInit = true;
	}

	/**
	 * 获取traceId
	 */
	public String getTraceId(JsApiFragment jsContext) {
		// A null fragment passes a null Activity on to TraceIdUtil rather than failing here.
		return getTraceId(jsContext == null ? null : jsContext.getActivity());
	}

	/**
	 * 获取intent，由调用方进行intent启动
	 * @param context         上下文
	 * @param clazz           webviewActivity
	 * @param webViewConfig   配置参数
	 * @param mainHandler     主线程Handler
	 * @param webViewCallback 回调
	 * @return Intent
	 */
	public Intent getWebContainerIntent(Context context, Class<? extends BaseWebViewActivity> clazz, WebViewConfig webViewConfig
			, Handler mainHandler, IWebViewCallback webViewCallback) {
		// Each precondition failure is logged and yields null, so callers such as openWebView must
		// null-check the result.
		if (!mIsInit) {
			Logger2.log("WebViewManager", "getWebContainerIntent, must call init() first");
			return null;
		}
		if (context == null) {
			Logger2.log("WebViewManager", "getWebContainerIntent, context is null");
			return null;
		}
		if (clazz == null) {
			Logger2.log("WebViewManager", "getWebContainerIntent, clazz is null");
			return null;
		}
		if (webViewConfig == null) {
			Logger2.log("WebViewManager", "getWebContainerIntent, webview config is null");
			return null;
		}
		Intent intent = new Intent(context, clazz);

		WebViewResultReceiver receiver = new WebViewResultReceiver(mainHandler);
		// Each intent gets a fresh receiver with its sent flag cleared and the caller's callback
		// attached. That receiver is how the launched activity can report back through
		// mainHandler.
		receiver.mResultSent = false;
		receiver.mCallback = webViewCallback;
		if (webViewConfig.getExtras() != null) {
			// Config extras are copied first, so the fixed keys written below win on a clash. For
			// example, an extra named "url" is replaced by webViewConfig.getUrl().
			intent.putExtras(webViewConfig.getExtras());
		}

		intent.putExtra("key_result_receiver", receiver);
		intent.putExtra("url", webViewConfig.getUrl());
		intent.putExtra("is_panel", webViewConfig.isPanel());
		intent.putExtra("key_trace_id", webViewConfig.getTraceId());
		// The module name travels with the intent, which ties the launched page to this manager's
		// stored config.
		intent.putExtra("key_business_module", mBusinessModule);
		return intent;
	}

	/**
	 * 设置区域码
	 *
	 * @param regionCode
	 */
	public void setRegionCode(String regionCode) {
		if (!mIsInit) {
			Logger2.log("WebViewManager", "setRegionCode, must call init() first");
			return;
		}
		// Null or empty values are ignored, so setRegionCode cannot clear a region code that is
		// already set.
		if (TextUtils.isEmpty(regionCode)) {
			return;
		}
		InitConfig appConfig = AppContext.getAppConfig(mBusinessModule);

		if (appConfig == null) {
			return;
		}
		// This mutates the InitConfig stored for this module, so later readers of that config see
		// the new value.
		appConfig.setRegionCode(regionCode);
	}

	/**
	 * 设置品牌
	 *
	 * @param brand
	 */
	public void setBrand(String brand) {
		if (!mIsInit) {
			Logger2.log("WebViewManager", "setBrand, must call init() first");
			return;
		}
		// As with the region code, an empty brand is ignored rather than clearing the stored one.
		if (TextUtils.isEmpty(brand)) {
			return;
		}
		InitConfig appConfig = AppContext.getAppConfig(mBusinessModule);
		if (appConfig == null) {
			return;
		}
		appConfig.setBrand(brand);
	}

	/**
	 * 打开webview
	 *
	 * @param context
	 * @param clazz
	 * @param webViewConfig
	 */
	public void openWebView(Context context, Class<? extends BaseWebViewActivity> clazz, WebViewConfig webViewConfig,
			Handler mainHandler, IWebViewCallback webViewCallback) {
		Intent intent = getWebContainerIntent(context, clazz, webViewConfig, mainHandler, webViewCallback);
		if (intent != null) {
			// The intent is copied before flags are added, leaving the object returned by
			// getWebContainerIntent unchanged.
			Intent i = new Intent(intent);
			// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
			// non-Activity context, such as an Application context.
			if (!(context instanceof Activity)) {
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(i);
			if (context instanceof Activity) {
				// For panel pages launched from an Activity, passing 0, 0 turns off the open
				// transition animation. Non-Activity contexts get no override.
				if (webViewConfig.isPanel()) {
					((Activity) context).overridePendingTransition(0, 0);
				}
			}
		} else {
			Logger2.log("WebViewManager", "openWebView, intent from getWebContainerIntent is null");
		}
	}

	/**
	 * 获取traceId
	 */
	public String getTraceId(Activity clazz) {
		// The Activity overload is the one that does the work, and the fragment overload funnels
		// into it.
		return TraceIdUtil.getTraceId(clazz);
	}
}
