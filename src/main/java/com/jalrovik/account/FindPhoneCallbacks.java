/*
 * Collects unrelated callbacks in one class so a single instance can serve as a WeakHandlerHelper
 * callback, a FIDO2 registration-options parser, a Play services task listener, a dialog button
 * listener and a response callback. It also holds static string-building and logging helpers. Only
 * handleMessage reads the type field. A type of 0 routes handler messages to a
 * FindPhoneLogoutControl, as FindPhoneServiceConnection sets up, and any other value hands them to
 * a WebviewBaseActivity. The other callbacks act the same whatever type holds and keep no instance
 * state; the dialog and CTA callbacks instead read or write static fields of AuthDialogState and
 * AccountLogUtil.
 */
package com.jalrovik.account;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.jalrovik.auth.AuthRequestParser;
import com.jalrovik.authdialog.AuthDialogCallbacks;
import com.jalrovik.authdialog.AuthDialogState;
import com.jalrovik.dialog.DialogHelper;
import com.jalrovik.handler.WeakHandlerHelper;
import com.jalrovik.jsonnode.JsonNode;
import com.jalrovik.logging.AccountLogUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.param.ParamValue;
import com.jalrovik.callbacks.ResponseCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.heytap.log.Settings;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.parameter.Algorithm;
import com.normelia.fido2sdk.parameter.Attachment;
import com.normelia.fido2sdk.parameter.AttestationConveyancePreference;
import com.normelia.fido2sdk.parameter.AuthenticatorSelection;
import com.normelia.fido2sdk.parameter.PubKeyCredParams;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;
import com.normelia.fido2sdk.parameter.RequestOptions;
import com.normelia.fido2sdk.parameter.ResidentKeyRequirement;
import com.normelia.fido2sdk.parameter.Rp;
import com.normelia.fido2sdk.parameter.User;
import com.normelia.fido2sdk.parameter.UserVerificationRequirement;
import com.platform.account.third.gg.GGThirdOauth;
import com.platform.usercenter.support.ui.WebviewBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.conscrypt.OpenSSLProvider;

public final class FindPhoneCallbacks implements WeakHandlerHelper.Callback,
        AuthRequestParser.OptionsParser, Settings.a_2, OnFailureListener,
        DialogHelper.ButtonListener, OnCompleteListener, ResponseCallback {
    /**
     * Selects the handleMessage branch, and with it the type that the handleMessage object
     * argument is cast to.
     */
    public final int type;

    public FindPhoneCallbacks(int type) {
        this.type = type;
    }

    /**
     * Shifts, then scales, then offsets: for value 5, offset 1, scale 2 and base 10 the result is
     * (5 - 1) * 2 + 10 = 18.
     */
    public static float scaleValue(float value, float offset, float scale, float base) {
        return (value - offset) * scale + base;
    }

    /**
     * part1 seeds the builder and must be non-null, because the StringBuilder(String) constructor
     * throws on null; later null parts append the text null. The builder is returned unfinished so
     * callers can keep appending.
     */
    public static StringBuilder concatFive(String part1, String part2, String part3, String part4,
                                           String part5) {
        return new StringBuilder(part1).append(part2).append(part3).append(part4).append(part5);
    }

    public static String concatThree(String part1, String part2, String part3) {
        return new StringBuilder(part1).append(part2).append(part3).toString();
    }

    /**
     * prefix must be non-null for the StringBuilder constructor; the Uri is appended through its
     * toString, and a null Uri appends the text null.
     */
    public static String prefixValue(Uri value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Appends to the caller's builder in place, so it keeps the package name and s after the call.
     * The returned string is the whole builder content, including whatever it held before.
     */
    public static String appendPackageName(Context context, StringBuilder stringBuilder, String s) {
        stringBuilder.append(context.getPackageName());
        return stringBuilder.append(s).toString();
    }

    /**
     * Returns whatever ARouter's navigation produces for the route built from path, typed as
     * Object.
     */
    public static Object navigateByPath(String path) {
        ARouter.getInstance();
        return ARouter.getInstance().build(path).navigation();
    }

    /**
     * Returns the result of resolve on a new JsonNode, not the wrapper itself.
     */
    public static JsonNode parseJson(String jsonString) {
        return new JsonNode(jsonString).resolve();
    }

    /**
     * Int arithmetic wraps on overflow, so Integer.MAX_VALUE plus 1 plus 0 plus 0 gives
     * Integer.MIN_VALUE.
     */
    public static int sumInts(int a, int b, int c, int d) {
        return a + b + c + d;
    }

    /**
     * Mutates the caller's builder by appending num in decimal and then suffix. For example, a
     * builder holding "id=" with 42 and ";" gives "id=42;".
     */
    public static String appendLongToStringWithSuffix(StringBuilder builder, long num, String suffix) {
        builder.append(num);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder createStringBuilder(String value) {
        return new StringBuilder().append(value);
    }

    public static StringBuilder buildPathFromStrings(String first, String second) {
        return new StringBuilder(first).append(second);
    }


    /**
     * Appends the exception itself, so the log shows its toString, which is the class name plus
     * the message. logErrorFromException, by contrast, appends only the message.
     */
    public static void logErrorWithPrefix(Exception exception, String prefix, String tag) {
        StringBuilder builder = new StringBuilder(prefix);
        Logger2.logError(tag, builder.append(exception).toString());
    }

    /**
     * Appends only getMessage, so an exception without a message logs the builder text followed by
     * null. The builder is changed in place, and the result goes to Logger2.logError rather than
     * android.util.Log.
     */
    public static void logErrorFromException(Exception exception, StringBuilder builder, String tag) {
        String message = exception.getMessage();
        builder.append(message);
        String msg = builder.toString();
        Logger2.logError(tag, msg);
    }

    /**
     * Wraps value in a ParamValue before storing it, so the map holds ParamValue entries, not raw
     * strings. HashMap.put replaces any existing entry under key.
     */
    public static void storeByteArrayInHashMap(String value, HashMap values, String key) {
        ParamValue entry = new ParamValue(value);
        values.put(key, entry);
    }

    /**
     * Logs at debug level through android.util.Log; the builder keeps the appended count
     * afterwards.
     */
    public static void logStringWithIntSuffix(StringBuilder builder, int count, String tag) {
        builder.append(count);
        Log.d(tag, builder.toString());
    }

    public static void appendFourStrings(StringBuilder builder, String a, String b, String c, String d) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    /**
     * Provider extends Properties, so put stores the builder text (prior content plus part1 and
     * part2) as the value for key on this provider instance.
     */
    public static void putProviderKeyValue(StringBuilder builder, String part1, String part2, OpenSSLProvider provider, String key) {
        builder.append(part1);
        builder.append(part2);
        String message = builder.toString();
        provider.put(key, message);
    }


    /**
     * Works like logErrorFromException, but writes through android.util.Log.e instead of Logger2.
     */
    public static void logErrorWithStringBuilder(Exception exception, StringBuilder builder, String tag) {
        String message = exception.getMessage();
        builder.append(message);
        Log.e(tag, builder.toString());
    }

    @Override
    public void handleMessage(Message message, Object object) {
        // Type 0 comes from FindPhoneServiceConnection, where object is the FindPhoneLogoutControl
        // that owns the handler.
        switch (type) {
            case 0:
                FindPhoneLogoutControl control = (FindPhoneLogoutControl) object;
                // Dispatches only while the service connection reports connected; messages that
                // arrive while connected is false are dropped.
                if (message != null &&
                        control.serviceConnection != null &&
                        control.serviceConnection.connected) {
                    FindPhoneMessengerProxy.DelegateHolder.instance.dispatch(message, control.handler);
                }
                break;
            default:
                // Any other type requires object to be a WebviewBaseActivity, or the cast throws
                // ClassCastException.
                WebviewBaseActivity activity = (WebviewBaseActivity) object;
                int position = WebviewBaseActivity.DEFAULT_FLAG;
                activity.onMessage(message);
                break;
        }
    }

    @Override
    public RequestOptions parseOptions(JSONObject it) throws Fido2Exception, JSONException {
        // A null body, or one without pubKeyCredParams, fails before any field of options is
        // filled.
        if (it == null || !it.has("pubKeyCredParams")) {
            throw new Fido2Exception("Registration parseServerData error,Dot CredentialCreationOptions");
        }
        PublicKeyCredentialCreationOptions options = new PublicKeyCredentialCreationOptions();
        com.jalrovik.fido.Logger2.parseRequestOptions(options, it);
        JSONObject relyingPartyObj = it.getJSONObject("");
        Rp relyingParty = new Rp(relyingPartyObj.optString(""), relyingPartyObj.optString("name"));
        options.setRp(relyingParty);

        JSONObject userObj = it.getJSONObject("user");
        User userInfo = new User(userObj.optString("").getBytes(),
                userObj.optString("displayName", null), userObj.optString("name", null));
        options.setUser(userInfo);

        JSONArray pubKeyCredParamsAry = it.optJSONArray("pubKeyCredParams");
        // A missing or empty array leaves the credential parameters unset rather than setting an
        // empty list.
        if (pubKeyCredParamsAry != null && pubKeyCredParamsAry.length() > 0) {
            ArrayList<PubKeyCredParams> pubKeyCredParamsList = new ArrayList<>();
            for (int i = 0; i < pubKeyCredParamsAry.length(); i++) {
                JSONObject tValueJson = pubKeyCredParamsAry.getJSONObject(i);
                // Entries whose algorithm code decodes to null are skipped, so two entries with
                // one unknown code yield a one-element list. Every kept entry gets the PUBLIC_KEY
                // type.
                Algorithm alg = Algorithm.decode(tValueJson.optInt(""));
                if (alg != null) {
                    PublicKeyCredentialType publicKeyCredentialType = PublicKeyCredentialType.PUBLIC_KEY;
                    PubKeyCredParams pubKeyCredParams = new PubKeyCredParams(alg, publicKeyCredentialType);
                    pubKeyCredParamsList.add(pubKeyCredParams);
                }
            }
            options.setPubKeyCredParams(pubKeyCredParamsList);
        }
        JSONObject authenticatorSelectionValue = it.optJSONObject("authenticatorSelection");
        if (authenticatorSelectionValue != null) {
            Attachment authenticatorAttachment = null;
            String authenticatorAttachmentText = authenticatorSelectionValue.optString("authenticatorAttachment");
            if (!TextUtils.isEmpty(authenticatorAttachmentText)) {
                authenticatorAttachment = Attachment.fromString(authenticatorAttachmentText);
            }
            // requireResidentKey stays null when the key is absent, which keeps "absent" distinct
            // from false. Attachment is likewise null when its text is empty.
            Boolean requireResidentKey = null;
            if (authenticatorSelectionValue.has("requireResidentKey")) {
                requireResidentKey = authenticatorSelectionValue.optBoolean("requireResidentKey");
            }
            // Unlike attachment, residentKey and userVerification are converted with no emptiness
            // check.
            ResidentKeyRequirement residentKey = ResidentKeyRequirement.fromString(authenticatorSelectionValue.optString("residentKey"));
            UserVerificationRequirement userVerification = UserVerificationRequirement.fromString(authenticatorSelectionValue.optString("userVerification"));
            AuthenticatorSelection authenticatorSelection = new AuthenticatorSelection(authenticatorAttachment, residentKey,requireResidentKey,userVerification);
            options.setAuthenticatorSelection(authenticatorSelection);
        }
        JSONArray excludeCredentialsVal = it.optJSONArray("excludeCredentials");
        options.setExcludeList(com.jalrovik.fido.Logger2.parseCredentialDescriptors(excludeCredentialsVal));
        String attestationValue = it.optString("attestation");
        // Attestation is set only for non-empty text; an absent value leaves it unset on options.
        if (!TextUtils.isEmpty(attestationValue)) {
            AttestationConveyancePreference attestation = AttestationConveyancePreference.fromString(attestationValue);
            options.setAttestation(attestation);
        }
        return options;
    }

    @Override
    public void onComplete(Task task) {
        // Forwards the completed task unchanged to GGThirdOauth.onLogoutComplete, whatever type
        // holds.
        GGThirdOauth.onLogoutComplete(task);
    }

    @Override
    public void onButtonClick(int which) {
        // Other buttons, such as BUTTON_NEUTRAL, are ignored. The static AuthDialogState.callbacks
        // must hold an AuthDialogCallbacks before a positive or negative click arrives.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ((AuthDialogCallbacks) AuthDialogState.callbacks).onPositive();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            ((AuthDialogCallbacks) AuthDialogState.callbacks).onNegative();
        }
    }

    @Override
    public void onFailure(Exception e) {
        String prefix = "storeBytes error ";
        String tag = "BlockStoreProvider";
        // Goes through logErrorFromException, so only the exception message follows the prefix.
        logErrorFromException(e, new StringBuilder(prefix), tag);
    }

    @Override
    public void onResponse(Object obj) {
        // obj must be a non-null Integer: the cast unboxes it, so null throws
        // NullPointerException. Only the value 1 counts as passed; 0 or 2 both store false.
        int result = (int) obj;
        boolean z = result == 1;
        boolean debug = Logger2.isDebug;
        Log.i("AccountLogUtil", "cta has passed:" + z);
        // Stored in a static field, so the result outlives this callback object.
        AccountLogUtil.ctaPassed = z;
    }
}
