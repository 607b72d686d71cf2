/*
 * Loads saved login records from the database, keeps one record per account, sorts them and
 * publishes the list through LiveData for the login record panel. The view model also syncs local
 * records with remote biometric bind info, opens the record panel as a bottom sheet and reports a
 * statistics event when it opens. It passes the choice of another account to observers. The panel
 * is held in panelHelper and is dismissed when the view model is cleared.
 */
package com.jalrovik.loginrecord;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment;
import com.jalrovik.loginlog.LoginLogger;
import com.platform.account.sign.util.SingleLiveEvent;
import com.jalrovik.feedback.task.DispatchRunnable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import com.jalrovik.log.Logger2;
import com.jalrovik.collection.MapUtils;
import com.jalrovik.panel.AccountSwitcher;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.push.AcPushRegistry;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.db.record.AcLoginRecordDbManager;
import com.platform.account.db.record.table.AcLoginRecord;
import com.platform.account.sign.config.bean.LoginRegisterTypeId;
import com.platform.account.sign.login.biometric.bean.AcRemoteBiometricBindInfo;
import com.platform.account.sign.login.record.AcLoginRecordPanelFragment;
import com.platform.account.sign.login.record.bean.AcMatchParameters;
import com.platform.account.sign.login.record.bean.AcSelectOtherBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 登录记录的viewmodel
 *
 */
public final class LoginRecordViewModel extends AndroidViewModel {

    /**
     * Login config filter passed to the database query in fetchDataFromDb; null or empty means an
     * empty filter list is sent.
     */
    public String[] loginConfigs;
    /**
     * Created lazily by showHistoryPanel and reused, so at most one record panel is held at a
     * time.
     */
    public AccountSwitcher panelHelper;

    /**
     * 指纹绑定的用户列表。
     */
    public final MutableLiveData<List<AcRemoteBiometricBindInfo>> remoteBindInfoData =
            new MutableLiveData<>(null);

    public LoginRecordViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 发送登录记录panel的事件
     */
    public final SingleLiveEvent<AcSelectOtherBean> selectOtherEvent = new SingleLiveEvent<>();

    /**
     * 选择账号传递
     */
    public final MutableLiveData<AcLoginRecord> selectedRecordData = new MutableLiveData<>();

    /**
     * 数据列表
     */
    public final MutableLiveData<List<AcLoginRecord>> loginRecordListData = new MutableLiveData<>();

    /**
     * 用远端绑定信息更新同一Ssoid的本地登录记录，有变化的记录加入collectList。
     */
    public static void updateRecordsFromBindInfo(@NonNull ArrayList<AcLoginRecord> collectList,
            @NonNull AcRemoteBiometricBindInfo remoteBiometricBindInfo) {
        // Every local record with the same ssoid is compared against the single remote bind info.
        List<AcLoginRecord> loginRecordList = AcLoginRecordDbManager.getLoginRecordListBySsoid(
                remoteBiometricBindInfo.getSsoid());
        // No local records for this ssoid means nothing is added to collectList.
        if (LoginLogger.isEmpty(loginRecordList)) {
            return;
        }

        for (AcLoginRecord localLoginRecord : loginRecordList) {
            // These three values are read from the local record, not from the remote info, and are
            // compared with the remote values below.
            final String remoteUserName = localLoginRecord.getUserNameMask();
            final String remoteAvatar = localLoginRecord.getAvatarUrl();
            final String remoteAccountName = localLoginRecord.getAccountId();
            // Becomes true when any field is overwritten. An empty local value always counts as
            // changed, even when the remote value is empty too.
            boolean showLoginType = false;

            //更新记录中的单个数据项。
            if (TextUtils.isEmpty(remoteUserName) || !remoteUserName
                    .equals(remoteBiometricBindInfo.getUserName())) {
                localLoginRecord.setUserNameMask(remoteBiometricBindInfo.getUserName());
                showLoginType = true;
            }

            if (TextUtils.isEmpty(remoteAvatar) || !remoteAvatar
                    .equals(remoteBiometricBindInfo.getAvatarUrl())) {
                localLoginRecord.setAvatarUrl(remoteBiometricBindInfo.getAvatarUrl());
                showLoginType = true;
            }

            // Account name is only synced for records whose bind type is the literal "biometrics";
            // other records keep their account id.
            if ("biometrics".equals(localLoginRecord.getBindType())) {
                if (TextUtils.isEmpty(remoteAccountName) || !remoteAccountName
                        .equals(remoteBiometricBindInfo.getAccountName())) {
                    localLoginRecord.setAccountId(remoteBiometricBindInfo.getAccountName());
                    showLoginType = true;
                }
            }

            // Callers learn which records changed only through collectList; unchanged records are
            // left out.
            if (showLoginType) {
                collectList.add(localLoginRecord);
            }
        }
    }


    /**
     * 从数据库读取登录记录
     */
    public final void fetchDataFromDb() {
        Logger2.log("AcLoginRecordViewModel", "fetchDataFromDb start");

        ArrayList<String> loginConfigList = new ArrayList<>();
        // Copies the configured login types into a list, which may stay empty, for the query
        // below.
        if (loginConfigs != null && loginConfigs.length > 0) {
            Collections.addAll(loginConfigList, loginConfigs);
        }
        Logger2.log("AcLoginRecordViewModel", "getLoginConfigList " + loginConfigList);

        List<AcLoginRecord> dataByConfig = AcLoginRecordDbManager.getDataByLoginConfig(loginConfigList,
                5);
        // A null or empty result is still posted so observers are told there is nothing to show.
        if (LoginLogger.isEmpty(dataByConfig)) {
            Logger2.log("AcLoginRecordViewModel", "dataByConfig is null or empty");
            loginRecordListData.postValue(dataByConfig);
            return;
        }

        //将Ssoid相同的分为一组。
        Map<String, List<AcLoginRecord>> map = new HashMap<>();
        // Records are grouped by ssoid while keeping database order within each group; a null
        // ssoid forms its own group, since HashMap allows a null key.
        for (AcLoginRecord item : dataByConfig) {
            final String ssoid = item.getSsoid();
            if (!map.containsKey(ssoid)) {
                map.put(ssoid, new ArrayList<>());
            }
            List<AcLoginRecord> dataList = map.get(ssoid);
            if (dataList != null) {
                dataList.add(item);
            }
        }

        //每组中，优先选择含有指纹数据的账号显示，其余以绑定时间为基准，显示最近一次绑定数据。
        final List<AcLoginRecord> tempList = new ArrayList<>();
        Set<Map.Entry<String, List<AcLoginRecord>>> set = map.entrySet();
        for (Map.Entry<String, List<AcLoginRecord>> entry : set) {
            List<AcLoginRecord> dataList = entry.getValue();
            // A lone record in a group is used as is, whatever its bind type.
            if (dataList.size() == 1) {
                Logger2.log("AcLoginRecordViewModel", "select one");
                tempList.add(dataList.get(0));
            } else {
                boolean isSetBins = false;
                // The first biometric record in group order wins, and the loop stops at it.
                for (AcLoginRecord record : dataList) {
                    if (LoginRegisterTypeId.BIOMETRIC.getType().equals(record.getBindType())) {
                        tempList.add(record);
                        isSetBins = true;
                        break;
                    }
                }
                if (!isSetBins) {
                    Logger2.log("AcLoginRecordViewModel", "no BIOMETRIC, select other");
                    AcLoginRecord selectRecord = dataList.get(0);
                    // Otherwise the latest bind time is picked; because the test is strict, a tie
                    // keeps the earlier record. Example: bind times 100, 300, 300 select the
                    // second record.
                    for (AcLoginRecord other : dataList) {
                        if (other.getBindTime() > selectRecord.getBindTime()) {
                            selectRecord = other;
                        }
                    }
                    tempList.add(selectRecord);
                }
            }
        }

        //以加载出来的账号全部数据为基准，进行一次由大到小的排序。
        Collections.sort(tempList, new LoginRecordComparator(0));
        // postValue hands the list to the main thread, so this method can run on a worker thread.
        loginRecordListData.postValue(tempList);
    }


    /**
     * 在线程池中异步执行加载任务
     */
    public final void fetchAsync() {
        // Loading goes through the shared executor, so the list arrives later through
        // loginRecordListData and not as a return value.
        AcPushRegistry.SingletonHolder.INSTANCE.executor.submit(new DispatchRunnable(21, this));
    }

    /**
     * 是否有数据
     */
    public final Boolean hasLoginRecords() {
        // Reads whatever was last delivered; before any load finishes this is null and the result
        // is false.
        List<AcLoginRecord> list = this.loginRecordListData.getValue();
        if (LoginLogger.isEmpty(list)) {
            Logger2.log("AcLoginRecordViewModel", "loginRecordListData is null or empty");
            return false;
        }
        return !list.isEmpty();
    }

    /**
     * 展示panel
     */
    public final void showHistoryPanel(@NonNull BaseTraceFragment fragment,
            @NonNull AcSourceInfo sourceInfo, @NonNull AcMatchParameters parameters) {
        // The helper is built on the first call and kept for later calls.
        if (this.panelHelper == null) {
            this.panelHelper = new AccountSwitcher(9);
        }

        AccountSwitcher p = this.panelHelper;
        // Any panel that is already showing is closed before a new dialog replaces it.
        p.dismiss();
        p.panel = new COUIBottomSheetDialogFragment();
        AcLoginRecordPanelFragment panelFragment = new AcLoginRecordPanelFragment();
        Bundle bundle = new Bundle();
        // The panel fragment receives the login type and the current input text as arguments.
        bundle.putString("key_trace_login_type", parameters.getLoginType());
        bundle.putString("key_input_type", parameters.getInputText());
        panelFragment.setArguments(bundle);

        COUIBottomSheetDialogFragment panelDialog = (COUIBottomSheetDialogFragment) p.panel;
        panelDialog.setMainPanelFragment(panelFragment);
        panelDialog.setIsShowInMaxHeight(false);
        // Shown through the parent fragment manager under a fixed tag.
        panelDialog.show(fragment.getParentFragmentManager(), "AcHistoryPanelFragment");

        // Whether the caller reported existing data is sent as the string TRUE or FALSE.
        String isHistory = parameters.isHasData() ? "TRUE" : "FALSE";
        String loginType = parameters.getLoginType();
        // Builds the switch-account click event, adds page and login details, and tracks it as a
        // read-only map.
        HashMap map = MapUtils.newHashMap("event_id", "switch_account_clk", 7, "type", "click");
        map.put("event_result", "page");
        map.put("page_mode", "native_page");
        map.put("is_history", isHistory);
        map.put("login_type", loginType);
        map.put("log_tag", "account_history");
        StatisticsTracker.SingletonHolder.instance.track(sourceInfo, null, Collections.unmodifiableMap(map));
    }

    public final void selectOtherAccount(AcSelectOtherBean result) {
        // Clears the current selection before the event is sent; setValue has to be called on the
        // main thread.
        this.selectedRecordData.setValue(null);
        this.selectOtherEvent.postValue(result);
    }

    @Override
    public void onCleared() {
        // Nothing to release if no panel was ever shown; otherwise the panel is dismissed so it
        // does not outlive the view model.
        if (panelHelper == null) {
            return;
        }
        panelHelper.dismiss();
    }
}
