/*
 * Static helpers for an account client, plus a StageCallback whose only work is finishing a task
 * when a stage ends. The helpers call methods and constructors by reflection, build a Retrofit
 * service behind a chain of OkHttp interceptors, and compare or print X.500 name parts through
 * IETFUtils. Others create a shareable temporary image URI, start the verification screen with a
 * reply Messenger, convert dp to pixels, and build unmodifiable analytics parameter maps. The only
 * shared mutable state is the static deviceSerial cache that getDeviceSerial fills.
 */
package com.jalrovik.account5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Messenger;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.account4.AccountUtils;
import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.analytics.AnalyticsTracker;
import com.jalrovik.context.AppContextHolder;
import com.platform.account.net.AppContext;
import com.platform.account.net.netrequest.provider.CloudRetrofitProvider;
import com.platform.account.net.config.IBizHeaderManager;
import com.jalrovik.dialog.CallbackHelper;
import com.platform.account.net.log.CloudNetRequestLog;
import com.platform.account.net.netrequest.interceptor.HeaderInterceptor;
import com.platform.account.net.netrequest.interceptor.CloudReplaceHostInterceptor;
import com.platform.account.net.netrequest.interceptor.CloudHostConfigInterceptor;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import retrofit2.Retrofit;
import com.platform.account.net.netrequest.header.UCDefaultBizHeader;
import com.jalrovik.stage.StageCallback;
import com.jalrovik.stage.StageTask;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.net.app.AppConfig;
import com.platform.account.net.app.AppEnv;
import com.heytap.cloudkit.libcommon.netrequest.converter.CloudGsonConverterFactory;
import com.platform.account.net.netrequest.interceptor.CloudLoggingInterceptor;
import com.platform.account.net.netrequest.service.CloudInnerService;
import com.platform.account.verify.verifysystembasic.data.VerifyBusinessExtraParams;
import com.platform.account.verify.verifysystembasic.ui.VerifySystemBasicMainActivity;
import com.platform.usercenter.sdk.verifysystembasic.data.VerifyBusinessParamConfig;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.style.IETFUtils;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;

public final class AccountNetUtils implements StageCallback {
	public static float threshold = 0.1f;
	public static float scaleFactor = 0.008333334f;
	public static float defaultDpi = 160.0f;

	/**
	 * Filled lazily by getDeviceSerial and reused once it is non-empty, so the platform serial is
	 * read at most once while a value is held.
	 */
	public static String deviceSerial;


	public static String pendingLabel;


	/**
	 * Looks the method up only among those declared by the instance's runtime class, so inherited
	 * methods are not found. Any failure, including a null instance or an exception thrown by the
	 * target, is logged and turned into null, which callers cannot tell apart from a method that
	 * returns null or is void.
	 */
	public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] paramTypes, Object[] args) {
		try {
			Class<?> aClazz = Class.forName(instance.getClass().getName());
			Method method = aClazz.getDeclaredMethod(methodName, paramTypes);
			// Needed so private and package-private methods can be invoked.
			method.setAccessible(true);
			return method.invoke(instance, args);
		} catch (Exception ex) {
			AnalyticsTracker.logException(ex, new StringBuilder("invokeMethod exception "), "CloudReflectUtil");
			return null;
		}
	}

	/**
	 * The receiver passed to invoke is null, so the named method must be static or the call fails
	 * and null is returned.
	 */
	public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] args) {
		try {
			Class<?> aClazz = Class.forName(className);
			Method method = aClazz.getDeclaredMethod(methodName, paramTypes);
			method.setAccessible(true);
			return method.invoke(null, args);
		} catch (Exception ex) {
			AnalyticsTracker.logException(ex, new StringBuilder("invokeStaticMethod1 exception "), "CloudReflectUtil");
			return null;
		}
	}

	/**
	 * getDeclaredConstructor also matches private constructors; a missing class, a signature
	 * mismatch or a throwing constructor all give null.
	 */
	public static Object createInstance(String className, Class<?>[] paramTypes, Object[] args) {
		try {
			Class<?> aClazz = Class.forName(className);
			Constructor<?> constructor = aClazz.getDeclaredConstructor(paramTypes);
			constructor.setAccessible(true);
			return constructor.newInstance(args);
		} catch (Exception ex) {
			AnalyticsTracker.logException(ex, new StringBuilder("newInstance exception "), "CloudReflectUtil");
			return null;
		}
	}

	// Joins the arrays and XORs every element with 0x11.
	public static String decodeXorArrays(int[]... arrayOfArrays) {
		// Sums the part lengths first so the output buffer is allocated once; with no arguments
		// the result is an empty string.
		int total = 0;
		for (int[] arr : arrayOfArrays) {
			total += arr.length;
		}
		byte[] result = new byte[total];
		int offset = 0;
		for (int i = 0; i < arrayOfArrays.length; i++) {
			int[] part = arrayOfArrays[i];
			byte[] decoded = new byte[part.length];
			for (int k = 0; k < part.length; k++) {
				// Only the low eight bits of each int survive the cast to byte.
				decoded[k] = (byte) (part[k] ^ 17);
			}
			System.arraycopy(decoded, 0, result, offset, arrayOfArrays[i].length);
			offset += arrayOfArrays[i].length;
		}
		// The bytes are turned into text with the platform default charset.
		return new String(result);
	}

	@Override
	public void onPrepare(StageTask task) {
	}

	@Override
	public void onFinish(StageTask task) {
		// Finishing here is the whole of this callback's work; onPrepare leaves the task
		// untouched.
		task.finish();
	}

	/**
	 * Builds a new OkHttp client and Retrofit instance on every call and returns a
	 * CloudInnerService proxy typed as Object. When no app config or header manager is available,
	 * UCDefaultBizHeader supplies the request headers.
	 */
	public static Object createCloudService(String baseUrl) {
		CloudRetrofitProvider.getInstance();
		ArrayList interceptors = new ArrayList<>();
		AppConfig appConfig = AppContext.getAppConfig();
		IBizHeaderManager bizHeaderManager = appConfig != null ? appConfig.getBizHeaderManager() : null;
		if (bizHeaderManager == null) {
			bizHeaderManager = new UCDefaultBizHeader();
		}
		HeaderInterceptor headerInterceptor = new HeaderInterceptor(AppContext.getContext(), bizHeaderManager);
		CloudHostConfigInterceptor preInterceptor = new CloudHostConfigInterceptor();
		CloudReplaceHostInterceptor postInterceptor = new CloudReplaceHostInterceptor();
		CloudLoggingInterceptor cloudLoggingInterceptor = new CloudLoggingInterceptor(message -> CloudNetRequestLog.i("Net", message));
		AppConfig appConfig2 = AppContext.getAppConfig();
		// A missing config counts as release, so full bodies are logged only when a config names a
		// non-release environment; release logs just BASIC lines.
		if (appConfig2 == null || appConfig2.getAppEnv() == AppEnv.RELEASE) {
			CloudLoggingInterceptor.Level level = CloudLoggingInterceptor.Level.BASIC;
			if (level == null) {
				throw new NullPointerException("level == null. Use Level.NONE instead.");
			}
			cloudLoggingInterceptor.level = level;
		} else {
			CloudLoggingInterceptor.Level level2 = CloudLoggingInterceptor.Level.BODY;
			if (level2 == null) {
				throw new NullPointerException("level == null. Use Level.NONE instead.");
			}
			cloudLoggingInterceptor.level = level2;
		}
		// OkHttp runs application interceptors in the order they are added, so headers are
		// attached before the host is configured and replaced, and logging sees the request after
		// those changes.
		interceptors.add(headerInterceptor);
		interceptors.add(preInterceptor);
		interceptors.add(postInterceptor);
		interceptors.add(cloudLoggingInterceptor);
		ArrayList arrayList = new ArrayList<>();
		arrayList.addAll(interceptors);
		AppConfig appConfig3 = AppContext.getAppConfig();
		if (appConfig3 != null) {
			appConfig3.getOkHttpClientConfig();
		}
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// Connect, read and write each time out after 30 seconds.
		builder.connectTimeout(30L, TimeUnit.SECONDS);
		builder.readTimeout(30L, TimeUnit.SECONDS);
		builder.writeTimeout(30L, TimeUnit.SECONDS);
		Iterator<Interceptor> it = arrayList.iterator();
		while (it.hasNext()) {
			builder.addInterceptor(it.next());
		}
		OkHttpClient client = builder.build();
		Retrofit.Builder adapterBuilder = new Retrofit.Builder();
		adapterBuilder.baseUrl(baseUrl);
		adapterBuilder.client(client);
		AppConfig appConfig4 = AppContext.getAppConfig();
		if (appConfig4 != null) {
			appConfig4.getRetrofitConfig();
		}
		// Responses are parsed into the service's return types with the Gson converter.
		adapterBuilder.addConverterFactory(CloudGsonConverterFactory.create());
		return adapterBuilder.build().create(CloudInnerService.class);
	}

	public static String canonicalizeName(String name) {
		return IETFUtils.canonicalize(name);
	}

	// Looks the curve name up in each curve table in turn.
	public static X9ECParameters findProvider(String str) {
		return ECNamedCurveTable.getByName(str);
	}

	/**
	 * Creates an empty .jpg in the app's private files directory, named from the current millis
	 * plus the random suffix createTempFile adds. The URI authority is the package name plus
	 * ".WebExt.fileProvider", which must match a declared FileProvider or getUriForFile throws.
	 * Any failure, including IOException, is rethrown unchecked through sneakyThrow.
	 */
	public static Uri createTempImageUri(FragmentActivity activity) {
		try {
			File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", activity.getFilesDir());
			Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".WebExt.fileProvider", file);
			Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context,\n \u2026\",\n            mediaFile)");
			return uri;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the longest distance from the point to the rectangle's four corners. Example: point
	 * (0,0) in a 3 by 4 box gives corner distances 0, 3, 5 and 4; topLeft is not the largest and
	 * topRight is not either, so the larger of bottomRight 5 and bottomLeft 4 is returned, 5.
	 */
	public static float maxCornerDistance(float x, float y, float width, float height) {
		float topLeft = (float) Math.hypot(0 - x, 0 - y);
		float topRight = (float) Math.hypot(width - x, 0 - y);
		float bottomRight = (float) Math.hypot(width - x, height - y);
		float bottomLeft = (float) Math.hypot(0 - x, height - y);
		return (topLeft <= topRight || topLeft <= bottomRight || topLeft <= bottomLeft) ? (topRight <= bottomRight || topRight <= bottomLeft) ? bottomRight > bottomLeft ? bottomRight : bottomLeft : topRight : topLeft;
	}

	/**
	 * Only activity and the config are checked for null; verifyBusinessExtraParams is dereferenced
	 * at once, so it must not be null either.
	 */
	public static void startVerifyActivity(Activity activity, VerifyBusinessParamConfig verifyBusinessParamConfig, WeakHandlerHelper.WeakHandler handler, Boolean isPanel, VerifyBusinessExtraParams verifyBusinessExtraParams) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(verifyBusinessParamConfig, "param");
		// The device id is stored in shared static state before the screen starts.
		AccountUtils.pendingName = verifyBusinessExtraParams.deviceId;
		Intent intent = new Intent(activity, (Class<?>) VerifySystemBasicMainActivity.class);
		intent.putExtra("is_panel", isPanel);
		intent.putExtra("key_verify_param", verifyBusinessParamConfig);
		// The extra params cross the Intent as a JSON string, while the config object is put in
		// directly.
		intent.putExtra("key_extra_params", JsonUtils.toJson(verifyBusinessExtraParams));
		// Wrapping the handler in a Messenger lets the started activity post results back to it.
		intent.putExtra("key_messenger", new Messenger(handler));
		activity.startActivity(intent);
	}

	/**
	 * Returns an empty string when the app is its own package or the named account package,
	 * without reading the serial.
	 */
	public static String getDeviceSerial() {
		AppContextHolder holder = AppContextHolder.Holder.INSTANCE;
		if (AppInfoUtil2.isOwnPackage(holder.context) || TextUtils.equals("com.oplus.account", holder.context.getApplicationContext().getPackageName())) {
			Logger2.log("AcBackupRestoreUtil", "isOverseaOp or isOPlusAccount return null");
			return "";
		}
		// Only an empty cache triggers a read. Build.getSerial can throw without the needed
		// permission; catching Throwable falls back to Build.SERIAL.
		if (TextUtils.isEmpty(deviceSerial)) {
			try {
				deviceSerial = Build.getSerial();
			} catch (Throwable unused) {
				deviceSerial = Build.SERIAL;
			}
		}
		return deviceSerial;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel for non-negative input, e.g.
		// 10dp at density 2.75 gives 27.5 + 0.5 = 28.
		return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
	}

	/**
	 * Seeds the map through CallbackHelper.createMap, adds fixed event keys and the caller's
	 * origin, then returns a read-only view, so callers cannot add or change keys.
	 */
	public static Map avatarClickParams(String origin) {
		HashMap params = CallbackHelper.createMap("method_id", "avatar_click", 7, "type", "click");
		params.put("log_tag", "avatar_modification");
		params.put("event_id", "avatar_edit_btn");
		params.put("event_result", "page");
		params.put("page_mode", "native_page");
		params.put("origin", origin);
		return Collections.unmodifiableMap(params);
	}

	public static Map avatarDetailClickParams(String btnText, String origin) {
		HashMap params = CallbackHelper.createMap("method_id", "avatar_edit", 7, "log_tag", "avatar_modification");
		params.put("event_id", "avatar_detail_clk");
		params.put("type", "click");
		params.put("event_result", "empty");
		params.put("btn_text", btnText);
		params.put("origin", origin);
		return Collections.unmodifiableMap(params);
	}

	/**
	 * Shares log_tag and event_id with reloginDialogCloseParams; the error code and message are
	 * stored as given, null included.
	 */
	public static Map queryLocalTokenStatusParams(String errorCode, String errorMsg) {
		HashMap params = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "relogin_dialog");
		params.put("method_id", "query_local_token_status");
		params.put("type", "local");
		params.put("error_code", errorCode);
		params.put("error_msg", errorMsg);
		return Collections.unmodifiableMap(params);
	}

	/**
	 * The dialog close event is always recorded as a click on the close button; only expire_type
	 * varies.
	 */
	public static Map reloginDialogCloseParams(String expireType) {
		HashMap params = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "relogin_dialog");
		params.put("method_id", "relogin_dialog_close");
		params.put("type", "click");
		params.put("btn_text", "close");
		params.put("expire_type", expireType);
		return Collections.unmodifiableMap(params);
	}

	/**
	 * The same reference, including two nulls, counts as equal; otherwise both must be non-null
	 * with equal types. Values are then compared as canonicalized strings, so formatting
	 * differences removed by canonicalization do not count.
	 */
	public static boolean attributesEqual(AttributeTypeAndValue value1, AttributeTypeAndValue value2) {
		if (value1 == value2) {
			return true;
		}
		if (value1 == null || value2 == null || !value1.getType().equals(value2.getType())) {
			return false;
		}
		return canonicalizeName(escapeValue(value1.getValue())).equals(canonicalizeName(escapeValue(value2.getValue())));
	}

	public static String escapeValue(ASN1Encodable value) {
		return IETFUtils.valueToString(value);
	}

	/**
	 * The hashtable maps attribute type identifiers to the symbols used when writing the type.
	 */
	public static void appendAttribute(StringBuffer stringBuffer, AttributeTypeAndValue typeAndValue, Hashtable hashtable) {
		IETFUtils.appendTypeAndValue(stringBuffer, typeAndValue, hashtable);
	}

	/**
	 * Appends one relative distinguished name using the same identifier-to-symbol table as
	 * appendAttribute.
	 */
	public static void appendRdnSequence(StringBuffer stringBuffer, RDN value, Hashtable hashtable) {
		IETFUtils.appendRDN(stringBuffer, value, hashtable);
	}

	/**
	 * The cast to T is erased at runtime, so the original throwable is rethrown unchanged, checked
	 * or not. The RuntimeException return type lets callers write throw sneakyThrow(x) so the
	 * compiler sees the method end there.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
