/*
 * Loads login history from the database, filtered by the login types set in loginConfigs, and
 * keeps one record per ssoid. The kept records are sorted newest bind time first and posted to
 * loginRecordListData. Biometric records get user name, avatar and account name overlaid from
 * online biometric bind data when that data is present. setOnlineBiometricData stores that data,
 * repairs incomplete stored biometric records and then refetches. The DB query reads loginConfigs
 * at fetch time, so it uses whatever setLoginConfigs stored last. Selection events go out through
 * postValue, and a lazily created AcLoginRecordHelper shows the panel and is dismissed in
 * onCleared.
 */
package com.platform.account.sign.login.record;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.common.fragment.AccountBaseTraceFragment;
import com.platform.account.sign.common.livedata.UnPeekLiveData;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description 登录历史数据处理
 */
public class AcLoginRecordViewModel extends AndroidViewModel {
    /**
     * Passed as the count argument of getDataByLoginConfig; grouping by ssoid happens afterwards
     * on whatever the query returns.
     */
    public static final int MAX_COUNT = 5;
    private static final String TAG = "AcLoginRecordViewModel";
    /**
     * 存储已经点击的数据
     */
    private MutableLiveData<AcLoginRecord> selectLoginRecord = new MutableLiveData<>();
    private UnPeekLiveData<AcSelectOtherBean> selectOtherLiveData = new UnPeekLiveData<>();
    private MutableLiveData<List<AcLoginRecord>> loginRecordListData = new MutableLiveData<>();
    private AcLoginRecordHelper mAcLoginRecordHelper;
    private String[] loginConfigs;
    /**
     * Assigned only by setOnlineBiometricData; while null or empty, dealWithOnlineData returns DB
     * records unchanged.
     */
    private List<AcRemoteBiometricBindInfo> onlineBiometricData;

    public AcLoginRecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Only records whose bind type is biometric are touched, matched to online data by ssoid. User
     * name, avatar and account name (stored as accountId) are each replaced only when the online
     * value is non-empty. Records are changed in place.
     */
    private void dealWithBiometric(List<AcLoginRecord> dbDataList) {
        for (AcLoginRecord item : dbDataList) {
            if (LoginRegisterTypeId.BIOMETRIC.getType().equals(item.getBindType())) {
                AcRemoteBiometricBindInfo acRemoteBiometricBindInfo = findAcRemoteBiometricBindInfoBySsoid(onlineBiometricData, item.getSsoid());
                if (acRemoteBiometricBindInfo != null) {
                    if (!TextUtils.isEmpty(acRemoteBiometricBindInfo.getUserName())){
                        item.setUserNameMask(acRemoteBiometricBindInfo.getUserName());
                    }
                    if (!TextUtils.isEmpty(acRemoteBiometricBindInfo.getAvatarUrl())){
                        item.setAvatarUrl(acRemoteBiometricBindInfo.getAvatarUrl());
                    }

                    if (!TextUtils.isEmpty(acRemoteBiometricBindInfo.getAccountName())){
                        item.setAccountId(acRemoteBiometricBindInfo.getAccountName());
                    }
                }
            }
        }
    }

    /**
     * Runs on the caller's thread and posts with postValue. A null or empty query result is posted
     * as is after dealWithOnlineData.
     */
    private void fetchDataFromDb() {
        List<AcLoginRecord> loginRecordList = AcLoginRecordDbManager
                .getDataByLoginConfig(getLoginConfigList(), MAX_COUNT);
        if (CollectionUtils.isNullOrEmpty(loginRecordList)) {
            loginRecordListData.postValue(dealWithOnlineData(loginRecordList));
            return;
        }
        // HashMap iteration order is arbitrary, which is why the reduced list is sorted below.
        Map<String, List<AcLoginRecord>> loginRecordMap = convertListToMap(loginRecordList);
        List<AcLoginRecord> loginRecords = new ArrayList<>();

        for (Map.Entry<String, List<AcLoginRecord>> entry : loginRecordMap.entrySet()) {
            List<AcLoginRecord> filterList = entry.getValue();
            loginRecords.add(filterAcLoginRecordFromList(filterList));
        }
        // Descending by bind time, e.g. times 300, 100, 200 become 300, 200, 100.
        Collections.sort(loginRecords,
                (o1, o2) -> Long.compare(o2.getBindTime(), o1.getBindTime()));
        loginRecordListData.postValue(dealWithOnlineData(loginRecords));
    }

    /**
     * true submits the fetch to the background executor; false runs it directly, for callers
     * already on that executor.
     */
    private void fetchHistoryDataInner(boolean inThread) {
        if (!inThread) {
            fetchDataFromDb();
        } else {
            AccountAppExecutors.get().backgroundThread().submit(() -> {
                fetchDataFromDb();
            });
        }
    }

    /**
     * The list is never empty here because each map entry is created with its first record. A lone
     * record is returned as is; otherwise the first biometric record wins even if older. Failing
     * that, the latest bind time wins and a tie keeps the earlier entry. E.g. [phone@100,
     * email@250] gives email, while [phone@400, biometric@50] gives biometric.
     */
    private AcLoginRecord filterAcLoginRecordFromList(List<AcLoginRecord> list) {
        if (list.size() == 1) {
            return list.get(0);
        }
        for (AcLoginRecord item : list) {
            if (LoginRegisterTypeId.BIOMETRIC.getType().equals(item.getBindType())) {
                return item;
            }
        }
        AcLoginRecord record = list.get(0);
        for (AcLoginRecord item : list) {
            if (item.getBindTime() > record.getBindTime()) {
                record = item;
            }
        }
        return record;
    }

    /**
     * Always returns a new list, empty when loginConfigs is null or empty.
     */
    private List<String> getLoginConfigList() {
        List<String> configs = new ArrayList<>();
        if (loginConfigs != null && loginConfigs.length > 0) {
            Collections.addAll(configs, loginConfigs);
        }
        AccountLogUtil.i(TAG, "getLoginConfigList " + configs);
        return configs;
    }

    /**
     * Records keep their input order inside each group; a null ssoid becomes its own key, since
     * HashMap accepts null keys.
     */
    public Map<String, List<AcLoginRecord>> convertListToMap(List<AcLoginRecord> dataList) {
        Map<String, List<AcLoginRecord>> resultMap = new HashMap<>();

        for (AcLoginRecord record : dataList) {
            String id = record.getSsoid();

            // 检查Map中是否已经存在该id
            if (!resultMap.containsKey(id)) {
                // 如果不存在，则创建一个新的列表并放入Map
                resultMap.put(id, new ArrayList<>());
            }

            // 根据id从Map中获取列表，并将当前对象添加到列表中
            List<AcLoginRecord> recordList = resultMap.get(id);

            // 检查recordList是否为null
            if (recordList != null) {
                recordList.add(record);
            }
        }
        return resultMap;
    }

    /**
     * 合并必要信息
     *
     * @param dbDataList 数据库中的登录记录
     * @return 合并后的list
     */
    public List<AcLoginRecord> dealWithOnlineData(List<AcLoginRecord> dbDataList) {
        // Returns the same list instance it was given, overlaid in place when online data exists.
        if (CollectionUtils.isNullOrEmpty(onlineBiometricData)) {
            AccountLogUtil.i(TAG, "dealWithOnlineData onlineBiometricData isNullOrEmpty");
            return dbDataList;
        }
        dealWithBiometric(dbDataList);
        return dbDataList;
    }

    public void deleteAll() {
        // Posts an empty list after the delete instead of querying again.
        AccountAppExecutors.get().backgroundThread().submit( () -> {
            AcLoginRecordDbManager.deleteAll();
            loginRecordListData.postValue(new ArrayList<>());
        });
    }

    public void deleteBySsoid(String ssoid) {
        AccountAppExecutors.get().backgroundThread().submit( () -> {
            AccountLogUtil.i(TAG, "deleteBySsoid " + ssoid + " del :" + AcLoginRecordDbManager
                    .deleteBySsoid(ssoid));
            // Refetches inline because this already runs on the background executor, so the posted
            // list reflects the delete.
            fetchHistoryDataInner(false);
        });
    }

    public void fetchHistoryData() {
        fetchHistoryDataInner(true);
    }

    @Nullable
    public AcRemoteBiometricBindInfo findAcRemoteBiometricBindInfoBySsoid(List<AcRemoteBiometricBindInfo> onlineBiometricData, String ssoid) {
        for (AcRemoteBiometricBindInfo item : onlineBiometricData) {
            if (ssoid.equals(item.getSsoid())) {
                return item;
            }
        }
        return null;
    }

    /**
     * 界面上是否应该显示历史账号导航
     */
    public Boolean getHasLoginRecordData() {
        // Reads the current value, which does not yet include a postValue that has not been
        // dispatched.
        List<AcLoginRecord> list = loginRecordListData.getValue();
        if (CollectionUtils.isNullOrEmpty(list)) {
            return false;
        }
        return !list.isEmpty();
    }

    public String[] getLoginConfigStringArray()
    {
        return loginConfigs;
    }

    public LiveData<List<AcLoginRecord>> getLoginRecordListData() {
        return loginRecordListData;
    }

    public LiveData<AcLoginRecord> getSelectLoginData() {
        return selectLoginRecord;
    }

    public LiveData<AcSelectOtherBean> getSelectOtherLiveData() {
        return selectOtherLiveData;
    }

    @WorkerThread
    public void insert(AcLoginRecord loginRecord) {
        AcLoginRecordHelper.updateLoginRecordInfo(loginRecord);
        AcLoginRecordDbManager.insert(loginRecord);
    }

    @Override
    protected void onCleared() {
        // Closes the panel sheet, if one was ever opened, when the view model is cleared.
        if (mAcLoginRecordHelper == null) {
            return;
        }
        mAcLoginRecordHelper.dismissDialog();
    }

    public void openPanel(@NonNull AccountBaseTraceFragment fragment, AcSourceInfo sourceinfo, AcMatchParameters acQueryRecord) {
        // Created once and reused, so a later openPanel can dismiss the sheet that the previous
        // call showed.
        if (mAcLoginRecordHelper == null) {
            mAcLoginRecordHelper = new AcLoginRecordHelper();
        }
        mAcLoginRecordHelper.showPanel(fragment, sourceinfo, acQueryRecord);
    }

    public void setLoginConfigs(String[] loginConfigs) {
        this.loginConfigs = loginConfigs;
    }

    public void setOnlineBiometricData(List<AcRemoteBiometricBindInfo> onlineBiometricData) {
        // Stored before the background work so that the refetch below and later fetches overlay
        // this data.
        this.onlineBiometricData = onlineBiometricData;
        AccountAppExecutors.get().backgroundThread().submit(() -> {
            List<AcLoginRecord> dbBiometricDataList = AcLoginRecordDbManager.getLoginRecordListByType(LoginRegisterTypeId.BIOMETRIC.getType());
            if (dbBiometricDataList.isEmpty()) {
                AccountLogUtil.i(TAG, "setOnlineBiometricData dbBiometricDataList.isEmpty ");
                fetchHistoryDataInner(false);
                return;
            }

            // Incomplete stored biometric records are overlaid and written back; the history list
            // is refetched either way.
            if (AcLoginRecordHelper.hasEmptyData(dbBiometricDataList)) {
                dealWithBiometric(dbBiometricDataList);
                AccountLogUtil.i(TAG, "setOnlineBiometricData  BIOMETRIC list has an empty item");
                AcLoginRecordDbManager.insertList(dbBiometricDataList);
            }

            fetchHistoryDataInner(false);
        });
    }

    public void setSelectLoginData(@Nullable AcLoginRecord loginRecord) {
        selectLoginRecord.postValue(loginRecord);
    }

    public void setSelectOther(AcSelectOtherBean acSelectOtherBean) {
        selectOtherLiveData.postValue(acSelectOtherBean);
    }

    public void setSelectOtherNeedClearLoginRecord(AcSelectOtherBean acSelectOtherBean) {
        // Clears the selected record and posts the choose-other event, so observers of the record
        // see null alongside that event.
        selectLoginRecord.postValue(null);
        selectOtherLiveData.postValue(acSelectOtherBean);
    }

    @WorkerThread
    public void updateBiometricBindTime(String ssoid) {
        AcLoginRecord loginRecordById = AcLoginRecordDbManager
                .getLoginRecordById(ssoid, LoginRegisterTypeId.BIOMETRIC.getType());
        if (loginRecordById == null) {
            AccountLogUtil.i(TAG, "insertBiometric get bind Biometric data fail");
        } else {
            AcLoginRecordHelper.updateLoginRecordInfo(loginRecordById);
            AcLoginRecordDbManager.insert(loginRecordById);
        }
    }
}
