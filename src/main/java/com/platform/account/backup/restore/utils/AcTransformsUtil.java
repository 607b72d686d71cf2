/*
 * Converts account data between the serialized forms used by backup files, older database rows and
 * OTA exports, and the AcRestoreData object that restore consumes. The inbound methods parse JSON
 * with JsonUtil into lists. The legacy paths go through decode2RestoreData, which decodes tokens,
 * and then innerEntity, which maps each legacy entity to an AcPrimaryTokenInfo. The OTA path
 * instead decrypts the parsed primary tokens with AcRoomAlgorithm. Every path that builds
 * AcRestoreData filters secondary tokens through checkSecondaryTokenInfos. outEntity goes the
 * other way, wrapping primary tokens in the legacy backup structure.
 */
package com.platform.account.backup.restore.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.platform.account.backup.restore.bean.AcLoginEntity;
import com.platform.account.backup.restore.bean.AcOldDbAccountEntity;
import com.platform.account.backup.restore.bean.AcRestoreData;
import com.platform.account.backup.restore.bean.AcSDAccountEntity;
import com.platform.account.base.BizAgent;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;
import com.platform.account.db.token.algorithm.AcRoomAlgorithm;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.ArrayList;
import java.util.List;

public class AcTransformsUtil {

    public static final String TAG = "AcTransformsUtil";

    /**
     * Placeholder given to entities with an empty ssoid in decode2RestoreData, so those entities
     * never reach the ssoid.hashCode() call in innerEntity with a null ssoid.
     */
    public static final String DEFAULT_SSOID = "DEFAULT_SSOID";

    /**
     * Changes the given entities in place. The authToken and ssoid are decoded only when
     * AcVerifyUtil reports the token as not unencrypted. If any single entity ends up with an
     * empty authToken, the whole method returns null, even when the other entities decoded
     * correctly.
     */
    @Nullable
    private static AcRestoreData decode2RestoreData(List<AcOldDbAccountEntity> entities, List<AcSecondaryTokenInfo> secondaryTokenInfos) {
        AcRestoreData restoreData;
        for (AcOldDbAccountEntity accountEntity : entities) {
            // 已加密的数据才处理解密
            if (!AcVerifyUtil.isUnencryptedToken(accountEntity.getAuthToken())) {
                accountEntity.setAuthToken(AcVerifyUtil.verifyOrDecodeToken(accountEntity.getAuthToken()));
                accountEntity.setSsoid(AcVerifyUtil.verifyOrDecodeSSOID(accountEntity.getSsoid()));
            }
            if (TextUtils.isEmpty(accountEntity.getAuthToken())) {
                AccountLogUtil.w(TAG, "transform2DecryptResult decrypt data error, authToken is decode fail");
                return null;
            }
            if (TextUtils.isEmpty(accountEntity.getSsoid())) {
                AccountLogUtil.i(TAG, "transform2DecryptResult ssoid is null or empty");
                accountEntity.setSsoid(DEFAULT_SSOID);
            }
        }
        restoreData = AcTransformsUtil.innerEntity(entities, secondaryTokenInfos);
        return restoreData;
    }

    /**
     * Builds one AcPrimaryTokenInfo per entity and fills blanks with fallbacks. For example, an
     * entity with an empty refreshTicket, authToken "A" and an empty primaryToken gets
     * refreshTicket "A" and primaryToken "A". If authToken is also empty, the entity is skipped.
     * alive and loginStatus default to "1", and the id field is the ssoid's hashCode written as a
     * string.
     */
    public static AcRestoreData innerEntity(List<AcOldDbAccountEntity> entities, List<AcSecondaryTokenInfo> secondaryTokenInfos) {
        List<AcPrimaryTokenInfo> primaryTokenInfos = new ArrayList<>();

        for (AcOldDbAccountEntity accountEntity : entities) {
            String authToken = accountEntity.getAuthToken();
            String refreshTicket = accountEntity.getRefreshTicket();

            String refreshTicketStr = !TextUtils.isEmpty(refreshTicket) ? refreshTicket : authToken;
            // An empty accountName falls back to showUserName, which may itself be empty.
            String accountNameStr = !TextUtils.isEmpty(accountEntity.getAccountName()) ? accountEntity.getAccountName() : accountEntity.getShowUserName();
            String aliveStr = !TextUtils.isEmpty(accountEntity.getAlive()) ? accountEntity.getAlive() : "1";
            String loginStatusStr = !TextUtils.isEmpty(accountEntity.getLoginStatus()) ? accountEntity.getLoginStatus() : "1";

            String primaryTokenStr = accountEntity.getPrimaryToken();
            if (TextUtils.isEmpty(primaryTokenStr)) {
                primaryTokenStr = refreshTicketStr;
            }
            if (TextUtils.isEmpty(primaryTokenStr)) {
                continue;
            }

            primaryTokenInfos.add(new AcPrimaryTokenInfo(accountEntity.getSsoid(), primaryTokenStr,
                    refreshTicketStr, accountNameStr, accountEntity.getCountry(), accountEntity.getIsNeed2Bind(),
                    accountEntity.getIsNameModified(), accountEntity.getAutoTokenExpirationTime(), accountEntity.getAvatar(), "",
                    accountEntity.getShowUserName(), aliveStr, loginStatusStr, String.valueOf(accountEntity.getSsoid().hashCode()),
                    accountEntity.getJson(), ""));
        }
        // The secondary list always passes through checkSecondaryTokenInfos, so a null input
        // becomes an empty list and never null.
        List<AcSecondaryTokenInfo> tokenInfos = checkSecondaryTokenInfos(secondaryTokenInfos);
        AcRestoreData restoreData = new AcRestoreData();
        restoreData.setAccountInfoList(primaryTokenInfos);
        restoreData.setSecondaryList(tokenInfos);
        return restoreData;
    }

    /**
     * 把主token信息转换成旧版备份实体的json
     */
    public static String outEntity(List<AcPrimaryTokenInfo> accountInfoList) {

        // Returns null for null or empty input; backup checks for that before writing anything.
        if (accountInfoList == null || accountInfoList.isEmpty()) {
            return null;
        }
        List<AcOldDbAccountEntity> entities = new ArrayList<>();
        for (AcPrimaryTokenInfo accountInfo : accountInfoList) {
            AcOldDbAccountEntity oldDbAccountEntity = new AcOldDbAccountEntity();
            // The legacy authToken field receives the refresh ticket, and showUserName,
            // boundMobile and boundEmail all receive the account name. transform2RestoreData reads
            // this structure back.
            oldDbAccountEntity.setAuthToken(accountInfo.getRefreshTicket());
            oldDbAccountEntity.setAccountName(accountInfo.getAccountName());
            oldDbAccountEntity.setSsoid(accountInfo.getSsoid());
            oldDbAccountEntity.setAutoTokenExpirationTime(accountInfo.getAutoTokenExpirationTime());
            oldDbAccountEntity.setAvatar(accountInfo.getAvatar());
            oldDbAccountEntity.setCountry(accountInfo.getCountry());
            oldDbAccountEntity.setIsNeed2Bind(accountInfo.getIsNeed2Bind());
            oldDbAccountEntity.setIsNameModified(accountInfo.getIsNameModified());
            oldDbAccountEntity.setShowUserName(accountInfo.getAccountName());
            oldDbAccountEntity.setBoundMobile(accountInfo.getAccountName());
            oldDbAccountEntity.setBoundEmail(accountInfo.getAccountName());
            oldDbAccountEntity.setPrimaryToken(accountInfo.getPrimaryToken());
            oldDbAccountEntity.setRefreshTicket(accountInfo.getRefreshTicket());
            entities.add(oldDbAccountEntity);
        }
        // A single login entry with empty fields is stored in AcSDAccountEntity next to the
        // accounts.
        List<AcLoginEntity> loginEntityList = new ArrayList<>();
        loginEntityList.add(new AcLoginEntity("", "", ""));
        AcSDAccountEntity entity = new AcSDAccountEntity(entities, loginEntityList);
        return JsonUtil.toJson(entity);
    }

    /**
     * Parses both strings before checking either. A null primary list returns null, while a null
     * secondary list becomes empty. Each primary token is decrypted in place by
     * AcRoomAlgorithm.transDecryptData before it goes into the result.
     */
    public static AcRestoreData transferOtaData2RestoreData(String primaryTokenInfoString, String secondaryTokenInfoString) {
        // primary token
        List<AcPrimaryTokenInfo> primaryTokenInfos;
        primaryTokenInfos = JsonUtil.jsonToList(primaryTokenInfoString, AcPrimaryTokenInfo.class);
        // secondary token
        List<AcSecondaryTokenInfo> secondaryTokenInfos;
        secondaryTokenInfos = JsonUtil.jsonToList(secondaryTokenInfoString, AcSecondaryTokenInfo.class);

        if (primaryTokenInfos == null) {
            return null;
        }

        List<AcSecondaryTokenInfo> tokenInfos = checkSecondaryTokenInfos(secondaryTokenInfos);

        for (AcPrimaryTokenInfo primaryTokenInfo : primaryTokenInfos) {
            AcRoomAlgorithm.transDecryptData(primaryTokenInfo);
        }
        AcRestoreData restoreData = new AcRestoreData();
        restoreData.setAccountInfoList(primaryTokenInfos);
        restoreData.setSecondaryList(tokenInfos);
        return restoreData;
    }

    /**
     * Parses a decrypted backup string into AcSDAccountEntity and decodes its accounts. This
     * format carries no secondary tokens, so null is passed and the result's secondary list is
     * empty.
     */
    public static AcRestoreData transform2RestoreData(String optDecryptData) {
        AcRestoreData restoreData;
        AcSDAccountEntity entity = JsonUtil.stringToClass(optDecryptData, AcSDAccountEntity.class);
        if (entity == null) {
            AccountLogUtil.w(TAG, "decrypt to entity is null");
            return null;
        }
        List<AcOldDbAccountEntity> entities = entity.getAccountEntities();
        restoreData = decode2RestoreData(entities, null);

        return restoreData;
    }

    /**
     * Called by AcSqlite2RoomDataSource. Returns null when the account JSON does not parse to a
     * list; an unparsable secondary string is handled later as an empty list.
     */
    public static AcRestoreData transformOldDbData2RestoreData(String oldDbAccounts, String oldDbSecondaryTokens) {
        AcRestoreData restoreData;
        List<AcOldDbAccountEntity> entities = JsonUtil.jsonToList(oldDbAccounts, AcOldDbAccountEntity.class);
        List<AcSecondaryTokenInfo> oldDbSecondaryTokenInfos = JsonUtil.jsonToList(oldDbSecondaryTokens, AcSecondaryTokenInfo.class);

        if (entities == null) {
            return null;
        }
        restoreData = decode2RestoreData(entities, oldDbSecondaryTokenInfos);
        return restoreData;
    }

    /**
     * Keeps only entries whose package yields a non-empty signature digest from AppInfoUtil. Each
     * kept entry is rebuilt with that digest and with the userId's hashCode as its id. For
     * example, with three entries where one package gives an empty digest, two are kept.
     */
    @NonNull
    private static List<AcSecondaryTokenInfo> checkSecondaryTokenInfos(List<AcSecondaryTokenInfo> secondaryTokenInfoList) {
        List<AcSecondaryTokenInfo> acSecondaryTokenInfos = new ArrayList<>();

        if (secondaryTokenInfoList != null) {
            for (AcSecondaryTokenInfo acSecondaryTokenInfo : secondaryTokenInfoList) {
                String signatureDigest = AppInfoUtil.getSignatureDigest(acSecondaryTokenInfo.getPkg(),
                        BizAgent.getInstance().getAppContext());
                if (!TextUtils.isEmpty(signatureDigest)) {
                    acSecondaryTokenInfos.add(new AcSecondaryTokenInfo(acSecondaryTokenInfo.getUserId(),
                            acSecondaryTokenInfo.getPkg(), signatureDigest, acSecondaryTokenInfo.getSecondaryToken(),
                            String.valueOf(acSecondaryTokenInfo.getUserId().hashCode()), acSecondaryTokenInfo.getJson()));
                }
            }
        }
        return acSecondaryTokenInfos;
    }
}
