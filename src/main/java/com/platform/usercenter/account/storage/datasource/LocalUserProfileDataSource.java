/*
 * Stores user-profile rows through a DAO, encrypting the user name, real name, first name, last
 * name and birthday before each write and decrypting them after each read. On API 23 and later the
 * AES key comes from getSecretKey. That key is built once from a profile's ssoid encrypted with an
 * Android Keystore key, and then cached in preferences. Below API 23 AcAesUtils is called without
 * an explicit key. Writes and deletes are queued on the disk executor when called from the main
 * thread and run inline otherwise. A field that fails to encrypt or decrypt keeps its incoming
 * value.
 */
package com.platform.usercenter.account.storage.datasource;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.RequiresApi;
import androidx.lifecycle.LiveData;

import kotlin.jvm.internal.Intrinsics;
import com.jalrovik.app.AppContext;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.log.Logger2;
import com.jalrovik.so.PreferenceUtil;
import com.platform.usercenter.account.storage.dao.UserProfileDao;
import com.platform.usercenter.account.storage.table.UserProfileInfo;
import com.platform.account.base.utils.security.AcAesUtils;
import com.platform.account.base.utils.security.AcKeyStoreManager;
import com.platform.usercenter.account.util.LiveDataUtil;
import com.platform.usercenter.account.util.Util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

public final class LocalUserProfileDataSource {
    private final ExecutorManager executor;
    private final UserProfileDao mDao;

    public LocalUserProfileDataSource(ExecutorManager executor, UserProfileDao mDao) {
        Intrinsics.checkNotNullParameter(executor, "executor");
        Intrinsics.checkNotNullParameter(mDao, "mDao");
        this.executor = executor;
        this.mDao = mDao;
    }

    public final void insertOrUpdate(final UserProfileInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        // The encrypted values replace the plain ones on the caller's object, so afterwards info
        // holds ciphertext. On the main-thread path this replacement happens later, on the disk
        // executor.
        if (Util.isOnMainThread()) {
            this.executor.diskExecutor().execute(() -> {
                // Every field passes the same ssoid, but the ssoid only affects the key the first
                // time one is built, because getSecretKey caches it.
                info.setUserName(encrypt(info.getUserName(), info.getSsoid()));
                info.setRealName(encrypt(info.getRealName(), info.getSsoid()));
                info.setFirstName(encrypt(info.getFirstName(), info.getSsoid()));
                info.setLastName(encrypt(info.getLastName(), info.getSsoid()));
                info.setBirthday(encrypt(info.getBirthday(), info.getSsoid()));
                mDao.insertOrUpdate(info);
            });

        } else {
            info.setUserName(encrypt(info.getUserName(), info.getSsoid()));
            info.setRealName(encrypt(info.getRealName(), info.getSsoid()));
            info.setFirstName(encrypt(info.getFirstName(), info.getSsoid()));
            info.setLastName(encrypt(info.getLastName(), info.getSsoid()));
            info.setBirthday(encrypt(info.getBirthday(), info.getSsoid()));
            mDao.insertOrUpdate(info);
        }
    }

    public final LiveData<UserProfileInfo> query() {
        // mapAsync decrypts each emitted row on the disk executor. A null row means no profile and
        // is returned as is.
        return LiveDataUtil.mapAsync(this.executor.diskExecutor(), this.mDao.query(), src -> {
            if (src != null) {
                src.setUserName(decrypt(src.getUserName(), src.getSsoid()));
                src.setRealName(decrypt(src.getRealName(), src.getSsoid()));
                src.setFirstName(decrypt(src.getFirstName(), src.getSsoid()));
                src.setLastName(decrypt(src.getLastName(), src.getSsoid()));
                src.setBirthday(decrypt(src.getBirthday(), src.getSsoid()));
            }
            return src;
        });
    }
    public final LiveData<UserProfileInfo> queryUserInfoByAccountName(String str) {
        // checkNotNull throws when str is null, before the DAO query is requested.
        Intrinsics.checkNotNull(str);
        return LiveDataUtil.mapAsync(this.executor.diskExecutor(), this.mDao.queryByAccountName(str), src -> {
            if (src != null) {
                src.setUserName(decrypt(src.getUserName(), src.getSsoid()));
                src.setRealName(decrypt(src.getRealName(), src.getSsoid()));
                src.setFirstName(decrypt(src.getFirstName(), src.getSsoid()));
                src.setLastName(decrypt(src.getLastName(), src.getSsoid()));
                src.setBirthday(decrypt(src.getBirthday(), src.getSsoid()));
            }
            return src;
        });
    }

    /**
     * Reads and decrypts on the calling thread, with no main-thread check.
     */
    public final UserProfileInfo syncQuery() {
        UserProfileInfo syncQuery = this.mDao.syncQuery();
        if (syncQuery != null) {
            syncQuery.setUserName(decrypt(syncQuery.getUserName(), syncQuery.getSsoid()));
            syncQuery.setRealName(decrypt(syncQuery.getRealName(), syncQuery.getSsoid()));
            syncQuery.setFirstName(decrypt(syncQuery.getFirstName(), syncQuery.getSsoid()));
            syncQuery.setLastName(decrypt(syncQuery.getLastName(), syncQuery.getSsoid()));
            syncQuery.setBirthday(decrypt(syncQuery.getBirthday(), syncQuery.getSsoid()));
        }
        return syncQuery;
    }

    public final void delete() {
        if (Util.isOnMainThread()) {
            this.executor.diskExecutor().execute(() -> mDao.delete());
        } else {
            mDao.delete();
        }
    }

    private final String decrypt(String str, String str2) {
        // Empty or null input is returned unchanged, so blank fields stay blank through an
        // encrypt-decrypt round trip.
        if (StringUtils2.isEmpty(str)) {
            return str;
        }
        try {
            // Below API 23 the key-free overload is used, because getSecretKey relies on the
            // Keystore and requires API 23.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return AcAesUtils.decrypt(str);
            }
            return AcAesUtils.decrypt(str, getSecretKey(str2));
        } catch (Exception unused) {
            Logger2.i("data is error1");
            return str;
        }
    }

    private final String encrypt(String str, String str2) {
        if (StringUtils2.isEmpty(str)) {
            return str;
        }
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return AcAesUtils.encrypt(str);
            }
            return AcAesUtils.encrypt(str, getSecretKey(str2));
        } catch (Exception unused) {
            Logger2.i("data is error0");
            return str;
        }
    }



    // Derives a 16-char key from the keystore-encrypted value (cut or padded with 'a') and caches it.
    @RequiresApi(api = Build.VERSION_CODES.M)
    private final String getSecretKey(String str) throws Exception {
        Context context = AppContext.context;
        // Once a non-empty value is stored under "skey", it is returned on every later call
        // whatever str is. The first ssoid that builds a key therefore fixes the key for all later
        // encrypt and decrypt calls.
        String string = PreferenceUtil.getString(context, "skey", "");
        if (TextUtils.isEmpty(string)) {
            // For example, a 40-character Base64 result is cut to its first 16 characters. A
            // 12-character result keeps its 12 characters followed by four 'a'. A result of
            // exactly 16 characters is used as is.
            String encryptByKeyStore = encryptByKeyStore(str);
            string = encryptByKeyStore;
            if (!TextUtils.isEmpty(encryptByKeyStore)) {
                Intrinsics.checkNotNull(encryptByKeyStore);
                String str2 = encryptByKeyStore;
                if (encryptByKeyStore.length() > 16) {
                    String substring = str2.substring(0, 16);
                    Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                    string = substring;
                } else if (str2.length() < 16) {
                    char[] charArray = str2.toCharArray();
                    Intrinsics.checkNotNullExpressionValue(charArray, "this as java.lang.String).toCharArray()");
                    char[] cArr = new char[16];
                    Arrays.fill(cArr, 'a');
                    System.arraycopy(charArray, 0, cArr, 0, charArray.length);
                    string = new String(cArr);
                }
            }
            // The value is saved so that later calls skip the Keystore step once a non-empty key
            // is stored.
            PreferenceUtil.setString(context, "skey", string);
        }
        return string;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private final String encryptByKeyStore(String str) throws Exception {
        // An empty or null ssoid gives null, which getSecretKey passes unpadded to
        // PreferenceUtil.setString and returns.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        // Mode 1 is Cipher.ENCRYPT_MODE, with the key taken from AcKeyStoreManager. The ciphertext
        // is Base64-encoded with NO_WRAP, so no line breaks end up in the characters getSecretKey
        // cuts or pads.
        instance.init(1, AcKeyStoreManager.getInstance().secretKey());
        Intrinsics.checkNotNull(str);
        Charset charset = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(charset, "UTF_8");
        byte[] bytes = str.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
        return Base64.encodeToString(instance.doFinal(bytes), Base64.NO_WRAP);
    }
}
