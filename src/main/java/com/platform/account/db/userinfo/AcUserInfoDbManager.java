/*
 * Keeps the personal fields of a user-info record (user name, real name, first name, last name and
 * birthday) encrypted in the database and plain in memory, wrapping the DAO from AcDbDaoManager.
 * Each field is encrypted or decrypted through CipherUtils with a 16-character key from
 * getSecretKey. getSecretKey reads that key from preferences or, on first use, derives it once
 * from the record's ssoid and saves it. insertOrUpdate encrypts the caller's object in place,
 * writes it, then decrypts it back, while queryUserInfo decrypts whatever the DAO returns. A field
 * whose cipher call fails is logged and kept unchanged.
 */
package com.platform.account.db.userinfo;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.jalrovik.app.AppContext;
import com.jalrovik.common.LogHelper;
import com.jalrovik.crypto.CipherUtils;
import com.jalrovik.crypto.KeyStoreHelper;
import com.jalrovik.crypto.XorStrings;
import com.jalrovik.log.Logger2;
import com.jalrovik.prefs.PreferenceUtils;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class AcUserInfoDbManager {
    public static final String TAG = "AcUserInfoDbManager";
    /**
     * Default for both key lookups. Any key written by getSecretKey is 16 characters long, so it
     * can never equal this value.
     */
    private static final String DEFAULT_STRING = "-1";

    /**
     * Decrypts the five fields in place, with the ssoid as tag, and returns the same object. The
     * ssoid itself is stored unencrypted, so it is readable here. A null record passes through, so
     * queryUserInfo returns null when nothing matches.
     */
    private static AcUserInfo decrypt(AcUserInfo acUserInfo) {
        if (null != acUserInfo){
            acUserInfo.setUserName(decrypt(acUserInfo.getUserName(), acUserInfo.getSsoid()));
            acUserInfo.setRealName(decrypt(acUserInfo.getRealName(),acUserInfo.getSsoid()));
            acUserInfo.setFirstName(decrypt(acUserInfo.getFirstName(),acUserInfo.getSsoid()));
            acUserInfo.setLastName(decrypt(acUserInfo.getLastName(),acUserInfo.getSsoid()));
            acUserInfo.setBirthday(decrypt(acUserInfo.getBirthday(),acUserInfo.getSsoid()));
        }
        return acUserInfo;
    }
    /**
     * No cipher work is needed here, since rows are keyed by the plain ssoid.
     */
    public static int delete(String ssoId){
        return  AcDbDaoManager.getUserInfoDao().delete(ssoId);
    }

    /**
     * Mutates the caller's object rather than a copy, which is why insertOrUpdate has to decrypt
     * it again after writing.
     */
    private static AcUserInfo encrypt(AcUserInfo acUserInfo) {
        if (null != acUserInfo){
            acUserInfo.setUserName(encrypt(acUserInfo.getUserName(), acUserInfo.getSsoid()));
            acUserInfo.setRealName(encrypt(acUserInfo.getRealName(),acUserInfo.getSsoid()));
            acUserInfo.setFirstName(encrypt(acUserInfo.getFirstName(),acUserInfo.getSsoid()));
            acUserInfo.setLastName(encrypt(acUserInfo.getLastName(),acUserInfo.getSsoid()));
            acUserInfo.setBirthday(encrypt(acUserInfo.getBirthday(),acUserInfo.getSsoid()));
        }
        return acUserInfo;
    }

    /**
     * Returns Base64 without line breaks. Empty input or any caught crypto error yields "", which
     * getSecretKey treats as a failed derivation. The output is used only as key material and is
     * never decrypted.
     */
    private static String encryptByKeyStore(String data) {
        if (TextUtils.isEmpty(data)) {
            return "";
        }

        String result = "";
        try {

            Cipher cipher = Cipher.getInstance("AES/" + "GCM" + "/" + "NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyStoreHelper.instance.getSecretKey());
            byte[] bytes = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | BadPaddingException | InvalidKeyException
                         | IllegalBlockSizeException | NoSuchPaddingException e) {
            Logger2.error(TAG, "encryptByKeyStore error =" + e.getMessage());
        }
        return result;
    }

    /**
     * 获取密钥
     */
    private static String getSecretKey(String tag) {
        AppContext appContext = AppContext.Holder.INSTANCE;
        // The key is looked up first in "skey" via PreferenceUtils, then under the same name in
        // the default shared preferences. "-1" marks a miss on both lookups.
        String secretKey = PreferenceUtils.getPreference(appContext.context, "skey", DEFAULT_STRING);
        if (DEFAULT_STRING.equals(secretKey)) {
            SharedPreferences oldPref = PreferenceManager.getDefaultSharedPreferences(appContext.context);
            secretKey = PreferenceUtils.readPreference(oldPref, "skey", DEFAULT_STRING);
        }
        if (DEFAULT_STRING.equals(secretKey)) {
            // The tag only seeds the key the first time. Once the key is saved, later calls skip
            // this branch, so every record shares the one stored key whatever its ssoid.
            secretKey = encryptByKeyStore(tag);
            if (TextUtils.isEmpty(secretKey)) {
                // A failed keystore derivation gets a random key, never the fixed fallback key.
                byte[] random = new byte[12];
                new SecureRandom().nextBytes(random);
                secretKey = Base64.encodeToString(random, Base64.NO_WRAP);
            }
            if (!TextUtils.isEmpty(secretKey)) {
                // Normalises the key to 16 characters. A 12-byte random value encodes to exactly
                // 16 Base64 characters and passes unchanged. A longer keystore output keeps only
                // its first 16 characters. A 10-character value would get six 'a' characters
                // appended.
                if (secretKey.length() > 16) {
                    secretKey = secretKey.substring(0, 16);
                } else if (secretKey.length() < 16) {
                    char[] data = secretKey.toCharArray();
                    char[] newData = new char[16];
                    Arrays.fill(newData, 'a');
                    System.arraycopy(data, 0, newData, 0, data.length);
                    secretKey = new String(newData);
                }
            }
            // The key written here is never empty. An empty value stored by an earlier install keeps
            // the fallback key, so data already written with it stays readable.
            PreferenceUtils.putPreference(appContext.context, "skey", secretKey);
        }
        return secretKey;
    }

    /**
     * The DAO's return value is passed back unchanged. If a field fails to encrypt, it is written
     * as plain text, because the string encrypt returns its input on error.
     */
    public static long insertOrUpdate(AcUserInfo acUserInfo) {
        long res = AcDbDaoManager.getUserInfoDao().insertOrUpdate(encrypt(acUserInfo));
        decrypt(acUserInfo);
        return res;
    }

    public static AcUserInfo queryUserInfo(String ssoId) {
        // The record returned by the DAO is decrypted in place before it is returned.
        return AcUserInfoDbManager.decrypt(AcDbDaoManager.getUserInfoDao().getBySsoid(ssoId));
    }

    /**
     * Null or empty data is returned as is. On failure, the error is logged and the input comes
     * back untouched, so a stored value that is not ciphertext reads back verbatim.
     */
    public static String decrypt(String data, String tag) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        try {
            String key = getSecretKey(tag);
            // An empty stored key (left by an earlier install after a keystore failure) falls back
            // to the fixed key. encrypt and decrypt use the same fallback, so the two still agree.
            if (TextUtils.isEmpty(key)){
                key = "OzJIAzI4mir9BAFo";
            }
            data = CipherUtils.decryptAesWithIv(data, key,
                    XorStrings.xorDecode(":<:;=:90?1:1:<>0"));
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("data is error ="), TAG);
        }
        return data;
    }

    /**
     * Calls getSecretKey for every field, so the first encrypt or decrypt on a fresh install
     * creates and saves the key. It uses the same key and the same decoded second argument as
     * decrypt, so values round-trip only while the stored key stays the same.
     */
    public static String encrypt(String data, String tag) {
        if (TextUtils.isEmpty(data)) {
            return data;
        }
        try {
            String key = getSecretKey(tag);
            if (TextUtils.isEmpty(key)){
                key = "OzJIAzI4mir9BAFo";
            }
            data = CipherUtils.encryptAesWithIv(data, key,
                    XorStrings.xorDecode(":<:;=:90?1:1:<>0"));
        } catch (Exception e) {
            LogHelper.logError(e, new StringBuilder("data is error ="), TAG);
        }
        return data;
    }
}
