/*
 * Wraps the login-record DAO so that the account id and masked user name are stored encrypted,
 * keyed by the record's ssoid, and handed back decrypted. Every read decrypts the returned
 * entities in place. Inserts first refresh the bind time and user details from the user-info
 * table, then encrypt and pass those same objects to the DAO. Lookups and deletes by account id
 * encrypt the plain id first so it can match the stored column.
 */
package com.platform.account.db.record;

import android.text.TextUtils;

import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.EncryptUtil;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.db.userinfo.AcUserInfoDbManager;
import com.platform.account.db.userinfo.table.AcUserInfo;

import java.util.List;

public class AcLoginRecordDbManager {

    /**
     * Mutates the given record and returns that same instance. The ssoid is left as it is, because
     * it is the key for both fields.
     */
    public static AcLoginRecord decrypt(AcLoginRecord record) {
        String accountId = EncryptUtil.decrypt(record.getAccountId(),
                record.getSsoid());
        String userNameMask = EncryptUtil.decrypt(record.getUserNameMask(), record.getSsoid());
        record.setAccountId(accountId);
        record.setUserNameMask(userNameMask);
        return record;
    }

    public static void deleteAll() {
        AcDbDaoManager.getLoginRecordDao().deleteAll();
    }

    public static int deleteBySsoid(String ssoid) {
        return AcDbDaoManager.getLoginRecordDao().deleteById(ssoid);
    }

    /**
     * The stored account_id column holds ciphertext, so the plain id is encrypted with the same
     * ssoid before it is compared.
     */
    public static void deleteLoginRecordByIdAndInput(String ssoId, String accountId) {
        String encryptAccountId = EncryptUtil.encrypt(accountId, ssoId);

        AcDbDaoManager.getLoginRecordDao().deleteLoginRecordByIdAndInput(ssoId, encryptAccountId);
    }

    /**
     * The ssoid must be set before this runs, because it keys both fields. The record is changed
     * in place, so after an insert the caller's object holds encrypted values.
     */
    public static AcLoginRecord encrypt(AcLoginRecord record) {
        String accountId = EncryptUtil.encrypt(record.getAccountId(),
                record.getSsoid());
        String userNameMask = EncryptUtil.encrypt(record.getUserNameMask(), record.getSsoid());
        record.setAccountId(accountId);
        record.setUserNameMask(userNameMask);
        return record;
    }

    /**
     * The database returns at most bannerCount rows whose bind type appears in the list, newest
     * first. Each row is then decrypted.
     */
    public static List<AcLoginRecord> getDataByLoginConfig(List<String> loginConfigList, int bannerCount) {
        List<AcLoginRecord> recordList = AcDbDaoManager.getLoginRecordDao()
                .getLoginRecordListByConfig(loginConfigList, bannerCount);
        for (AcLoginRecord acLoginRecord : recordList) {
            decrypt(acLoginRecord);
        }
        return recordList;
    }

    public static AcLoginRecord getLoginRecordById(String ssoId, String bindType) {
        AcLoginRecord loginRecord = AcDbDaoManager.getLoginRecordDao().getLoginRecordById(ssoId, bindType);
        if (loginRecord == null) {
            return null;
        }
        return decrypt(loginRecord);
    }

    /**
     * Only the record's account id, ssoid and bind type are read. The id is encrypted with that
     * ssoid so it matches the stored form.
     */
    public static List<AcLoginRecord> getLoginRecordListByInputData(AcLoginRecord loginRecord) {
        String accountId = EncryptUtil.encrypt(loginRecord.getAccountId(), loginRecord.getSsoid());
        List<AcLoginRecord> loginRecordList = AcDbDaoManager.getLoginRecordDao().
                getLoginRecordListByInputData(accountId, loginRecord.getBindType());
        for (AcLoginRecord acLoginRecord : loginRecordList) {
            decrypt(acLoginRecord);
        }
        return loginRecordList;
    }

    public static List<AcLoginRecord> getLoginRecordListBySsoid(String ssoId) {
        List<AcLoginRecord> loginRecordList = AcDbDaoManager.getLoginRecordDao().getLoginRecordListBySsoid(ssoId);
        for (AcLoginRecord acLoginRecord : loginRecordList) {
            decrypt(acLoginRecord);
        }
        return loginRecordList;
    }

    public static List<AcLoginRecord> getLoginRecordListByType(String bindType) {
        List<AcLoginRecord> loginRecordList = AcDbDaoManager.getLoginRecordDao().getLoginRecordListByType(bindType);

        for (AcLoginRecord acLoginRecord : loginRecordList) {
            decrypt(acLoginRecord);
        }
        return loginRecordList;
    }

    /**
     * Order matters. User details must be filled in before encryption, otherwise the copied name
     * and account would be stored in plain form.
     */
    public static void insert(AcLoginRecord loginRecord) {
        updateLoginRecordInfo(loginRecord);
        AcDbDaoManager.getLoginRecordDao().insert(encrypt(loginRecord));
    }

    public static void insertList(List<AcLoginRecord> loginRecordList) {
        for (AcLoginRecord acLoginRecord : loginRecordList) {
            updateLoginRecordInfo(acLoginRecord);
            encrypt(acLoginRecord);
        }
        AcDbDaoManager.getLoginRecordDao().insertList(loginRecordList);
    }

    /**
     * The bind time is always reset to now. With no user-info row, the method returns there and
     * leaves the other fields unchanged. Otherwise the mask is replaced by the user name, and an
     * account id is filled in only when it is null or empty.
     */
    private static void updateLoginRecordInfo(AcLoginRecord loginRecord) {
        loginRecord.setBindTime(System.currentTimeMillis());
        AcUserInfo userInfo = AcUserInfoDbManager.queryUserInfo(loginRecord.getSsoid());
        if (userInfo == null) {
            return;
        }
        loginRecord.setUserNameMask(userInfo.getUserName());
        loginRecord.setAvatarUrl(userInfo.getAvatarUrl());
        if (TextUtils.isEmpty(loginRecord.getAccountId())) {
            loginRecord.setAccountId(userInfo.getAccountName());
        }
    }
}
