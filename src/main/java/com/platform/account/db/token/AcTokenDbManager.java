/*
 * Static helpers over the account-token, primary-token and secondary-token DAOs obtained from
 * AcDbDaoManager. Primary tokens written or read as objects here have userName and accountName
 * encrypted on the way in and decrypted on the way out through AcRoomAlgorithm, so callers work
 * with plaintext. The current account is found first through the "1" alive value in the
 * account-token table, falling back to the primary-token table. Before that lookup, account-token
 * rows without a matching primary token are dropped. System packages read secondary tokens by
 * package alone; other packages read them by package and ssoid.
 */
package com.platform.account.db.token;

import android.database.Cursor;
import android.text.TextUtils;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.token.algorithm.AcRoomAlgorithm;
import com.platform.account.db.token.table.AcAccountToken;
import com.platform.account.db.token.table.AcPrimaryAndSecondaryToken;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

/**
 * @Description token相关db实体封装
 **/
public class AcTokenDbManager {
    public static final String TAG = "AcTokenDbManager";

    /**
     * Deletes each account-token row whose ssoid has no primary-token row, skipping null entries
     * and empty ssoids. queryAccountToken and queryPrimaryToken call this first, so a leftover
     * alive row cannot select an account that has no primary token.
     */
    private static void cleanDirtyAccountToken() {
        List<AcAccountToken> list = AcDbDaoManager.getAccountTokenDao().queryAllAccountToken();
        for (AcAccountToken accountToken : list) {
            if (accountToken != null && !TextUtils.isEmpty(accountToken.getSsoid())) {
                if (AcDbDaoManager.getPrimaryTokenDao().queryPrimaryTokenBySsoid(accountToken.getSsoid()) == null) {
                    AcDbDaoManager.getAccountTokenDao().delete(accountToken.getSsoid());
                }
            }
        }
    }

    /**
     * Returns the number of rows removed, which is 0 when no row has that ssoid.
     */
    public static int deleteAccountToken(String ssoid) {
        return AcDbDaoManager.getAccountTokenDao().delete(ssoid);
    }

    /**
     * 删除AcPrimaryTokenDao中的数据
     */
    public static int deletePrimaryToken(String ssoid) {
        return AcDbDaoManager.getPrimaryTokenDao().deleteAccountById(ssoid);
    }

    public static int hasPrimaryToken() {
        return AcDbDaoManager.getPrimaryTokenDao().hasPrimaryTokenByAlive("1");
    }

    /**
     * The insert replaces a conflicting row instead of failing, so the same call serves as an
     * update; it returns the row id.
     */
    public static long insertOrUpdateAccountToken(AcAccountToken accountToken) {
        return AcDbDaoManager.getAccountTokenDao().insert(accountToken);
    }

    /**
     * Expects plaintext userName and accountName, because an object that is already encrypted
     * would be encrypted a second time. The current primary token and this ssoid's secondary
     * tokens are read before the write. Those secondary tokens are written back afterwards when
     * the previous current token had the same ssoid and at least one existed.
     */
    public static long insertOrUpdatePrimaryToken(AcPrimaryTokenInfo acPrimaryTokenInfo) {
        AcPrimaryTokenInfo oldToken = queryPrimaryToken();
        List<AcSecondaryTokenInfo> oldSecondaryTokenInfo = queryAllSecondToken(acPrimaryTokenInfo.getSsoid());

        // transEncryptData changes the argument in place and returns it, so after this call the
        // caller's own object holds the encrypted names.
        AcPrimaryTokenInfo encryptDataToken = AcRoomAlgorithm.transEncryptData(acPrimaryTokenInfo);
        long result = AcDbDaoManager.getPrimaryTokenDao().insertOrUpdatePrimaryToken(encryptDataToken);
        if (oldToken != null && oldToken.getSsoid().equals(encryptDataToken.getSsoid()) &&
                oldSecondaryTokenInfo != null && !oldSecondaryTokenInfo.isEmpty()) {
            Logger2.info(TAG, "re insert secondary token ");
            insertSecondaryToken(oldSecondaryTokenInfo);
        }

        return result;
    }

    /**
     * Each element is encrypted in place before the batch write; unlike the single-token path,
     * this one writes no secondary tokens back.
     */
    public static void insertOrUpdatePrimaryTokens(List<AcPrimaryTokenInfo> acPrimaryTokenInfos) {
        for (AcPrimaryTokenInfo info : acPrimaryTokenInfos) {
            AcRoomAlgorithm.transEncryptData(info);
        }
        AcDbDaoManager.getPrimaryTokenDao().insertAll(acPrimaryTokenInfos);
    }

    public static void insertSecondaryToken(List<AcSecondaryTokenInfo> acSecondaryTokenInfo) {
        AcDbDaoManager.getSecondTokenDao().insertAndDeleteInTransaction(acSecondaryTokenInfo);
    }

    /**
     * When no account-token row has alive "1", the ssoid of queryPrimaryToken's result is used to
     * look the row up instead. Returns null when neither path finds a row.
     */
    public static AcAccountToken queryAccountToken() {
        cleanDirtyAccountToken();
        AcAccountToken acAccountToken = AcDbDaoManager.getAccountTokenDao().queryAccountTokenByAlive("1");
        if (acAccountToken == null) {
            Logger2.debug(TAG, "queryAccountToken queryAccountTokenByAlive is null");
            AcPrimaryTokenInfo acPrimaryTokenInfo = queryPrimaryToken();
            if (acPrimaryTokenInfo == null) {
                Logger2.debug(TAG, "queryAccountToken queryPrimaryToken is null");
                return null;
            }
            acAccountToken = AcDbDaoManager.getAccountTokenDao().queryAccountToken(acPrimaryTokenInfo.getSsoid());
            Logger2.debug(TAG, "queryAccountToken queryAccountToken is null = " + (acAccountToken == null));
        }

        return acAccountToken;
    }

    /**
     * Decrypts each element of the returned list in place before handing it back.
     */
    public static List<AcPrimaryTokenInfo> queryAllPrimaryToken() {
        List<AcPrimaryTokenInfo> acPrimaryTokenInfos = AcDbDaoManager.getPrimaryTokenDao().queryAllPrimaryToken();
        for (AcPrimaryTokenInfo info : acPrimaryTokenInfos) {
            AcRoomAlgorithm.transDecryptData(info);
        }
        return acPrimaryTokenInfos;
    }

    public static List<AcSecondaryTokenInfo> queryAllSecondToken(String ssoid) {
        return AcDbDaoManager.getSecondTokenDao().queryAll(ssoid);
    }

    /**
     * 查询主令牌+二级令牌
     *
     * @param pkgName 包名
     * @return AcPrimaryAndSecondaryToken 主令牌+二级令牌
     */
    public static AcPrimaryAndSecondaryToken queryPrimaryAndSecondToken(String pkgName, String ssoid) {
        AcPrimaryAndSecondaryToken acPrimaryAndSecondaryToken;
        // System packages match on the package name alone; every other package must also match the
        // ssoid.
        if (AppInfoUtil2.isSystemPackage(AppContextHolder.Holder.INSTANCE.context, pkgName)) {
            acPrimaryAndSecondaryToken = AcDbDaoManager.getSecondTokenDao()
                    .queryPrimaryAndSecondaryTokenByPkg(pkgName);
        } else {
            acPrimaryAndSecondaryToken = AcDbDaoManager.getSecondTokenDao()
                    .queryPrimaryAndSecondaryTokenByPkg(pkgName, ssoid);
        }
        // Only the primary part is decrypted. A null result, or one with a null primary part, is
        // returned unchanged.
        if(acPrimaryAndSecondaryToken != null && acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo() != null){
            acPrimaryAndSecondaryToken
                    .setAcPrimaryTokenInfo(AcRoomAlgorithm.transDecryptData(acPrimaryAndSecondaryToken.getAcPrimaryTokenInfo()));
        }
        return acPrimaryAndSecondaryToken;
    }

    /**
     * Prefers the primary token of the ssoid held by the alive account-token row. With no such
     * row, or an empty ssoid, it takes the primary token whose own alive value is "1". Returns
     * null when nothing matches, since transDecryptData passes null through.
     */
    public static AcPrimaryTokenInfo queryPrimaryToken() {
        cleanDirtyAccountToken();
        AcAccountToken accountToken = AcDbDaoManager.getAccountTokenDao().queryAccountTokenByAlive("1");
        AcPrimaryTokenInfo acPrimaryTokenInfo;
        if (accountToken != null && !TextUtils.isEmpty(accountToken.getSsoid())) {
            acPrimaryTokenInfo = AcDbDaoManager.getPrimaryTokenDao().queryPrimaryTokenBySsoid(accountToken.getSsoid
                    ());
        } else {
            acPrimaryTokenInfo = AcDbDaoManager.getPrimaryTokenDao().queryPrimaryTokenByAlive("1");
        }
        return AcRoomAlgorithm.transDecryptData(acPrimaryTokenInfo);
    }

    /**
     * The cursor is returned open and undecrypted, and closing it is left to the caller; the same
     * holds for the two cursor queries below.
     */
    public static Cursor queryPrimaryTokenAccountStatusCursor() {
        return AcDbDaoManager.getSecondTokenDao().queryPrimaryTokenAccountStatusCursor("1");
    }

    public static Cursor querySecondaryTokenCursorByPkg(String pkg, String ssoid) {
        Cursor cursor;
        if (AppInfoUtil2.isSystemPackage(AppContextHolder.Holder.INSTANCE.context, pkg)) {
            cursor = AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorByPkg(pkg);
        } else {
            cursor = AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorByPkg(pkg, ssoid);
        }
        return cursor;
    }

    public static Cursor querySecondaryTokenCursorForDbLogin(String pkg, String ssoid) {
        Cursor cursor;
        if (AppInfoUtil2.isSystemPackage(AppContextHolder.Holder.INSTANCE.context, pkg)) {
            cursor = AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorForDbLogin(pkg);
        } else {
            cursor = AcDbDaoManager.getSecondTokenDao().querySecondaryTokenCursorForDbLogin(pkg, ssoid);
        }
        return cursor;
    }

    /**
     * Reads the current primary token in plaintext, sets the avatar and writes the token back
     * encrypted. Returns 0 when there is no current primary token; otherwise returns the write's
     * result.
     */
    public static long updateAvatar(String avatarUrl) {
        AcPrimaryTokenInfo acPrimaryTokenInfo = queryPrimaryToken();
        if (acPrimaryTokenInfo != null) {
            Logger2.debug(TAG, "acPrimaryTokenInfo is not null");
            acPrimaryTokenInfo.setAvatar(avatarUrl);
            return AcTokenDbManager.insertOrUpdatePrimaryToken(acPrimaryTokenInfo);
        }
        return 0L;
    }

    /**
     * Follows the same read, change and write flow as updateAvatar, but sets the user name
     * instead.
     */
    public static long updateUsername(String userName) {
        AcPrimaryTokenInfo acPrimaryTokenInfo = queryPrimaryToken();
        if (acPrimaryTokenInfo != null) {
            Logger2.debug(TAG, "acPrimaryTokenInfo is not null");
            acPrimaryTokenInfo.setUserName(userName);
            return AcTokenDbManager.insertOrUpdatePrimaryToken(acPrimaryTokenInfo);
        }
        return 0L;
    }
}
