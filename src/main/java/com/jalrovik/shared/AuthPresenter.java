/*
 * Bundles several unrelated jobs behind one class, with the int kind and the two untyped fields
 * extra and payload deciding which job an instance can do. The jobs are binding SQLite statement
 * arguments and mapping Java types to column types, registering entity tables and columns, posting
 * an upgrade notification, answering a JS call with the device id, adding Galois-field
 * polynomials, filtering camera output sizes, reporting passkey results, and reusing Lottie frame
 * info. Each constructor fills extra and payload with the objects one job needs, and each method
 * casts them back. Calling a method on an instance built for another job fails with a
 * ClassCastException or reads null.
 */
package com.jalrovik.shared;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Size;

import androidx.camera.camera2.internal.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.account.sign.error.LoginRegisterErrors;
import com.google.zxing.common.reedsolomon.GenericGF;
import com.jalrovik.account5.Vec2;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.jalrovik.callbacks.ResultCallback;
import com.jalrovik.camera.CameraLog;
import com.jalrovik.chain.ChainCallback;
import androidx.camera.camera2.internal.compat.quirk.DeviceQuirks;
import com.jalrovik.crash.AccountLogHelper;
import com.jalrovik.db.Index;
import com.heytap.baselib.database.annotation.parse.DbAnnotationParser;
import com.heytap.baselib.database.annotation.parse.result.DbTableParseResult;
import com.heytap.baselib.database.utils.SqlHelper;
import com.jalrovik.account.FindPhoneCallbacks;
import com.platform.account.upgrade.ui.util.AcUpgradeUtil;
import com.jalrovik.jsapi.Executable;
import com.jalrovik.jsonutil.JsonCallback;
import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginlog.LoginLogger;
import com.jalrovik.loginregistertrace.LoginRegisterTrace;
import com.jalrovik.passkey8.PasskeyViewModel;
import com.jalrovik.upgradecheck.CheckUpgradeCallback;
import androidx.sqlite.db.SupportSQLiteProgram;
import static com.jalrovik.text.StringUtils2.builderOf;
import com.jalrovik.text.StringUtils2;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;
import com.platform.account.sign.chain.component.ILoginRegisterStartParam;
import com.platform.account.sign.login.passkey.bean.AcPasskeyAuthResult;
import com.platform.account.upgrade.ui.AcUpgradeMonitorService;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Result;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three callback interfaces at once; which callback is meaningful depends on what the
 * constructor stored in extra and payload.
 */
public class AuthPresenter implements ResultCallback, Executable, CheckUpgradeCallback {
    // Selects which of the merged roles this instance plays.
    public final int kind;
    /**
     * Per-kind state: for example a GenericGF field, a PendingIntent, a table map, a
     * LottieFrameInfo or an ILoginRegisterStartParam, depending on the constructor used.
     */
    public Object extra;
    /**
     * Per-kind data such as polynomial coefficients, bind arguments, a column map or a view model;
     * cast back to the expected type in each method.
     */
    public Object payload;

    /**
     * Argument order here is payload first, then extra; the four-argument constructor takes them
     * the other way round.
     */
    public AuthPresenter(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.extra = obj2;
    }

    /**
     * Binds each element of args to the statement by its runtime type; a null args array binds
     * nothing. For example {null, "a", true} gives bindNull(1), bindString(2, "a") and bindLong(3,
     * 1).
     */
    public static void bindArguments(SupportSQLiteProgram bindableStatement, Object[] args) {
        if (args == null) {
            return;
        }
        // Statement parameters are 1-based.
        int i = 0;
        for (Object obj : args) {
            i++;
            if (obj == null) {
                bindableStatement.bindNull(i);
            } else if (obj instanceof byte[]) {
                bindableStatement.bindBlob(i, (byte[]) obj);
            } else if (obj instanceof Float) {
                // Float is widened to double because the statement has no float binder.
                bindableStatement.bindDouble(i, ((Float) obj).floatValue());
            } else if (obj instanceof Double) {
                bindableStatement.bindDouble(i, ((Double) obj).doubleValue());
            } else if (obj instanceof Long) {
                bindableStatement.bindLong(i, ((Long) obj).longValue());
            } else if (obj instanceof Integer) {
                bindableStatement.bindLong(i, ((Integer) obj).intValue());
            } else if (obj instanceof Short) {
                bindableStatement.bindLong(i, ((Short) obj).shortValue());
            } else if (obj instanceof Byte) {
                bindableStatement.bindLong(i, ((Byte) obj).byteValue());
            } else if (obj instanceof String) {
                bindableStatement.bindString(i, (String) obj);
            } else if (obj instanceof Boolean) {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // Booleans become 1 or 0 so they match the integer column type chosen by
                // sqlTypeOf.
                bindableStatement.bindLong(i, booleanValue ? 1L : 0L);
            } else {
                // Any other type, such as a List or a boxed Character, stops binding with an
                // exception; arguments already bound before it stay bound.
                throw new IllegalArgumentException("Cannot bind " + obj + " at index " + i + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    /**
     * Turns a textual default into a value of the column's Java type, returning null for a null
     * class or a null, empty or blank string. Classes other than the listed primitives return the
     * string unchanged, and a failed parse becomes null instead of an exception, so "abc" for
     * int.class gives null.
     */
    public static Object parseDefaultValue(Class cls, String str) {
        if (cls == null || str == null || str.length() == 0 || StringUtils2.isBlank(str)) {
            return null;
        }
        // Holds either the parsed number or a kotlin Result failure, which the final line turns
        // into null.
        Object result;
        if (Intrinsics.areEqual(int.class, cls) || Intrinsics.areEqual(int.class, cls)) {
            try {
                result = Integer.parseInt(str);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
        } else if (Intrinsics.areEqual(long.class, cls) || Intrinsics.areEqual(long.class, cls)) {
            try {
                result = Long.parseLong(str);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
        } else if (Intrinsics.areEqual(double.class, cls) || Intrinsics.areEqual(double.class, cls)) {
            try {
                result = Double.parseDouble(str);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
        } else if (Intrinsics.areEqual(float.class, cls) || Intrinsics.areEqual(float.class, cls)) {
            try {
                result = Float.parseFloat(str);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
        } else if (Intrinsics.areEqual(boolean.class, cls) || Intrinsics.areEqual(boolean.class, cls)) {
            // Booleans are stored as integer columns.
            try {
                // A boolean default must be written as a number such as "0" or "1"; "true" fails
                // to parse and gives null.
                result = Integer.parseInt(str);
            } catch (Throwable th) {
                result = kotlin.ResultKt.createFailure(th);
            }
        } else {
            return str;
        }
        // Failures are recognised by type, so a successfully parsed number is returned boxed.
        return (result instanceof Result.Failure) ? null : result;
    }

    /**
     * Maps a field class to the SQL column type used for table creation; unsupported classes,
     * including boxed types such as Integer, give null.
     */
    public static String sqlTypeOf(Class cls) {
        if (cls == null) {
            return null;
        }
        if (Intrinsics.areEqual(int.class, cls) || Intrinsics.areEqual(int.class, cls)
                || Intrinsics.areEqual(long.class, cls) || Intrinsics.areEqual(long.class, cls)) {
            return "integer";
        }
        if (Intrinsics.areEqual(double.class, cls) || Intrinsics.areEqual(double.class, cls)
                || Intrinsics.areEqual(float.class, cls) || Intrinsics.areEqual(float.class, cls)) {
            return "real";
        }
        if (String.class.equals(cls)) {
            return "text";
        }
        if (Intrinsics.areEqual(boolean.class, cls) || Intrinsics.areEqual(boolean.class, cls)) {
            // Booleans share the integer type, consistent with bindArguments writing them as 1 or
            // 0.
            return "integer";
        }
        if (byte[].class.equals(cls)) {
            return "blob";
        }
        if (List.class.equals(cls)) {
            // Lists are stored as text, so they have to be serialised to a string before binding.
            return "text";
        }
        return null;
    }

    @Override
    public void onCheckResult(UpgradeInfo upgradeInfo) {
        Log.i("UpgradeMonitorService", "upgradeInfo:" + upgradeInfo.toString());
        AcUpgradeMonitorService acUpgradeMonitorService = (AcUpgradeMonitorService) this.payload;
        String packageName = acUpgradeMonitorService.getPackageName();
        int iconId = 0;
        String str = "";
        try {
            PackageManager packageManager = acUpgradeMonitorService.getPackageManager();
            // The app label fills the notification title; if the lookup fails the title is
            // formatted with an empty name.
            str = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (Exception e) {
            FindPhoneCallbacks.logErrorFromException(e, new StringBuilder("getAppName fail : "), "UpgradeMonitorService");
        }
        String string = acUpgradeMonitorService.getString(R.string.ac_upgrade_notify_upgrade_label_v2, str);
        NotificationManager notificationManager = (NotificationManager) acUpgradeMonitorService.getSystemService("notification");
        // Without a NotificationManager nothing is shown and the method just returns.
        if (notificationManager != null) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("account_upgrade");
            // The channel, and its group, are created only the first time, so settings already on
            // an existing channel are kept.
            if (notificationChannel == null) {
                // Importance 3 is the platform's default level; the sound is cleared next, so the
                // notification alerts without a sound.
                notificationChannel = new NotificationChannel("account_upgrade", acUpgradeMonitorService.getString(R.string.ac_upgrade_notificaiton_channel_upgrade), 3);
                notificationChannel.setSound(null, null);
                if (notificationManager.getNotificationChannelGroup("account_group") == null) {
                    notificationManager.createNotificationChannelGroup(new NotificationChannelGroup("account_group", acUpgradeMonitorService.getString(R.string.ac_string_ui_heytap_id_space)));
                }
                notificationChannel.setGroup("account_group");
                notificationManager.createNotificationChannel(notificationChannel);
            }
            Notification.Builder builder = new Notification.Builder(acUpgradeMonitorService, "account_upgrade");
            // A missing version name is replaced with a single space so the formatted content
            // never shows "null".
            Notification.Builder contentBuilder = builder.setContentTitle(string).setContentText(acUpgradeMonitorService.getString(R.string.ac_upgrade_notify_upgrade_content, upgradeInfo.getVersionName() == null ? " " : upgradeInfo.getVersionName()));
            PackageManager packageManager = acUpgradeMonitorService.getApplicationContext().getPackageManager();
            if (!TextUtils.isEmpty(acUpgradeMonitorService.getPackageName())) {
                try {
                    // Falls back to icon id 0 if the package cannot be found.
                    iconId = packageManager.getPackageInfo(acUpgradeMonitorService.getPackageName(), 0).applicationInfo.icon;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("UpgradeMonitorService", e.getMessage());
                }
            }
            Notification.Builder iconBuilder = contentBuilder.setSmallIcon(iconId);
            Context applicationContext = acUpgradeMonitorService.getApplicationContext();
            Drawable drawable = null;
            try {
                drawable = applicationContext.getApplicationInfo().loadIcon(applicationContext.getPackageManager());
            } catch (Exception ignored) {
                // The large icon is optional; go on without it.
            }
            // The content intent comes from extra, and auto-cancel removes the notification once
            // it is tapped.
            iconBuilder.setLargeIcon(AcUpgradeUtil.drawableToBitmap(drawable)).setContentIntent((PendingIntent) this.extra).setTicker(string).setAutoCancel(true);
            Notification build = builder.build();
            // Cancelling and re-posting with the same id 10100 replaces any earlier upgrade
            // notification, so only one is ever shown.
            notificationManager.cancel(10100);
            notificationManager.notify(10100, build);
        }
    }

    @Override
    public void onCheckError(UpgradeException upgradeException) {
        // Check errors are only logged; no notification is posted.
        Log.e("UpgradeMonitorService", "onCheckError----------->" + upgradeException.getMessage());
    }

    @Override
    public void onStartCheck() {
        Log.i("UpgradeMonitorService", "onStartCheck----------->");
    }

    /**
     * Appends to two parallel lists built by the kind 5 constructor, so index n of extra (the int
     * array) and of payload (the string) always describe the same entry.
     */
    public void addEntry(int[] entry, String str) {
        ((ArrayList) this.extra).add(entry);
        ((ArrayList) this.payload).add(str);
    }

    /**
     * payload must be the Object[] of arguments; a null array binds nothing.
     */
    public void bindTo(SupportSQLiteProgram bindableStatement) {
        bindArguments(bindableStatement, (Object[]) this.payload);
    }

    @Override
    public void execute() {
        String str;
        try {
            ARouter.getInstance();
            IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
            if (provider == null) {
                // A missing provider is treated like any lookup error: it is caught just below and
                // becomes an empty id.
                throw new ComponentException("ICoreProvider".concat("is not express"));
            }
            str = ((ICoreProvider) provider).getDeviceId();
        } catch (ComponentException unused) {
            Logger2.log("GetDeviceInfoImpl", "deviceId is error");
            str = "";
        }
        boolean isEmpty = TextUtils.isEmpty(str);
        JsonCallback jsonCallback = (JsonCallback) this.payload;
        BaseJsApiExecutor baseJsApiExecutor = (BaseJsApiExecutor) this.extra;
        // An empty id, whether from the provider or from the failed lookup, is reported as a
        // failure rather than an empty success.
        if (!isEmpty) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("id", str);
                baseJsApiExecutor.invokeSuccess(jsonCallback, jSONObject);
            } catch (JSONException e) {
                Logger2.e("GetDeviceInfoImpl", e);
                baseJsApiExecutor.invokeFailed(jsonCallback);
            }
        } else {
            baseJsApiExecutor.invokeFailed(jsonCallback);
        }
    }

    /**
     * Adds two polynomials over the same GenericGF field, where addition of coefficients is XOR.
     * Coefficients are stored highest degree first, so the shorter array is aligned to the right
     * end of the longer one.
     */
    public AuthPresenter addPolynomial(AuthPresenter authPresenter) {
        GenericGF otherField = (GenericGF) authPresenter.extra;
        GenericGF field = (GenericGF) this.extra;
        if (field.equals(otherField)) {
            // A zero operand returns the other instance itself without copying.
            if (isZero()) {
                return authPresenter;
            }
            if (authPresenter.isZero()) {
                return this;
            }
            int[] larger = (int[]) this.payload;
            int[] smaller = (int[]) authPresenter.payload;
            // Equal lengths also swap, which does not change the result because XOR is symmetric.
            if (larger.length <= smaller.length) {
                int[] swap = smaller;
                smaller = larger;
                larger = swap;
            }
            int[] sum = new int[larger.length];
            // Example: [1, 2, 3] plus [5, 6] gives length 1, so sum[0] = 1, sum[1] = 2 ^ 5 = 7 and
            // sum[2] = 3 ^ 6 = 5, that is [1, 7, 5].
            int length = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, length);
            for (int i = length; i < larger.length; i++) {
                sum[i] = smaller[i - length] ^ larger[i];
            }
            // The coefficient constructor strips any leading zeros left when the top terms cancel.
            return new AuthPresenter(field, sum);
        }
        // Polynomials over different fields cannot be added.
        throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }

    public String getValue() {
        // Only meaningful when extra was set to a String; otherwise the cast throws.
        return (String) this.extra;
    }

    /**
     * Returns the supported sizes for format code i after adding device-specific extra sizes and
     * removing device-specific excluded ones. Instances from the String constructor hold the
     * optional extra-size quirk in extra and the string in payload's ChainCallback.
     */
    public Size[] correctSupportedSizes(Size[] sizes, int i) {
        boolean z;
        List arrayList = new ArrayList(Arrays.asList(sizes));
        // Extra sizes are added only when the extra-size quirk is present and the device matches
        // the listed brand and model.
        if (this.extra != null) {
            Size[] extraSizes = new Size[0];
            if (34 == i && "motorola".equalsIgnoreCase(Build.BRAND) && "moto e5 play".equalsIgnoreCase(Build.MODEL)) {
                extraSizes = new Size[]{new Size(1440, 1080), new Size(960, 720)};
            }
            if (extraSizes.length > 0) {
                arrayList.addAll(Arrays.asList(extraSizes));
            }
        }
        ChainCallback chainCallback = (ChainCallback) this.payload;
        List excludedSizes;
        // Without the exclusion quirk nothing is removed.
        if (DeviceQuirks.get(ExcludedSupportedSizesQuirk.class) == null) {
            excludedSizes = new ArrayList();
        } else {
            // The stored string is compared with "0" and "1" below to choose which size list
            // applies.
            String str = (String) chainCallback.value;
            if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6".equalsIgnoreCase(Build.DEVICE)) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                excludedSizes = new ArrayList();
                if (str.equals("0") && 256 == i) {
                    excludedSizes.add(new Size(4160, 3120));
                    excludedSizes.add(new Size(4000, 3000));
                }
            } else if ("OnePlus".equalsIgnoreCase(Build.BRAND) && "OnePlus6T".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList();
                if (str.equals("0") && 256 == i) {
                    excludedSizes.add(new Size(4160, 3120));
                    excludedSizes.add(new Size(4000, 3000));
                }
            } else if ("HUAWEI".equalsIgnoreCase(Build.BRAND) && "HWANE".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList();
                if (str.equals("0") && (34 == i || 35 == i)) {
                    excludedSizes.add(new Size(720, 720));
                    excludedSizes.add(new Size(400, 400));
                }
            } else if ("SAMSUNG".equalsIgnoreCase(Build.BRAND) && "ON7XELTE".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList();
                if (str.equals("0")) {
                    if (34 == i) {
                        excludedSizes.add(new Size(4128, 3096));
                        excludedSizes.add(new Size(4128, 2322));
                        excludedSizes.add(new Size(3088, 3088));
                        excludedSizes.add(new Size(3264, 2448));
                        excludedSizes.add(new Size(3264, 1836));
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    } else if (35 == i) {
                        excludedSizes.add(new Size(4128, 2322));
                        excludedSizes.add(new Size(3088, 3088));
                        excludedSizes.add(new Size(3264, 2448));
                        excludedSizes.add(new Size(3264, 1836));
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    }
                } else if (str.equals("1") && (34 == i || 35 == i)) {
                    excludedSizes.add(new Size(3264, 2448));
                    excludedSizes.add(new Size(3264, 1836));
                    excludedSizes.add(new Size(2448, 2448));
                    excludedSizes.add(new Size(1920, 1920));
                    excludedSizes.add(new Size(2048, 1536));
                    excludedSizes.add(new Size(2048, 1152));
                    excludedSizes.add(new Size(1920, 1080));
                }
            } else if ("SAMSUNG".equalsIgnoreCase(Build.BRAND) && "J7XELTE".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList();
                if (str.equals("0")) {
                    if (34 == i) {
                        excludedSizes.add(new Size(4128, 3096));
                        excludedSizes.add(new Size(4128, 2322));
                        excludedSizes.add(new Size(3088, 3088));
                        excludedSizes.add(new Size(3264, 2448));
                        excludedSizes.add(new Size(3264, 1836));
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    } else if (35 == i) {
                        excludedSizes.add(new Size(2048, 1536));
                        excludedSizes.add(new Size(2048, 1152));
                        excludedSizes.add(new Size(1920, 1080));
                    }
                } else if (str.equals("1") && (34 == i || 35 == i)) {
                    excludedSizes.add(new Size(2576, 1932));
                    excludedSizes.add(new Size(2560, 1440));
                    excludedSizes.add(new Size(1920, 1920));
                    excludedSizes.add(new Size(2048, 1536));
                    excludedSizes.add(new Size(2048, 1152));
                    excludedSizes.add(new Size(1920, 1080));
                }
            } else if ("REDMI".equalsIgnoreCase(Build.BRAND) && "joyeuse".equalsIgnoreCase(Build.DEVICE)) {
                excludedSizes = new ArrayList();
                if (str.equals("0") && 256 == i) {
                    excludedSizes.add(new Size(9280, 6944));
                }
            } else {
                CameraLog.e("ExcludedSupportedSizesQuirk", "Cannot retrieve list of supported sizes to exclude on this device.");
                excludedSizes = Collections.emptyList();
            }
        }
        if (!excludedSizes.isEmpty()) {
            // removeAll compares Size objects by width and height, so every equal entry in the
            // list is removed.
            arrayList.removeAll(excludedSizes);
        }
        if (arrayList.isEmpty()) {
            // An empty result is logged but still returned as an empty array.
            CameraLog.e("OutputSizesCorrector", "Sizes array becomes empty after excluding problematic output sizes.");
        }
        return (Size[]) arrayList.toArray(new Size[0]);
    }

    @Override
    public void onFailure(int i, String str) {
        ILoginRegisterStartParam startParam = (ILoginRegisterStartParam) this.extra;
        LoginLogger.e("AcPasskeyViewModel", startParam, "passkey login fail : " + str);
        LoginRegisterTrace.reportChainEvent(startParam, AccountLogHelper.buildPkAuthFinalResultEvent("fail", str));
        ((PasskeyViewModel) this.payload).authResult.postValue(new AcPasskeyAuthResult("", LoginRegisterErrors.passkeyAuthFail));
    }

    /**
     * Always throws; this instance does not support evaluation.
     */
    public int evaluateAt(int i) {
        throw new UnsupportedOperationException("library-internal kind");
    }


    /**
     * Returns the coefficient of x to the power i, read from the end of the array because
     * coefficients are stored highest degree first. For [1, 2, 3], getCoefficient(0) is 3 and
     * getCoefficient(2) is 1; an i above the degree throws an index exception.
     */
    public int getCoefficient(int i) {
        int[] coefficients = (int[]) this.payload;
        return coefficients[coefficients.length - 1 - i];
    }

    @Override
    public void onSuccess(Object obj) {
        String str = (String) obj;
        LoginRegisterTrace.reportChainEvent((ILoginRegisterStartParam) this.extra, AccountLogHelper.buildPkAuthFinalResultEvent("success", ""));
        ((PasskeyViewModel) this.payload).authResult.postValue(new AcPasskeyAuthResult(str, LoginRegisterErrors.success));
    }

    /**
     * Needs parseEntities to have registered the class first; an unknown or null class gives null
     * instead of SQL.
     */
    public String buildCreateTableSql(Class cls) {
        DbTableParseResult tableInfo;
        if (cls == null || (tableInfo = (DbTableParseResult) ((HashMap) this.extra).get(cls)) == null) {
            return null;
        }
        return SqlHelper.Companion.getCreateTableSql(tableInfo.getTableName(), (Map) ((HashMap) this.payload).get(cls));
    }

    /**
     * Returns the column map recorded for the class, or null if it was never parsed; a null class
     * fails the parameter check.
     */
    public Map getFieldMap(Class clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        return (Map) ((HashMap) this.payload).get(clazz);
    }

    /**
     * Returns null for a class that parseEntities has not registered.
     */
    public String getTableName(Class clazz) {
        Intrinsics.checkParameterIsNotNull(clazz, "clazz");
        DbTableParseResult tableInfo = (DbTableParseResult) ((HashMap) this.extra).get(clazz);
        if (tableInfo != null) {
            return tableInfo.getTableName();
        }
        return null;
    }

    public int getDegree() {
        // The zero polynomial [0] reports degree 0, the same as a constant.
        return ((int[]) this.payload).length - 1;
    }

    public Object getBuffer(LottieFrameInfo frameInfo) {
        // Returns payload whatever frame info is passed; the default int constructor sets it to
        // null.
        return this.payload;
    }

    @Override
    public String toString() {
        // Only kind 15 has its own text; with that constructor both fields are left null, so it
        // prints "friends=null, nextPageRequestToken='null'" unless they are set later.
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("library-internal kind");
            case 9:
                throw new UnsupportedOperationException("library-internal kind");
            case 15:
                StringBuilder sb2 = new StringBuilder();
                sb2.append("GetFriendsResponse{friends=");
                sb2.append((List) this.extra);
                sb2.append(", nextPageRequestToken='");
                return sb2.append((String) this.payload).append("'}").toString();
            default:
                return super.toString();
        }
    }

    /**
     * Overwrites the single LottieFrameInfo held in extra on each call instead of creating a new
     * one, so a caller must not keep it between frames.
     */
    public Object fillAndGet(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float overallProgress) {
        LottieFrameInfo frameInfo = (LottieFrameInfo) this.extra;
        frameInfo.set(startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress, overallProgress);
        return getBuffer(frameInfo);
    }

    public int toIndex(int i) {
        // Always throws; index mapping is not supported by this instance.
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Parses the annotated entity classes and merges their table and column maps into the two maps
     * built by the kind 13 constructor. Calls add up, and a class parsed again replaces its
     * earlier entries.
     */
    public void parseEntities(Class[] dbEntityClasses) {
        Intrinsics.checkParameterIsNotNull(dbEntityClasses, "dbEntityClasses");
        DbAnnotationParser parser = new DbAnnotationParser();
        parser.initDbConfig(dbEntityClasses);
        ((HashMap) this.extra).putAll(parser.getTableMap());
        ((HashMap) this.payload).putAll(parser.getColumnMap());
    }

    public boolean isZero() {
        // Checking only the first coefficient is enough because the coefficient constructor strips
        // leading zeros, leaving [0] as the only form that starts with 0.
        return ((int[]) this.payload)[0] == 0;
    }

    public AuthPresenter scalarMultiply(int i) {
        // Always throws; scalar multiplication is not supported by this instance.
        throw new UnsupportedOperationException("library-internal kind");
    }

    /**
     * Same as the three-argument constructor but takes extra before payload; the boolean only
     * tells the two signatures apart.
     */
    public AuthPresenter(Object obj, Object obj2, int i, boolean z) {
        this.kind = i;
        this.extra = obj;
        this.payload = obj2;
    }


    /**
     * Gives each kind the empty containers its methods expect: kind 5 the lists for addEntry, kind
     * 13 the maps for parseEntities, and kind 11 two Vec2 values. Kind 12 throws, kind 15 leaves
     * both fields null, and any other kind gets a LottieFrameInfo for fillAndGet.
     */
    public AuthPresenter(int i) {
        this.kind = i;
        switch (this.kind) {
            case 5:
                this.extra = new ArrayList();
                this.payload = new ArrayList();
                return;
            case 6:
                this.payload = new int[4];
                this.extra = new StringBuilder();
                return;
            case 11:
                this.extra = new Vec2();
                this.payload = new Vec2();
                return;
            case 12:
                throw new UnsupportedOperationException("library-internal kind");
            case 13:
                this.extra = new HashMap();
                this.payload = new HashMap();
                return;
            case 15:
                return;
            default:
                this.extra = new LottieFrameInfo<>();
                this.payload = null;
                return;
        }
    }

    /**
     * Builds a kind 0 polynomial with coefficients highest degree first; an empty array is
     * rejected with an exception.
     */
    public AuthPresenter(GenericGF field, int[] coefficients) {
        this.kind = 0;
        if (coefficients.length != 0) {
            this.extra = field;
            int length = coefficients.length;
            int i = 1;
            // A single coefficient, even 0, or one whose first coefficient is non-zero is stored
            // as given without copying.
            if (length <= 1 || coefficients[0] != 0) {
                this.payload = coefficients;
                return;
            }
            // Strip leading zero coefficients.
            while (i < length && coefficients[i] == 0) {
                i++;
            }
            // All zeros, as in [0, 0, 0], collapse to [0], the canonical zero that isZero expects.
            if (i == length) {
                this.payload = new int[]{0};
                return;
            }
            // Example: [0, 0, 5, 1] stops at i = 2 and keeps [5, 1], a degree 1 polynomial.
            int[] trimmed = new int[(length - i)];
            this.payload = trimmed;
            System.arraycopy(coefficients, i, trimmed, 0, trimmed.length);
            return;
        }
        throw new IllegalArgumentException();
    }

    /**
     * Kind 1 holds the camera size quirk state for correctSupportedSizes; extra is null when the
     * device has no extra-size quirk, which that method checks.
     */
    public AuthPresenter(String str) {
        this.kind = 1;
        this.extra = (ExtraSupportedOutputSizeQuirk) DeviceQuirks.get(ExtraSupportedOutputSizeQuirk.class);
        this.payload = new ChainCallback(1, str);
    }

    /**
     * Kind 14 holds an intent array, which must not be null, together with a Uri.
     */
    public AuthPresenter(Intent[] intents, Uri uri) {
        this.kind = 14;
        Intrinsics.checkNotNullParameter(intents, "intents");
        this.extra = intents;
        this.payload = uri;
    }
}
