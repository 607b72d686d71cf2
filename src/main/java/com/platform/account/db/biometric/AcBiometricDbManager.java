/*
 * Converts between stored login records and biometric bind data. Reads go through the login-record
 * manager or its DAO and copy only the ssoid, bind type, initialization vector and encrypted
 * payload into a new AcBiometricBindData. Writes turn bind data back into a login record before
 * inserting it. The remove methods read the matching data first and then delete it, so callers get
 * back a snapshot of what was removed.
 */
package com.platform.account.db.biometric;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.log.Logger2;
import com.platform.account.db.AcDbDaoManager;
import com.platform.account.db.biometric.tables.AcBiometricBindData;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;

import java.util.ArrayList;
import java.util.List;

public class AcBiometricDbManager {
    private static final String TAG = "AcBiometricDbManager";

    /**
     * Results arrive already decrypted and ordered by last use time, newest first. An unknown type
     * only logs a warning and yields an empty list, never null.
     */
    public static List<AcBiometricBindData> getBiometricBindList(String bindType) {
        List<AcLoginRecord> loginRecordList = AcLoginRecordDbManager.getLoginRecordListByType(bindType);
        if (loginRecordList.isEmpty()) {
            Logger2.warn(TAG, "getBiometricBindList for type: " + bindType + " empty");
        }
        List<AcBiometricBindData> acBiometricBindDataList = new ArrayList<>(loginRecordList.size());
        for (AcLoginRecord acLoginRecord : loginRecordList) {
            // The record's stored bind time is not copied, so each returned object's bind time is
            // the moment it was built here.
            acBiometricBindDataList.add(new AcBiometricBindData(acLoginRecord.getSsoid(),
                    acLoginRecord.getBindType(), acLoginRecord.getInitializationVector(), acLoginRecord.getEncryptData()));
        }
        return acBiometricBindDataList;
    }

    public static AcBiometricBindData getBiometricInfoById(String ssoId, String bindType) {
        AcLoginRecord acLoginRecord = AcLoginRecordDbManager.getLoginRecordById(ssoId, bindType);
        if (acLoginRecord == null) {
            Logger2.warn(TAG, "getBiometricInfoById for type: " + bindType + " null");
            return null;
        }
        return new AcBiometricBindData(acLoginRecord.getSsoid(),
                acLoginRecord.getBindType(), acLoginRecord.getInitializationVector(), acLoginRecord.getEncryptData());
    }

    /**
     * This method queries the DAO directly and skips decryption. That makes no difference to the
     * result, because decryption only changes the account id and user name mask, and neither is
     * copied. It returns the single most recently used record of this type, or null.
     */
    public static AcBiometricBindData getLastBindRecord(String bindType) {
        AcLoginRecord acLoginRecord = AcDbDaoManager.getLoginRecordDao().getLastLoginRecordData(bindType);
        if (acLoginRecord == null) {
            Logger2.warn(TAG, "getLastBindRecord for type: " + bindType + " null");
            return null;
        }
        return new AcBiometricBindData(acLoginRecord.getSsoid(),
                acLoginRecord.getBindType(), acLoginRecord.getInitializationVector(), acLoginRecord.getEncryptData());

    }

    /**
     * The bind object's bind time is ignored. The insert stamps the current time, fills in user
     * details and encrypts the record. An existing row with the same key is replaced.
     */
    public static void insertBiometricBindInfo(AcBiometricBindData acBiometricBindData) {
        Logger2.info(TAG, "insertBiometricBindInfo");
        AcLoginRecord acLoginRecord = new AcLoginRecord(acBiometricBindData.getSsoid(), acBiometricBindData.getBindType());
        acLoginRecord.setEncryptData(acBiometricBindData.getEncryptData());
        acLoginRecord.setInitializationVector(acBiometricBindData.getInitializationVector());
        AcLoginRecordDbManager.insert(acLoginRecord);
    }

    /**
     * The delete runs even when no row was found. In that case null is returned and nothing is
     * logged.
     */
    public static AcBiometricBindData removeBiometricBindData(String ssoId, String bindType) {
        AcBiometricBindData acBiometricBindData = getBiometricInfoById(ssoId, bindType);
        if (acBiometricBindData != null) {
            CallbackHelper.logWithTag("removeBiometricBindData for type ", bindType,TAG);
        }
        AcDbDaoManager.getLoginRecordDao().deleteLoginRecordByIdAndType(ssoId, bindType);
        return acBiometricBindData;
    }

    /**
     * The list is captured before the bulk delete, so the caller still sees every entry that was
     * removed.
     */
    public static List<AcBiometricBindData> removeBiometricBindList(String bindType) {
        List<AcBiometricBindData> acBiometricBindDataList = getBiometricBindList(bindType);
        if (!acBiometricBindDataList.isEmpty()) {
            CallbackHelper.logWithTag("removeBiometricBindList for type: ", bindType,TAG);
        }
        AcDbDaoManager.getLoginRecordDao().deleteLoginRecordByBindType(bindType);
        return acBiometricBindDataList;
    }
}
