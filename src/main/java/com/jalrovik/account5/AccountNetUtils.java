/*
 * Gathers static helpers for the account module, alongside a small StageCallback implementation.
 * The reflection helpers call members by name and turn any failure into a logged null.
 * createCloudService builds a REST service over an OkHttp client whose header source and log level
 * come from the shared CloudNet.appConfig at call time. escapeValue, canonicalizeName and
 * attributesEqual form a chain: a value is rendered as escaped name text, then lower-cased and
 * normalised so two attributes can be compared, and appendAttribute and appendRdnSequence reuse
 * the same escaping to build name strings. Static state is limited to the cached deviceSerial and
 * the AccountUtils.pendingName value written before a verification launch.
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
import com.jalrovik.appcontext.AppContextHolder;
import com.jalrovik.asn1.DerPrimitive;
import com.jalrovik.asn1.EncodableValue;
import com.jalrovik.asn1.ObjectId;
import com.jalrovik.asn1.StringValue;
import com.jalrovik.asn1.UniversalStringValue;
import com.jalrovik.callinfo.CallExtras;
import com.jalrovik.callstats.CallStatistics;
import com.jalrovik.cloudnet.CloudNet;
import com.jalrovik.cloudservice.CloudServiceProvider;
import com.jalrovik.config3.AccountConfig;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.dn.RelativeName;
import com.jalrovik.dn.TypeAndValue;
import com.jalrovik.ecalias.CurveAliasTable;
import com.jalrovik.eccurves.DirectCurveTable;
import com.jalrovik.ecextra.ExtraCurveTable;
import com.jalrovik.ecfallback.FallbackCurveTable;
import com.jalrovik.eclast.LastCurveTable;
import com.jalrovik.ecparams.CurveParameters;
import com.jalrovik.ecparams.CurveParametersHolder;
import com.jalrovik.ecparams.DefaultCurveTable;
import com.jalrovik.hex.HexCodec;
import com.jalrovik.hex.HexEncoding;
import com.jalrovik.httplog.CloudHttpLogger;
import com.jalrovik.interceptor.CloudHeaderInterceptor;
import com.jalrovik.interceptor.CloudPostInterceptor;
import com.jalrovik.interceptor.CloudPreInterceptor;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.rest.RestAdapter;
import com.jalrovik.shield.CloudShieldUtils;
import com.jalrovik.stage.StageCallback;
import com.jalrovik.stage.StageTask;
import com.jalrovik.timing.ConnectionTiming;
import com.jalrovik.util.JsonUtils;
import com.jalrovik.verifybridge.VerifyBridge;
import com.heytap.common.bean.NetworkType;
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

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import org.spongycastle.util.Strings;

public final class AccountNetUtils implements StageCallback {
	public static float threshold = 0.1f;
	public static float scaleFactor = 0.008333334f;
	public static float defaultDpi = 160.0f;

	/**
	 * Cache filled by getDeviceSerial; an empty value counts as not yet read, so a blank read is
	 * retried on the next call.
	 */
	public static String deviceSerial;


	public static String pendingLabel;


	/**
	 * Only methods declared on the instance's runtime class are found, not inherited ones;
	 * setAccessible lets private methods be called. Any failure, such as a null instance, a
	 * missing method or an exception thrown by the target, is logged and gives null, which callers
	 * cannot tell apart from a method returning null or void.
	 */
	public static Object invokeInstanceMethod(Object instance, String methodName, Class<?>[] paramTypes, Object[] args) {
		try {
			Class<?> aClazz = Class.forName(instance.getClass().getName());
			Method method = aClazz.getDeclaredMethod(methodName, paramTypes);
			method.setAccessible(true);
			return method.invoke(instance, args);
		} catch (Exception ex) {
			AnalyticsTracker.logException(ex, new StringBuilder("invokeMethod exception "), "CloudReflectUtil");
			return null;
		}
	}

	/**
	 * Same lookup and failure handling as invokeInstanceMethod, but the class is named by string
	 * and the receiver is null, so the target must be static or invoke fails and null is returned.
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
	 * Needs a declared constructor, possibly private, matching paramTypes exactly; a missing
	 * class, no match or a throwing constructor gives a logged null rather than an exception.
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
		int total = 0;
		for (int[] arr : arrayOfArrays) {
			total += arr.length;
		}
		// The output is sized to the total element count first, so each decoded part can be copied
		// in at its running offset.
		byte[] result = new byte[total];
		int offset = 0;
		for (int i = 0; i < arrayOfArrays.length; i++) {
			int[] part = arrayOfArrays[i];
			byte[] decoded = new byte[part.length];
			for (int k = 0; k < part.length; k++) {
				// The byte cast keeps only the low 8 bits of each element.
				decoded[k] = (byte) (part[k] ^ 17);
			}
			System.arraycopy(decoded, 0, result, offset, arrayOfArrays[i].length);
			offset += arrayOfArrays[i].length;
		}
		// Bytes become text through the platform default charset.
		return new String(result);
	}

	@Override
	public void onPrepare(StageTask task) {
	}

	@Override
	public void onFinish(StageTask task) {
		// Finishing is handed straight back to the task, and onPrepare does nothing, so this
		// callback adds no work around a stage.
		task.finish();
	}

	/**
	 * The CloudServiceProvider singleton is created under a class lock with a second null check
	 * inside. The client and service are built fresh on every call.
	 */
	public static Object createCloudService(String baseUrl) {
		if (CloudServiceProvider.instance == null) {
			synchronized (CloudServiceProvider.class) {
				if (CloudServiceProvider.instance == null) {
					CloudServiceProvider.instance = new CloudServiceProvider();
				}
			}
		}
		ArrayList interceptors = new ArrayList<>();
		AppConfig appConfig = CloudNet.appConfig;
		AccountConfig bizHeaderManager = appConfig != null ? appConfig.getBizHeaderManager() : null;
		// With no configured business header manager, a CloudShieldUtils(0) instance is used, so
		// the header interceptor always gets one.
		if (bizHeaderManager == null) {
			bizHeaderManager = new CloudShieldUtils(0);
		}
		CloudHeaderInterceptor headerInterceptor = new CloudHeaderInterceptor(CloudNet.context, bizHeaderManager);
		CloudPreInterceptor preInterceptor = new CloudPreInterceptor();
		CloudPostInterceptor postInterceptor = new CloudPostInterceptor();
		CloudLoggingInterceptor cloudLoggingInterceptor = new CloudLoggingInterceptor(new CloudHttpLogger());
		AppConfig appConfig2 = CloudNet.appConfig;
		// A missing configuration counts as release. BASIC logging is used then, and full BODY
		// logging only when an environment other than RELEASE is configured.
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
		// OkHttp runs application interceptors in the order added, so headers are set before the
		// pre and post interceptors run, and the logging interceptor sees the final request.
		interceptors.add(headerInterceptor);
		interceptors.add(preInterceptor);
		interceptors.add(postInterceptor);
		interceptors.add(cloudLoggingInterceptor);
		ArrayList arrayList = new ArrayList<>();
		arrayList.addAll(interceptors);
		AppConfig appConfig3 = CloudNet.appConfig;
		if (appConfig3 != null) {
			appConfig3.getOkHttpClientConfig();
		}
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		// All three timeouts are fixed at 30 seconds.
		builder.connectTimeout(30L, TimeUnit.SECONDS);
		builder.readTimeout(30L, TimeUnit.SECONDS);
		builder.writeTimeout(30L, TimeUnit.SECONDS);
		Iterator<Interceptor> it = arrayList.iterator();
		while (it.hasNext()) {
			builder.addInterceptor(it.next());
		}
		OkHttpClient client = builder.build();
		RestAdapter.Builder adapterBuilder = new RestAdapter.Builder();
		adapterBuilder.baseUrl(baseUrl);
		adapterBuilder.client(client);
		AppConfig appConfig4 = CloudNet.appConfig;
		if (appConfig4 != null) {
			appConfig4.getRetrofitConfig();
		}
		// Responses are parsed with the Gson converter, and the returned object implements
		// CloudInnerService against baseUrl.
		adapterBuilder.addConverterFactory(CloudGsonConverterFactory.create());
		return adapterBuilder.build().create(CloudInnerService.class);
	}

	/**
	 * Produces the comparison form of an escaped value. It lower-cases the value, replaces a '#'
	 * hex DER value with its text when it decodes to a string type, strips escaped spaces at both
	 * ends and collapses runs of spaces. For example "\ John  Smith\ " becomes "john smith".
	 * Unparsable hex raises IllegalStateException, and a non-string DER value keeps its
	 * lower-cased hex.
	 */
	public static String canonicalizeName(String name) {
		int next;
		String value = Strings.toLowerCase(name);
		if (value.length() > 0 && value.charAt(0) == '#') {
			try {
				DerPrimitive primitive = DerPrimitive.fromByteArray(HexCodec.decode(value.substring(1)));
				if (primitive instanceof StringValue) {
					value = Strings.c(((StringValue) primitive).getString());
				}
			} catch (IOException e) {
				throw new IllegalStateException("unknown encoding in name: " + e);
			}
		}
		// Only backslash-space pairs, as escapeValue writes them, are stripped; a bare leading
		// space stays.
		if (value.length() > 1) {
			int start = 0;
			while (true) {
				next = start + 1;
				if (next >= value.length() || value.charAt(start) != '\\' || value.charAt(next) != ' ') {
					break;
				}
				start += 2;
			}
			int end = value.length() - 1;
			while (end - 1 > 0 && value.charAt(end - 1) == '\\' && value.charAt(end) == ' ') {
				end -= 2;
			}
			if (start > 0 || end < value.length() - 1) {
				value = value.substring(start, end + 1);
			}
		}
		// A space is appended only when the previous character was not also a space; an empty
		// value yields "".
		StringBuffer stringBuffer = new StringBuffer();
		if (value.length() != 0) {
			int index = 1;
			char previous = value.charAt(0);
			stringBuffer.append(previous);
			while (index < value.length()) {
				char current = value.charAt(index);
				if (previous != ' ' || current != ' ') {
					stringBuffer.append(current);
				}
				index++;
				previous = current;
			}
		}
		return stringBuffer.toString();
	}

	// Looks the curve name up in each curve table in turn.
	public static CurveParameters findProvider(String str) {
		CurveParametersHolder holder;
		CurveParameters params;
		CurveParameters found;
		CurveParametersHolder holder2;
		CurveParametersHolder holder3;
		CurveParameters last = null;
		// Tables are tried in a fixed order (Default, Direct, alias, Extra, Fallback, then Last),
		// and the first non-null parameters win; null means no table knows the name. Every table
		// is keyed by the lower-cased name except the alias table, which uses upper case.
		if (DefaultCurveTable.names.get(Strings.toLowerCase(str)) == null) {
			holder = null;
		} else {
			holder = (CurveParametersHolder) DefaultCurveTable.holders.get(DefaultCurveTable.names.get(Strings.toLowerCase(str)));
		}
		if (holder != null) {
			params = holder.getParameters();
		} else {
			params = null;
		}
		if (params == null) {
			if (DirectCurveTable.names.get(Strings.toLowerCase(str)) == null) {
				found = null;
			} else {
				// The direct and alias tables map the name to an ObjectId and fetch parameters by
				// that id, while the others go through a holder.
				found = DirectCurveTable.getByOid((ObjectId) DirectCurveTable.names.get(Strings.toLowerCase(str)));
			}
			params = found;
		}
		if (params == null) {
			if (CurveAliasTable.names.get(Strings.toUpperCase(str)) == null) {
				found = null;
			} else {
				found = DirectCurveTable.getByOid((ObjectId) CurveAliasTable.names.get(Strings.toUpperCase(str)));
			}
			params = found;
		}
		if (params == null) {
			if (ExtraCurveTable.names.get(Strings.toLowerCase(str)) == null) {
				holder2 = null;
			} else {
				holder2 = (CurveParametersHolder) ExtraCurveTable.holders.get(ExtraCurveTable.names.get(Strings.toLowerCase(str)));
			}
			if (holder2 != null) {
				found = holder2.getParameters();
			} else {
				found = null;
			}
			params = found;
		}
		if (params == null) {
			if (FallbackCurveTable.names.get(Strings.toLowerCase(str)) == null) {
				holder3 = null;
			} else {
				holder3 = (CurveParametersHolder) FallbackCurveTable.holders.get(FallbackCurveTable.names.get(Strings.toLowerCase(str)));
			}
			if (holder3 != null) {
				found = holder3.getParameters();
			} else {
				found = null;
			}
			params = found;
		}
		if (params == null) {
			CurveParametersHolder holder4 = LastCurveTable.names.get(Strings.toLowerCase(str)) != null ? (CurveParametersHolder) LastCurveTable.holders.get(LastCurveTable.names.get(Strings.toLowerCase(str))) : null;
			if (holder4 != null) {
				last = holder4.getParameters();
			}
			params = last;
		}
		return params;
	}

	/**
	 * The file name starts with the current time in milliseconds, and the file sits in the app's
	 * private files directory and is not deleted here. The URI uses the package name plus
	 * ".WebExt.fileProvider" as authority, which must match a provider declared for the app.
	 */
	public static Uri createTempImageUri(FragmentActivity activity) {
		try {
			File file = File.createTempFile(String.valueOf(System.currentTimeMillis()), ".jpg", activity.getFilesDir());
			Uri uri = FileProvider.c(activity, 0, activity.getPackageName() + ".WebExt.fileProvider").b(file);
			Intrinsics.checkNotNullExpressionValue(uri, "getUriForFile(context,\n \u2026\",\n            mediaFile)");
			return uri;
		} catch (Throwable thrown) {
			// Any failure, including the checked IOException from createTempFile, is rethrown
			// unchanged, without wrapping.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Returns the largest distance from (x, y) to the corners of the rectangle from (0, 0) to
	 * (width, height). For x=0, y=0, width=3, height=4 the corner distances are 0, 3, 5 and 4,
	 * giving 5.
	 */
	public static float maxCornerDistance(float x, float y, float width, float height) {
		float topLeft = (float) Math.hypot(0 - x, 0 - y);
		float topRight = (float) Math.hypot(width - x, 0 - y);
		float bottomRight = (float) Math.hypot(width - x, height - y);
		float bottomLeft = (float) Math.hypot(0 - x, height - y);
		// topLeft is picked only when it beats all three others, then topRight only when it beats
		// both bottom corners, else the larger bottom corner.
		return (topLeft <= topRight || topLeft <= bottomRight || topLeft <= bottomLeft) ? (topRight <= bottomRight || topRight <= bottomLeft) ? bottomRight > bottomLeft ? bottomRight : bottomLeft : topRight : topLeft;
	}

	/**
	 * verifyBusinessExtraParams is dereferenced without a check, so it must not be null. Its
	 * deviceId is stored in the shared AccountUtils.pendingName before the activity starts.
	 */
	public static void startVerifyActivity(Activity activity, VerifyBusinessParamConfig verifyBusinessParamConfig, VerifyBridge.ResultHandler handler, Boolean isPanel, VerifyBusinessExtraParams verifyBusinessExtraParams) {
		Intrinsics.checkNotNullParameter(activity, "activity");
		Intrinsics.checkNotNullParameter(verifyBusinessParamConfig, "param");
		AccountUtils.pendingName = verifyBusinessExtraParams.deviceId;
		Intent intent = new Intent(activity, (Class<?>) VerifySystemBasicMainActivity.class);
		intent.putExtra("is_panel", isPanel);
		intent.putExtra("key_verify_param", verifyBusinessParamConfig);
		intent.putExtra("key_extra_params", JsonUtils.toJson(verifyBusinessExtraParams));
		// The Messenger wraps the handler so the started activity can send its result back to it.
		intent.putExtra("key_messenger", new Messenger(handler));
		activity.startActivity(intent);
	}

	public static String getDeviceSerial() {
		AppContextHolder holder = AppContextHolder.Holder.INSTANCE;
		// Returns "" for the app's own package or one fixed account package; otherwise the serial
		// is read once and cached.
		if (AppInfoUtil2.isOwnPackage(holder.context) || TextUtils.equals("com.oplus.account", holder.context.getApplicationContext().getPackageName())) {
			Logger2.log("AcBackupRestoreUtil", "isOverseaOp or isOPlusAccount return null");
			return "";
		}
		if (TextUtils.isEmpty(deviceSerial)) {
			try {
				// Build.getSerial throws when the permission is missing and does not exist below
				// API 26; catching Throwable covers both cases and falls back to Build.SERIAL.
				deviceSerial = Build.getSerial();
			} catch (Throwable unused) {
				deviceSerial = Build.SERIAL;
			}
		}
		return deviceSerial;
	}

	public static int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
		// example, 10dp at density 2.75 is 27.5, which becomes 28.
		return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
	}

	public static Map avatarClickParams(String origin) {
		HashMap params = CallbackHelper.createMap("method_id", "avatar_click", 7, "type", "click");
		params.put("log_tag", "avatar_modification");
		params.put("event_id", "avatar_edit_btn");
		params.put("event_result", "page");
		params.put("page_mode", "native_page");
		params.put("origin", origin);
		// The map is wrapped unmodifiable, so callers cannot change the event fields; a null
		// origin is stored as a null value.
		return Collections.unmodifiableMap(params);
	}

	public static Map avatarDetailClickParams(String btnText, String origin) {
		HashMap params = CallbackHelper.createMap("method_id", "avatar_edit", 7, "log_tag", "avatar_modification");
		params.put("event_id", "avatar_detail_clk");
		params.put("type", "click");
		params.put("event_result", "empty");
		params.put("btn_text", btnText);
		params.put("origin", origin);
		// Same unmodifiable wrapping; btnText and origin are stored as given, including null.
		return Collections.unmodifiableMap(params);
	}

	public static Map queryLocalTokenStatusParams(String errorCode, String errorMsg) {
		HashMap params = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "relogin_dialog");
		params.put("method_id", "query_local_token_status");
		params.put("type", "local");
		params.put("error_code", errorCode);
		params.put("error_msg", errorMsg);
		// The error code and message are stored as given, including null.
		return Collections.unmodifiableMap(params);
	}

	public static Map reloginDialogCloseParams(String expireType) {
		HashMap params = CallbackHelper.createMap("log_tag", "account_login_register", 6, "event_id", "relogin_dialog");
		params.put("method_id", "relogin_dialog_close");
		params.put("type", "click");
		params.put("btn_text", "close");
		params.put("expire_type", expireType);
		// expireType is stored as given, including null.
		return Collections.unmodifiableMap(params);
	}

	public static final void putException(Call call, String key, Exception exception) {
		Intrinsics.checkNotNullParameter(call, "call");
		// The exception is stored under the caller's key and replaces any earlier entry; a call of
		// another type is ignored.
		CallExtras extras = getCallExtras(call);
		if (extras != null) {
			((HashMap) extras.attributes).put(key, exception);
		}
	}

	public static final void putNetworkType(Call call, NetworkType type) {
		Intrinsics.checkNotNullParameter(call, "call");
		// A null type is ignored, so passing null never clears an earlier NETWORK_TYPE entry.
		if (type != null) {
			CallExtras extras = getCallExtras(call);
			if (extras != null) {
				((HashMap) extras.attributes).put("NETWORK_TYPE", type);
			}
		}
	}

	public static final CallExtras getCallExtras(Call call) {
		Intrinsics.checkNotNullParameter(call, "call");
		// Only calls of type okhttp3.l carry these attachments; any other call gives null.
		return call instanceof okhttp3.l ? ((okhttp3.l) call).e : null;
	}

	public static final CallStatistics getCallStatistics(Call call) {
		Intrinsics.checkNotNullParameter(call, "call");
		return call instanceof okhttp3.l ? ((okhttp3.l) call).f : null;
	}

	public static final ConnectionTiming getConnectionTiming(Call call) {
		// This getter has no null check, and instanceof is false for null, so a null call returns
		// null instead of throwing.
		return call instanceof okhttp3.l ? ((okhttp3.l) call).d : null;
	}

	public static boolean attributesEqual(TypeAndValue value1, TypeAndValue value2) {
		if (value1 == value2) {
			return true;
		}
		// One null argument gives false; two nulls were already equal by reference.
		if (value1 == null || value2 == null || !value1.type.equals(value2.type)) {
			return false;
		}
		// Values are compared after escaping and canonicalizing, so case and repeated inner spaces
		// are ignored: "Main  Office" and "main office" match.
		return canonicalizeName(escapeValue(value1.value)).equals(canonicalizeName(escapeValue(value2.value)));
	}

	public static String escapeValue(EncodableValue value) {
		StringBuffer stringBuffer = new StringBuffer();
		boolean isString = value instanceof StringValue;
		int lead = 0;
		int pos = 2;
		// Non-string values, and UniversalStringValue, become '#' plus the hex of their DER
		// encoding.
		if (!isString || (value instanceof UniversalStringValue)) {
			try {
				StringBuilder sb = new StringBuilder("#");
				byte[] encoded = value.toPrimitive().getEncoded("DER");
				HexEncoding encoder = HexCodec.encoder;
				byte[] hex = HexCodec.encode(0, encoded.length, encoded);
				char[] chars = new char[hex.length];
				for (int k = 0; k != hex.length; k++) {
					// The encoder's output bytes are hex digits, so masking each to 0..255 and
					// casting copies it as a character.
					chars[k] = (char) (hex[k] & 0xff);
				}
				sb.append(new String(chars));
				stringBuffer.append(sb.toString());
			} catch (IOException e) {
				throw new IllegalArgumentException("Other value has no encoded form");
			}
		} else {
			String text = ((StringValue) value).getString();
			// Text starting with '#' gets a leading backslash, so it is not read back as hex.
			if (text.length() <= 0 || text.charAt(0) != '#') {
				stringBuffer.append(text);
			} else {
				stringBuffer.append("\\" + text);
			}
		}
		int length = stringBuffer.length();
		// When the buffer starts with that added backslash, scanning begins at index 2, so the
		// backslash is not escaped again.
		if (stringBuffer.length() < 2 || stringBuffer.charAt(0) != '\\' || stringBuffer.charAt(1) != '#') {
			pos = 0;
		}
		while (pos != length) {
			// Each of , " \ + = < > ; gets a backslash before it, and pos and length both move
			// past the insert: "a,b" becomes "a\,b".
			if (stringBuffer.charAt(pos) == ',' || stringBuffer.charAt(pos) == '\"' || stringBuffer.charAt(pos) == '\\' || stringBuffer.charAt(pos) == '+' || stringBuffer.charAt(pos) == '=' || stringBuffer.charAt(pos) == '<' || stringBuffer.charAt(pos) == '>' || stringBuffer.charAt(pos) == ';') {
				stringBuffer.insert(pos, "\\");
				pos++;
				length++;
			}
			pos++;
		}
		if (stringBuffer.length() > 0) {
			// Each leading space gets its own backslash, stepping two places per pair: "  a"
			// becomes "\ \ a".
			while (stringBuffer.length() > lead && stringBuffer.charAt(lead) == ' ') {
				stringBuffer.insert(lead, "\\");
				lead += 2;
			}
		}
		// Trailing spaces are escaped walking backwards, so an insert never shifts characters
		// still to be checked: "a  " becomes "a\ \ ".
		for (int tail = stringBuffer.length() - 1; tail >= 0 && stringBuffer.charAt(tail) == ' '; tail--) {
			stringBuffer.insert(tail, '\\');
		}
		return stringBuffer.toString();
	}

	public static void appendAttribute(StringBuffer stringBuffer, TypeAndValue typeAndValue, Hashtable hashtable) {
		// Types missing from the hashtable are written with their id. For a type mapped to "CN"
		// with value "a,b" the output is CN=a\,b.
		String str = (String) hashtable.get(typeAndValue.type);
		if (str != null) {
			stringBuffer.append(str);
		} else {
			stringBuffer.append(typeAndValue.type.id);
		}
		stringBuffer.append('=');
		stringBuffer.append(escapeValue(typeAndValue.value));
	}

	public static void appendRdnSequence(StringBuffer stringBuffer, RelativeName value, Hashtable hashtable) {
		// A multi-valued name joins its pairs with '+', as in CN=x+O=y. A single-valued name
		// writes only its first pair, or nothing when that is null.
		if (value.isMultiValued()) {
			TypeAndValue[] pairs = value.getTypesAndValues();
			boolean first = true;
			for (int i = 0; i != pairs.length; i++) {
				if (first) {
					first = false;
				} else {
					stringBuffer.append('+');
				}
				appendAttribute(stringBuffer, pairs[i], hashtable);
			}
			return;
		}
		if (value.getFirst() != null) {
			appendAttribute(stringBuffer, value.getFirst(), hashtable);
		}
	}

	/**
	 * The cast to the erased type parameter lets a checked exception be thrown undeclared and
	 * unwrapped. The method never returns; its RuntimeException type lets callers write throw
	 * sneakyThrow(t) so the compiler treats that branch as ending.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
