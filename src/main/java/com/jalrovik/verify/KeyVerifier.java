package com.jalrovik.verify;

import android.content.Context;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrovik.app.AppContext;
import com.jalrovik.keys.KeyEntry;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Public keys of the app-platform key check and the ECDSA verification against them. The keys
 * ship with the app as the asset {@value #KEYS_ASSET}: a JSON array of {"key", "status"} entries,
 * each key a Base64 X.509 EC public key. Without the asset there is no key, so no auth code
 * verifies.
 */
public final class KeyVerifier {

    public static final String KEYS_ASSET = "app_platform_public_keys.json";

    private static volatile List<KeyEntry> keys;

    private KeyVerifier() {
    }

    /** The shipped keys, read once; empty when the asset is missing or unreadable. */
    public static List<KeyEntry> loadKeys() {
        List<KeyEntry> loaded = keys;
        if (loaded != null) {
            return loaded;
        }
        synchronized (KeyVerifier.class) {
            if (keys == null) {
                keys = readKeys(AppContext.context);
            }
            return keys;
        }
    }

    private static List<KeyEntry> readKeys(Context context) {
        if (context == null) {
            ShieldLog.logError("loadKeys: no context");
            return Collections.emptyList();
        }
        try (InputStream in = context.getAssets().open(KEYS_ASSET);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            List<KeyEntry> list = new Gson().fromJson(reader, new TypeToken<List<KeyEntry>>() {
            }.getType());
            return list == null ? Collections.emptyList() : Collections.unmodifiableList(new ArrayList<>(list));
        } catch (Exception e) {
            ShieldLog.logError("loadKeys failed: " + e.getMessage());
            return Collections.emptyList();
        }
    }

    /**
     * Whether signData is a valid signature of content under the Base64 X.509 EC public key,
     * using the given (not yet initialised) signature instance.
     */
    public static boolean verify(String key, Signature signature, byte[] content, byte[] signData)
            throws InvalidKeyException, SignatureException {
        PublicKey publicKey;
        try {
            X509EncodedKeySpec spec = new X509EncodedKeySpec(Base64.decode(key, Base64.NO_WRAP));
            publicKey = KeyFactory.getInstance("EC").generatePublic(spec);
        } catch (InvalidKeySpecException | java.security.NoSuchAlgorithmException | IllegalArgumentException e) {
            throw new InvalidKeyException("bad public key: " + e.getMessage(), e);
        }
        signature.initVerify(publicKey);
        signature.update(content);
        return signature.verify(signData);
    }
}
