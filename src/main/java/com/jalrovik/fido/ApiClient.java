/*
 * Carries out the FIDO2 operations by converting each SDK options object into a request string,
 * sending it over a Communication channel picked by mode, and checking the reply. Each operation
 * calls initCommunication first, which fails with NO_SUPPORT when the channel has no intent. It
 * then calls sendRequest, which tags the request with a random id, rejects a reply carrying any
 * other id, and turns a nonzero resultCode into a Fido2Exception. Calls other than
 * getCredentialList pass through requestLock one at a time. The reply's responseCode is kept both
 * in lastResultCode and per thread, and getCredentialList stamps it on every authenticator it
 * returns.
 */
package com.jalrovik.fido;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;

import com.jalrovik.fido2.Fido2Operations;
import com.jalrovik.common.AppUtils;
import com.normelia.fido2sdk.Authenticator;
import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2Response;
import com.normelia.fido2sdk.Fido2Sdk;
import com.normelia.fido2sdk.Fido2SdkStatus;
import co.nstant.in.cbor.CborException;
import com.normelia.fido2sdk.common.AuthenticatorMenu;
import com.normelia.fido2sdk.osec.bean.ClientMessageData;
import com.normelia.fido2sdk.osec.communication.Operation;
import com.normelia.fido2sdk.parameter.DeleteOptions;
import com.normelia.fido2sdk.parameter.ExtensionsDevicePublicKey;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialCreationOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialRequestOptions;
import com.normelia.fido2sdk.parameter.PublicKeyCredentialType;
import com.normelia.fido2sdk.parameter.QueryCredentialsOptions;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Send request and receive result
 */
public final class ApiClient implements Fido2Operations {

    private static final String TAG = "ApiClientOSEC";
    /**
     * Fair lock, so threads waiting in sendRequest acquire it in arrival order. It is held for the
     * whole send-and-wait of one request, and getCredentialList bypasses it.
     */
    public final ReentrantLock requestLock = new ReentrantLock(true);
    /**
     * This holds the responseCode of the most recent reply whose request id matched. It is set
     * even when that reply reports a failure. getCredentialList copies it into clientVersion only
     * when its own call received no reply.
     */
    public int lastResultCode;
    /**
     * The responseCode of the most recent matching reply received on the current thread.
     */
    private final ThreadLocal<Integer> threadResultCode = new ThreadLocal<>();

    /**
     * Builds a FragmentCommunication whatever mode the caller later uses, and reports only whether
     * it obtained an intent. Nothing is sent; initCommunication applies the same intent test to
     * the channel for the requested mode.
     */
    @Override
    public boolean isAvailable(WeakReference<Context> contextWeakReference) {
        Logger2.info(TAG, "isSupported");
        Communication c = new FragmentCommunication(contextWeakReference);
        boolean avail;
        if (c.intent != null) {
            avail = true;
        } else {
            avail = false;
        }
        return avail;
    }

    @Override
    public Fido2Response makeCredential(WeakReference<Context> contextWeakReference, PublicKeyCredentialCreationOptions options,
                                        Fido2Sdk.Mode mode) throws Fido2Exception {
        Logger2.info(TAG, "registration");
        // Runs before the options are touched, so a NO_SUPPORT failure leaves the caller's
        // extensions unchanged.
        Communication c = initCommunication(contextWeakReference, mode);
        // Edits the caller's extension map in place, so the converted request contains only the
        // values sanitizeExtensions keeps.
        sanitizeExtensions(options);
        // false means the call queues on requestLock, waiting up to the same number of seconds
        // that bounds the request itself.
        ClientMessageData message = sendRequest(c,
                RequestConverter.convert(options),
                Operation.REG, options.getTimeoutSeconds(), false);

        // Every validation failure below shares the ERROR_RESPONSE_PARSE code; only the detail
        // text tells which field was missing.
        Fido2SdkStatus status = Fido2SdkStatus.ERROR_RESPONSE_PARSE;
        if (null == message) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("message is null"));
        }

        // attestationObject, clientDataJson and credentialId are all required, and an empty array
        // is treated the same as null.
        if (null == message.attestationObject || message.attestationObject.length == 0) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("attestationObject null"));
        }

        if (null == message.clientDataJson || message.clientDataJson.length == 0) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("clientDataJson null"));
        }

        if (null == message.credentialId || message.credentialId.length == 0) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("credentialId null"));
        }

        Fido2Response.ResponseData response = new Fido2Response.ResponseData();
        // The id uses URL-safe Base64 with no padding or line breaks, so a 16-byte credential id
        // becomes 22 characters rather than 24 ending in "==".
        response.id = Base64.encodeToString(message.credentialId, Base64.URL_SAFE | Base64.NO_WRAP
                | Base64.NO_PADDING);
        response.value = PublicKeyCredentialType.PUBLIC_KEY.toString();

        //Create response attributes
        Map<String, Object> attributes = new HashMap<>();
        // The remaining binary fields go through MiscUtils.INSTANCE.toBase64 rather than the
        // explicit flags used for the id.
        attributes.put("clientDataJSON", MiscUtils.INSTANCE.toBase64(message.clientDataJson));
        attributes.put("attestationObject", MiscUtils.INSTANCE.toBase64(message.attestationObject));
        // transports is added only when non-empty, so a consumer must treat a missing key as no
        // transport information.
        if (null != message.transports && message.transports.length > 0) {
            attributes.put("transports", message.transports);
        }

        response.attributes = attributes;

        //Create extensionsResultsJson
        if (null != message.devicePubKey && message.devicePubKey.length > 0) {
            // response.extensions is assigned only when the reply carries a non-empty device
            // public key.
            Map<String, Object> extensions = new HashMap<>();
            extensions.put("devicePubKey", MiscUtils.INSTANCE.toBase64(message.devicePubKey));
            response.extensions = extensions;
        }

        Fido2Response fido2Response = new Fido2Response();
        fido2Response.data = response;

        return fido2Response;
    }

    @Override
    public Fido2Response getAssertion(WeakReference<Context> contextWeakReference, PublicKeyCredentialRequestOptions options,
                                      Fido2Sdk.Mode mode) throws Fido2Exception {
        Logger2.info(TAG, "authentication");
        // Same order as registration: channel check, in-place extension cleanup, then a locked
        // send.
        Communication c = initCommunication(contextWeakReference, mode);

        sanitizeExtensions(options);

        ClientMessageData message = sendRequest(c,
                RequestConverter.convert(options),
                Operation.SIGN, options.getTimeoutSeconds(), false);

        Fido2SdkStatus status = Fido2SdkStatus.ERROR_RESPONSE_PARSE;
        if (null == message) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("message is null"));
        }

        // Here signature, clientDataJson and authenticatorData are required, while credentialId is
        // optional.
        if (null == message.signature || message.signature.length == 0) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("signature null"));
        }

        if (null == message.clientDataJson || message.clientDataJson.length == 0) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("clientDataJson null"));
        }

        if (null == message.authenticatorData || message.authenticatorData.length == 0) {
            throw new Fido2Exception(status.getCode(),
                    status.getMessage("authenticatorData null"));
        }

        Fido2Response.ResponseData response = new Fido2Response.ResponseData();
        // Without a credential id in the reply, neither id nor value is set on the response.
        if (null != message.credentialId && message.credentialId.length > 0) {
            response.id = Base64.encodeToString(message.credentialId, Base64.URL_SAFE | Base64.NO_WRAP
                    | Base64.NO_PADDING);
            response.value = PublicKeyCredentialType.PUBLIC_KEY.toString();
        }

        //Create response attributes
        Map<String, Object> attributes = new HashMap<>();
        attributes.put("signature", MiscUtils.INSTANCE.toBase64(message.signature));
        attributes.put("clientDataJSON", MiscUtils.INSTANCE.toBase64(message.clientDataJson));
        attributes.put("authenticatorData", MiscUtils.INSTANCE.toBase64(message.authenticatorData));

        if (null != message.userHandle && message.userHandle.length > 0) {
            // userHandle uses the same URL-safe, unpadded encoding as the id, not
            // MiscUtils.INSTANCE.toBase64.
            attributes.put("userHandle", Base64.encodeToString(message.userHandle, Base64.URL_SAFE | Base64.NO_WRAP
                    | Base64.NO_PADDING));
        }
        response.attributes = attributes;

        //Create extensionsResultsJson
        if (null != message.devicePubKey && message.devicePubKey.length > 0) {
            Map<String, Object> extensions = new HashMap<>();
            extensions.put("devicePubKey", MiscUtils.INSTANCE.toBase64(message.devicePubKey));
            response.extensions = extensions;
        }

        Fido2Response fido2Response = new Fido2Response();
        fido2Response.data = response;

        return fido2Response;


    }

    @Override
    public Fido2Response deleteCredential(WeakReference<Context> contextWeakReference, DeleteOptions options,
                                          Fido2Sdk.Mode mode) throws Fido2Exception {
        Logger2.info(TAG, "delete");
        Communication c = initCommunication(contextWeakReference, mode);

        // Overwrites any akIndex the caller set with the PASSKEYS menu index; it must happen
        // before conversion to reach the request.
        options.setAkIndex(AuthenticatorMenu.PASSKEYS.index);
        // The reply is not inspected: success means sendRequest did not throw, and the caller gets
        // an empty Fido2Response.
        sendRequest(c, RequestConverter.convert(options), Operation.DELETE, options.getTimeoutSeconds(), false);
        return new Fido2Response();
    }

    /**
     * Removes extensions whose values cannot be passed on as simple values and
     * replaces device public key extensions with their Base64-encoded JSON.
     */
    public static void sanitizeExtensions(PublicKeyCredentialOptions options) {
        // Extensions
        if (null != options && options.getExtensions() != null) {
            // Keys to drop and to replace are collected during the loop and applied afterwards,
            // because the standard maps reject structural changes while their entry set is being
            // iterated.
            List<String> noSupportKeys = new ArrayList<>();
            Map<String, String> convertKeysMap = new ArrayMap<>();
            for (Map.Entry<String, Object> item : options.getExtensions().entrySet()) {
                String k = item.getKey();
                Object v = item.getValue();
                boolean isNoSupport = true;
                // Scalar values of these types are kept; anything else, such as a Float or a
                // nested Map, is marked for removal.
                if (v instanceof String
                        || v instanceof Boolean
                        || v instanceof Integer
                        || v instanceof Long
                        || v instanceof Short
                        || v instanceof Double
                        || v instanceof Byte
                        || v instanceof Character
                ) {
                    isNoSupport = false;
                } else if (null != v && v.getClass().isArray()) {
                    // Arrays are kept when their element type is primitive, for example byte[], or
                    // is String or one of the listed boxed types; arrays of other objects are
                    // removed.
                    Class<?> componentType = v.getClass().getComponentType();
                    if (null != componentType && (componentType.isPrimitive()
                            || componentType.equals(String.class)
                            || componentType.equals(Boolean.class)
                            || componentType.equals(Integer.class)
                            || componentType.equals(Long.class)
                            || componentType.equals(Short.class)
                            || componentType.equals(Double.class)
                            || componentType.equals(Byte.class)
                            || componentType.equals(Character.class)
                    )) {
                        isNoSupport = false;
                    }
                } else if (v instanceof List) {
                    List<?> list = (List<?>) v;
                    // A List is judged only by its first element. An empty list is removed, and a
                    // list whose first element is a String is kept even if later elements are not
                    // simple.
                    if (list.size() > 0) {
                        Object obj = list.get(0);
                        if (obj instanceof String
                                || obj instanceof Boolean
                                || obj instanceof Integer
                                || obj instanceof Long
                                || obj instanceof Short
                                || obj instanceof Double
                                || obj instanceof Byte
                                || obj instanceof Character
                        ) {
                            isNoSupport = false;
                        }
                    }
                }

                // A device public key value also failed the checks above, so its key is in
                // noSupportKeys. Removal runs before putAll, so the key comes back holding the
                // Base64 of the converted JSON. If conversion yields an empty string, the key
                // stays removed.
                if (v instanceof ExtensionsDevicePublicKey) {
                    String json = RequestConverter.convert((ExtensionsDevicePublicKey) v);
                    if (!TextUtils.isEmpty(json)) {
                        String value = MiscUtils.INSTANCE.toBase64(json.getBytes(StandardCharsets.UTF_8));
                        convertKeysMap.put(k, value);
                    }
                }

                if (isNoSupport) {
                    noSupportKeys.add(k);
                }
            }

            if (noSupportKeys != null && noSupportKeys.size() > 0) {
                for (String k : noSupportKeys) {
                    options.getExtensions().remove(k);
                }
            }

            // Must follow the removals; in the opposite order the converted device public key
            // entries would be deleted again.
            if (convertKeysMap != null && convertKeysMap.size() > 0) {
                options.getExtensions().putAll(convertKeysMap);
            }
        }
    }

    /**
     * Probes the device with a registration request and builds the authenticator list from the
     * extensions in the returned authenticator data. When the method returns, the list always ends
     * with a "50" entry, so it is never empty, even when the probe error is absorbed or parsing
     * finds nothing. n parsed entries give n + 2 items.
     */
    @Override
    public ArrayList<Authenticator> getCredentialList(WeakReference contextWeakReference,
                                                      PublicKeyCredentialCreationOptions options, Fido2Sdk.Mode mode)
            throws Fido2Exception {
        Logger2.info(TAG, "getAuthenticators");
        Communication c = initCommunication(contextWeakReference, mode);

        String convertedOptions = RequestConverter.convert(options);
        // Clears a value left by an earlier call on this thread. A null read later then means this
        // call recorded no reply, and the shared lastResultCode is used instead.
        threadResultCode.remove();
        ClientMessageData message = null;
        try {
            // true skips requestLock, so this probe does not wait behind a registration or sign in
            // progress.
            message = sendRequest(c, convertedOptions, Operation.REG, options.getTimeoutSeconds(), true);
        } catch (Fido2Exception exception) {
            Log.e("Fido2S-" + TAG, "getAuthenticators Fido2Exception", exception);
            int code = exception.getErrorCode();

            // Only the NO_SUPPORT and UV_MISMATCH codes are absorbed and yield the fallback list.
            // A failure reply converted by sendRequest carries ERROR_RESPONSE_FIDO2 and is
            // rethrown. A NO_SUPPORT from initCommunication also propagates, because that call is
            // outside this try.
            if (code == Fido2SdkStatus.NO_SUPPORT.getCode() || code == Fido2SdkStatus.UV_MISMATCH.getCode()) {
                message = null;
            } else {
                throw exception;
            }
        }

        ArrayList<Authenticator> defaultAutList = new ArrayList<>();
        Authenticator.Platform platform = Authenticator.Platform.NULL;
        ArrayList<Authenticator> authenticatorList = null;

        try {

            // Parsing goes from the authenticator data to its extensions, and then from the
            // gmSupport data to a map from key to menu index. A CborException at any step skips
            // the rest and leaves authenticatorList null.
            if (message != null && message.authenticatorData != null) {
                AuthDataParser autDataParser = AuthDataParser.parse(message.authenticatorData);
                byte[] extensionsItsef = autDataParser.extensions;
                if (extensionsItsef != null && extensionsItsef.length > 0) {
                    ExtensionParser extensionParser = ExtensionParser.parse(extensionsItsef);
                    GmSupportParser gmSupportParser = GmSupportParser.parse(extensionParser.gmSupportData);
                    HashMap<String, Integer> gmSupports = gmSupportParser.values;

                    if (gmSupports != null && !gmSupports.keySet().isEmpty()) {
                        // The filter works on gmSupports itself, and keySet is a view of that map,
                        // so the size check and loops below see only the entries it left.
                        ExtensionFilter.filter(gmSupports, message.nonSupportCert);
                        Set<String> gmSupportsKeys = gmSupports.keySet();

                        int l = gmSupportsKeys.size();
                        if (l != 0) {
                            // Determine the authenticator manufacturer
                            Authenticator.Platform manufacturer = Authenticator.Platform.NULL;
                            for (String key : gmSupportsKeys) {
                                if (TextUtils.isEmpty(key)) {
                                    continue;
                                }

                                // The manufacturer comes from the first qualifying key: one of 16
                                // characters starting with "004A", looked up by its fifth to
                                // eighth characters via substring(4, 8). HashMap order is
                                // unspecified, so with several qualifying keys the chosen one is
                                // not fixed. Every entry gets this same manufacturer.
                                if (key.startsWith("004A") && key.length() == 16) {
                                    String sub = key.substring(4, 8);
                                    Authenticator.Platform found = Authenticator.Platform.getManufacture(sub);
                                    if (found != null && found != Authenticator.Platform.NULL) {
                                        manufacturer = found;
                                        break;
                                    }
                                }
                            }

                            // Without a user id the version string defaults to "0"
                            byte[] userIDBytes = extensionParser.userId;
                            String userIdStr = null == userIDBytes ? String.valueOf(0) : new String(userIDBytes, StandardCharsets.UTF_8);

                            authenticatorList = new ArrayList<>();
                            Iterator<String> iterator = gmSupportsKeys.iterator();
                            while (iterator.hasNext()) {
                                String aaguid = iterator.next();
                                // A key without a menu index, or with an index fromIndex does not
                                // recognise, produces no entry.
                                Integer authenticatorMenuIndex = gmSupports.get(aaguid);
                                Logger2.info("Convertor", "aaguid=" + aaguid + " index=" + authenticatorMenuIndex);
                                if (authenticatorMenuIndex == null) {
                                    continue;
                                }

                                AuthenticatorMenu authenticatorMenu = AuthenticatorMenu.fromIndex(authenticatorMenuIndex);
                                if (null == authenticatorMenu) {
                                    Log.w("Fido2S-Convertor", "AuthenticatorMenu not contained");
                                    continue;
                                }

                                String uuid = "";
                                if (!TextUtils.isEmpty(aaguid)) {
                                    try {
                                        // The key's ASCII bytes are read as two big-endian longs:
                                        // characters 1 to 8 form the high half and 9 to 16 the low
                                        // half. For "0000000000000000" each byte is 0x30, giving
                                        // "30303030-3030-3030-3030-303030303030". A key under 16
                                        // bytes throws BufferUnderflowException, which is caught
                                        // below and leaves uuid as ""; bytes past 16 are ignored.
                                        ByteBuffer bb = ByteBuffer.wrap(aaguid.getBytes(StandardCharsets.US_ASCII));
                                        long high = bb.getLong();
                                        long low = bb.getLong();
                                        uuid = new UUID(high, low).toString();
                                    } catch (Exception exception) {
                                        Log.e("Fido2S-Convertor", "aaguidToUUID error", exception);
                                    }
                                }

                                Authenticator authenticator = new PlatformAuthenticator(authenticatorMenu.authType, uuid,
                                        authenticatorMenu.uvm, authenticatorMenu.securityLevel, manufacturer);
                                // Every parsed entry gets the same taVersion, taken from the
                                // extension's user id.
                                authenticator.taVersion = userIdStr;
                                authenticatorList.add(authenticator);
                            }

                        } else {
                            Logger2.error("Convertor", "getAuthenticators gmSupportsKeys is null");
                        }
                    } else {
                        Logger2.error("Convertor", "getAuthenticators GMSupports is null");
                    }
                } else {
                    Logger2.error("Convertor", "getAuthenticators Extensions is null");
                }
            } else {
                Log.w("Fido2S-Convertor", "getAuthenticators ClientMessageData is null");
            }
        } catch (CborException e) {
            Log.e("Fido2S-Convertor", "getAuthenticators CborException", e);
        }

        // With parsed entries, the platform is taken from the first one, since all share the
        // manufacturer, and a "53" entry is added after them. The "50" entry is always added, with
        // Platform.NULL when nothing was parsed. Three parsed entries give five items; none gives
        // one.
        if (authenticatorList != null && authenticatorList.size() > 0) {
            platform = authenticatorList.get(0).platform;
            defaultAutList.addAll(authenticatorList);
            defaultAutList.add(new PlatformAuthenticator("53", "",
                    Authenticator.UVM.NULL, Authenticator.SecurityLevel.NULL, platform));
        }
        defaultAutList.add(new PlatformAuthenticator("50", "", Authenticator.UVM.NULL,
                Authenticator.SecurityLevel.NULL, platform));

        new ApiListener(this);
        int length = defaultAutList.size();
        // Every entry, parsed or added, gets the same clientVersion: this call's recorded
        // responseCode as text.
        Integer ownResultCode = threadResultCode.get();
        int resultCode = ownResultCode != null ? ownResultCode : lastResultCode;
        // Every entry added above is a PlatformAuthenticator, so the cast holds. For a
        // responseCode of 0, each clientVersion becomes "0".
        for (int i = 0; i < length; i++) {
            ((PlatformAuthenticator) defaultAutList.get(i)).clientVersion = String.valueOf(resultCode);
        }
        return defaultAutList;
    }

    @Override
    public Fido2Response queryCredentials(WeakReference<Context> contextWeakReference, QueryCredentialsOptions options,
                                          Fido2Sdk.Mode mode) throws Fido2Exception {
        Logger2.info(TAG, "getCredentials");
        Communication c = initCommunication(contextWeakReference, mode);

        // As in deleteCredential, the caller's akIndex is replaced by the PASSKEYS index before
        // conversion.
        options.setAkIndex(AuthenticatorMenu.PASSKEYS.index);
        ClientMessageData message = sendRequest(c, RequestConverter.convert(options), Operation.QUERY,
                options.getTimeoutSeconds(), false);

        Fido2Response response = new Fido2Response();
        try {
            // The credential list bytes are decoded as CBOR. A decoding error is rethrown as
            // ERROR_RESPONSE_PARSE, with the exception text as the detail.
            CredentialResponse credentialResponse = CredentialResponse.parse(message.credentialList);

            List<AppUtils> authDevices = new ArrayList<>();
            List<CredentialResponse.CredentialInfo> credentials = credentialResponse.credentials;
            if (credentials != null) {
                for (CredentialResponse.CredentialInfo d : credentials) {
                    AppUtils authDevice = new AppUtils();
                    if (d.rpID != null) {
                        new String(d.rpID, StandardCharsets.UTF_8);
                    }
                    MiscUtils.INSTANCE.toBase64(d.credential);
                    if (d.displayName != null) {
                        new String(d.displayName, StandardCharsets.UTF_8);
                    }
                    authDevices.add(authDevice);
                }
            }
        } catch (CborException e) {
            e.printStackTrace();
            Fido2SdkStatus status = Fido2SdkStatus.ERROR_RESPONSE_PARSE;
            throw new Fido2Exception(status.getCode(),
                    status.getMessage(e.toString()));
        }

        return response;
    }

    /**
     * Maps mode to a channel: SERVICE_ACCOUNT, SERVICE and FRAGMENT have their own classes, and
     * any other value, null included, uses ActivityCommunication. Only SERVICE_ACCOUNT clears the
     * SDK's interaction method first.
     */
    public static Communication initCommunication(WeakReference<Context> contextWeakReference, Fido2Sdk.Mode mode) throws Fido2Exception {
        String modeStr;
        Communication c;
        if (Fido2Sdk.Mode.SERVICE_ACCOUNT == mode) {
            Fido2Sdk.getInstance().setInteractionMethod(null);
            c = new AccountService(contextWeakReference);
            modeStr = Fido2Sdk.Mode.SERVICE_ACCOUNT.name();
        } else if (Fido2Sdk.Mode.SERVICE == mode) {
            c = new ServiceCommunication(contextWeakReference);
            modeStr = Fido2Sdk.Mode.SERVICE.name();
        } else if (Fido2Sdk.Mode.FRAGMENT == mode) {
            c = new FragmentCommunication(contextWeakReference);
            modeStr = Fido2Sdk.Mode.FRAGMENT.name();
        } else {
            c = new ActivityCommunication(contextWeakReference);
            modeStr = Fido2Sdk.Mode.ACTIVITY.name();
        }
        Logger2.info(TAG, "initCommunication " + modeStr);

        // A null intent means the channel cannot be reached. The mode name becomes the NO_SUPPORT
        // detail, for example "SERVICE".
        if (c.intent == null) {
            Fido2SdkStatus status = Fido2SdkStatus.NO_SUPPORT;
            throw new Fido2Exception(status.getCode(),
                    status.getMessage(modeStr));
        }

        return c;
    }

    /**
     * Sends one request and either returns the reply's message data on success or throws a
     * Fido2Exception.
     */
    public ClientMessageData sendRequest(Communication c, String message, Operation operation,
                                         Double timeout, boolean isGetAuth) throws Fido2Exception {
        // A null timeout, or one below 1 second, gives 60. Other values are truncated, so 2.9
        // becomes 2. The same number bounds the lock wait and is passed to the channel.
        long seconds = 60;
        if (null != timeout && timeout >= 1) {
            seconds = timeout.longValue();
        }

        boolean isLocked = false;
        try {
            // With isGetAuth true the lock is skipped and isLocked stays false, so finally does
            // not unlock a lock this call never took.
            if (!isGetAuth) {
                Logger2.info(TAG, "sendRequest tryLock");
                // Waits up to seconds for the fair lock, and failing to get it is reported as
                // TIMEOUT. An interrupt during the wait lands in the InterruptedException handler
                // and becomes SDK_ERROR.
                isLocked = requestLock.tryLock(seconds, TimeUnit.SECONDS);
                Logger2.info(TAG, "sendRequest tryLock isLocked=" + isLocked);
                if (!isLocked) {
                    Fido2SdkStatus status = Fido2SdkStatus.TIMEOUT;
                    throw new Fido2Exception(status.getCode(),
                            status.getMessage());
                }
            }
            Random random = new Random();
            // Each request gets a random id. A reply carrying a different id, for example one
            // answering another request, is rejected with ERROR_RESPONSE_FIDO2.
            int requestId = random.nextInt();
            c.setTimeoutSeconds(seconds);
            ClientResponse response = c.sendRequest(requestId, message, operation);

            Fido2SdkStatus status = Fido2SdkStatus.ERROR_RESPONSE_FIDO2;
            if (response.requestId != requestId) {
                throw new Fido2Exception(status.getCode(),
                        status.getMessage("Request ID does not match"));
            }

            // Both codes are recorded after the id check but before the success check, so a
            // failure reply still updates them.
            lastResultCode = response.responseCode;
            threadResultCode.set(response.responseCode);
            if (response.resultCode == 0) {
                return response.toMessageData();
            } else {
                String errorMessage = "";
                if (response.responseCode < 200) {
                    //This is fail code
                    ErrorMessageFormatter.CodeFormatter errorCodeFormatter = new ErrorMessageFormatter.CodeFormatter();
                    errorMessage = errorCodeFormatter.format(response);
                } else {
                    //This is fail message
                    ErrorMessageFormatter.MessageFormatter messageFormatter = new ErrorMessageFormatter.MessageFormatter();
                    errorMessage = messageFormatter.format(response);
                }

                throw new Fido2Exception(status.getCode(), errorMessage);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
            Fido2SdkStatus status = Fido2SdkStatus.SDK_ERROR;
            throw new Fido2Exception(status.getCode(),
                    status.getMessage(e.toString()));
        } finally {
            // Unlocks only when this call acquired the lock, matching the tryLock above.
            if (isLocked) {
                requestLock.unlock();
            }
        }
    }
}
