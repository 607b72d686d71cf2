/*
 * Bundles small static helpers that build strings with StringBuilder and pass them to Log,
 * Logger2, CloudIOLogger, a StringSink or a list, plus one instance that answers several callback
 * interfaces at once. As a CameraX preview surface provider, it gives each request a new Surface
 * backed by a detached SurfaceTexture sized to the requested resolution. As a FIDO2 options
 * parser, it turns a server JSON object into request options after a minimal key check. Its other
 * callbacks send dialog button clicks to the callbacks held in AuthDialogState, gate JS API calls
 * on a domain whitelist, pad a view from window insets and log a stored byte count.
 */
package com.jalrovik.auth;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.camera.core.SurfaceRequest;
import androidx.fragment.app.FragmentManager;

import com.jalrovik.authdialog.AuthDialogCallbacks;
import com.jalrovik.authdialog.AuthDialogState;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import com.jalrovik.dialog.DialogHelper;
import androidx.arch.core.util.Function;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsApiFragment;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.jalrovik.log.Logger2;
import com.jalrovik.surface.SurfaceReleaser;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalrovik.text.StringSink;
import com.jalrovik.uilog.AnimationLog;
import com.jalrovik.account.executor.JsDomainWhiteListManager;
import com.heytap.cloudkit.libsync.io.CloudIOLogger;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.platform.account.webview.api.IJsApiInterceptor;

import java.util.ArrayList;

import okhttp3.HttpUrl;

import org.json.JSONException;
import org.json.JSONObject;
import org.conscrypt.OpenSSLProvider;

public final class AuthBridge implements AuthRequestParser.OptionsParser, IJsApiInterceptor,
        Preview.SurfaceProvider, OnApplyWindowInsetsListener, DialogHelper.ButtonListener, OnSuccessListener, Function {
    public static androidx.fragment.app.FragmentTransaction beginTransaction(FragmentManager manager, FragmentManager target) {
        return target.beginTransaction();
    }

    /**
     * Java string concatenation turns the int into decimal text first, so concatIntAndString(7,
     * "px") gives "7px".
     */
    public static String concatIntAndString(int value, String suffix) {
        return value + suffix;
    }

    /**
     * The prefix comes first even though value is the first parameter, so concatIntBetween(3, "[",
     * "]") builds "[3]".
     */
    public static String concatIntBetween(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String appendLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * The column index is looked up by name, then read at the cursor's current row, so the cursor
     * must already be positioned on a row.
     */
    public static String getCursorString(Cursor cursor, String column, String message) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    public static String appendClass(Class type, String prefix) {
        return new StringBuilder(prefix).append(type).toString();
    }

    public static String concatException(String prefix, Exception exception) {
        return new StringBuilder(prefix).append(exception).toString();
    }

    public static String concat(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    /**
     * Appends into the caller's builder, so the builder keeps the added text after the call; a
     * builder holding "t=" with 12 and 's' returns "t=12s".
     */
    public static String appendLongAndChar(StringBuilder builder, long value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder concatLongBetween(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    /**
     * Both pairs go into the provider's property table in order, so if key1 equals key2 the second
     * value wins; the returned builder is a new, empty one.
     */
    public static StringBuilder putTwo(OpenSSLProvider provider, String key1, String value1, String key2,
            String value2) {
        provider.put(key1, value1);
        provider.put(key2, value2);
        return new StringBuilder();
    }

    public static void logDebugInt(int value, String prefix, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void appendAll(StringSink sink, String first, String second, String third, String fourth) {
        sink.append(first);
        sink.append(second);
        sink.append(third);
        sink.append(fourth);
    }

    /**
     * The message and the prefixed tag are always built, but Log.e runs only while
     * AnimationLog.enabled is true.
     */
    public static void logBootRegError(String prefix, String message, String tag) {
        String info = new StringBuilder(prefix).append(message).toString();
        String fullTag = "OplusBootRegUISDK_1.0.4: ".concat(tag);
        if (AnimationLog.enabled) {
            Log.e(fullTag, info);
        }
    }

    public static void logBoolean(String prefix, String tag, boolean value) {
        Logger2.log(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logInfoBoolean(String prefix, String tag, boolean value) {
        Logger2.info(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logInfoWithFlag(String prefix, String tag, boolean value) {
        Logger2.info(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logInfo(CharSequence head, String message, String tag) {
        Logger2.info(tag, new StringBuilder(head).append(message).toString());
    }

    /**
     * logError, logFailure and logWithPrefix each build prefix followed by message and send it to
     * Logger2.error under the given tag.
     */
    public static void logError(String prefix, String message, String tag) {
        Logger2.error(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logFailure(String prefix, String message, String tag) {
        Logger2.error(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logWithPrefix(String prefix, String message, String tag) {
        Logger2.error(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void logCloudInfo(CharSequence head, String message, String tag) {
        CloudIOLogger.i(tag, new StringBuilder(head).append(message).toString());
    }

    public static StringBuilder concatToBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * Nothing is returned; the builder itself holds the result, so an empty builder given 2, "x",
     * 3, ")" becomes "2x3)".
     */
    public static void appendIntPair(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    public static void appendAndLogCloud(StringBuilder builder, String text, String tag) {
        builder.append(text);
        CloudIOLogger.i(tag, builder.toString());
    }

    /**
     * The list receives a snapshot string while the builder keeps the text, so reusing one builder
     * makes each later entry contain all earlier appends.
     */
    public static void appendAndAdd(StringBuilder builder, String text, ArrayList list) {
        builder.append(text);
        list.add(builder.toString());
    }

    /**
     * The value is appended through its string form, so a null value shows up as "null" in the log
     * line.
     */
    public static void logOkHttpBuffer(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Logger2.log(tag, builder.toString());
    }

    @Override
    public void onSurfaceRequested(SurfaceRequest request) {
        // The texture is created with texture name 0, and its buffer size is set to the requested
        // resolution; for example, a 1280x720 request gives a 1280x720 buffer.
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(request.getResolution().getWidth(), request.getResolution().getHeight());
        // Detaches the texture from the GL context it was created under before it is wrapped in a
        // Surface.
        texture.detachFromGLContext();
        Surface surface = new Surface(texture);
        // The direct executor runs the result listener on whichever thread completes the request;
        // the SurfaceReleaser is given both the surface and its texture.
        request.provideSurface(surface, CameraXExecutors.directExecutor(), new SurfaceReleaser(surface, texture));
    }

    @Override
    public Object apply(Object o) {
        // Returns Boolean.TRUE for every input, null included.
        return Boolean.TRUE;
    }

    @Override
    public RequestOptions parseOptions(JSONObject object) throws Fido2Exception, JSONException {
        // The object passes this check when it has at least one of the two keys.
        if (object == null || !object.has("allowCredentials") && !object.has("rpId")) {
            throw new Fido2Exception("Authentication parseServerData error,Dot CredentialRequestOptions");
        }
        PublicKeyCredentialRequestOptions options = new PublicKeyCredentialRequestOptions();
        com.jalrovik.fido.Logger2.parseRequestOptions(options, object);
        // rpId is read with getString, which throws JSONException when the key is absent, so an
        // object with only allowCredentials passes the check above and then fails here.
        options.setRpId(object.getString("rpId"));
        // optJSONArray yields null when allowCredentials is missing or not an array, and that null
        // is what parseCredentialDescriptors receives.
        options.setAllowCredentials(com.jalrovik.fido.Logger2.parseCredentialDescriptors(object.optJSONArray("allowCredentials")));
        return options;
    }

    /**
     * AuthDialogState.callbacks is shared static state; it must be set and be an
     * AuthDialogCallbacks before a positive or negative click arrives, or the cast fails.
     */
    @Override
    public void onButtonClick(int which) {
        // Any value other than BUTTON_NEGATIVE and BUTTON_POSITIVE is ignored.
        if (which != DialogInterface.BUTTON_NEGATIVE) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                ((AuthDialogCallbacks) AuthDialogState.callbacks).onPositive();
            }
        } else {
            ((AuthDialogCallbacks) AuthDialogState.callbacks).onNegative();
        }
    }

    /**
     * A true result marks the call as intercepted, which happens exactly when the URL's domain is
     * not on the whitelist checked for the fragment's activity.
     */
    @Override
    public boolean intercept(String url, JsApiFragment fragment, JsonObjectWrapper params, JsonCallback callback) {
        // Only pages whose domain is on the whitelist may call the JS API
        return !JsDomainWhiteListManager.Holder.INSTANCE.isDomainInWhiteList(fragment.getActivity(), url);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Reads the insets for type mask 2 only; other inset types do not affect the padding.
        Insets insets = windowInsets.getInsets(2);
        int left = insets.left;
        int right = insets.right;
        // Left, top and right padding follow the insets, while bottom padding is forced to 0,
        // replacing any bottom padding set earlier.
        view.setPadding(left, insets.top, right, 0);
        // The insets are returned unconsumed, so child views still receive them.
        return windowInsets;
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be an Integer, or the cast throws ClassCastException before anything is
        // logged.
        Logger2.log("BlockStoreProvider", "stored " + (Integer) o + "bytes.");
    }
}
