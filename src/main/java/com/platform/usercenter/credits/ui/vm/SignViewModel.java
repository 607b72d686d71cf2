/*
 * Holds the state of a credits sign-in page and forwards its sign, calendar, tab, flip-dialog, VIP
 * and reward calls to a CreditRepository, returning the repository's LiveData to the UI. The
 * earn-tab request is built in two async steps. fetchEarnTabRequest asks the account agent for the
 * account id, then a background task collects the version codes of the packages listed in
 * signPageInfo and the cached download tasks, and posts the finished request. signPageInfo
 * therefore has to be assigned before fetchEarnTabRequest runs, or the version map goes out empty.
 * filterModules trims the earn modules returned by the server against the apps installed on the
 * device, removing tasks and then any module left with no tasks.
 */
package com.platform.usercenter.credits.ui.vm;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.app.AppContext;
import com.jalrovik.collection.CollectionUtils;
import com.jalrovik.json.JsonUtil;
import com.jalrovik.log.Logger2;
import com.jalrovik.resource.Resource;
import com.jalrovik.repository.CreditRepository;
import com.jalrovik.repository.CreditRepositoryImpl;
import com.jalrovik.thread.MainThreadHandler;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.platform.usercenter.credits.data.request.CostCreditsTabRequest;
import com.platform.usercenter.credits.data.request.CreditSignRequest;
import com.platform.usercenter.credits.data.request.EarnCreditsTabRequest;
import com.platform.usercenter.credits.data.request.GetFlipDialogRequest;
import com.platform.usercenter.credits.data.request.GetSignPageInfoRequest;
import com.platform.usercenter.credits.data.request.GetVipEnableRequest;
import com.platform.usercenter.credits.data.request.GetVipTipRequest;
import com.platform.usercenter.credits.data.request.ReceiveCreditRequest;
import com.platform.usercenter.credits.data.request.SignCalendarInfoRequest;
import com.platform.usercenter.credits.data.response.CostCreditsTabData;
import com.platform.usercenter.credits.data.response.CreditSignData;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.data.response.GetFlipDialogData;
import com.platform.usercenter.credits.data.response.GetSignPageInfoData;
import com.platform.usercenter.credits.data.response.GetVipTipData;
import com.platform.usercenter.credits.data.response.ReceiveCreditData;
import com.platform.usercenter.credits.data.response.SignCalendarInfoData;
import com.platform.usercenter.credits.db.CreditDatabase;
import com.platform.usercenter.credits.db.entity.DownTaskCacheEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SignViewModel extends ViewModel {
    /**
     * Assigned once in the constructor; every network call in this class goes through it.
     */
    private CreditRepository repository;
    /**
     * Written only by updateAppInstalled, so it reflects the VIP-enable query's outcome: true on
     * success, false for any other status.
     */
    public MutableLiveData<Boolean> appInstalled = new MutableLiveData<>();

    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();

    public MutableLiveData<Boolean> errorState = new MutableLiveData<>();

    public MutableLiveData<Boolean> refreshState = new MutableLiveData<>();

    /** Set to true when the sign success dialog closes. */
    public MutableLiveData<Boolean> dialogDismissed = new MutableLiveData<>();

    /**
     * Not assigned here; buildAppVersions reads its needVersionPackages when the earn-tab request
     * is built.
     */
    public GetSignPageInfoData signPageInfo;
    /**
     * Passed as the first argument to the download-task cache lookup in checkDownTaskAppInstalled;
     * it stays empty unless a caller assigns it.
     */
    public String userId = "";


    public boolean hasSigned = false;
    public boolean autoSignEnabled = false;

    public MutableLiveData<Boolean> signInEnabled = new MutableLiveData<>();
    public boolean showTasks = true;
    public MutableLiveData<Float> progress = new MutableLiveData<>();
    public MutableLiveData<Integer> creditBalance = new MutableLiveData<>();
    public MutableLiveData<GetSignPageInfoData> signPageLiveData = new MutableLiveData<>();

    public EarnCreditsTabData earnTabData;
    public CostCreditsTabData costTabData;
    public Map<String, String> appVersions;

    /**
     * Null until the first call to isKeyNotHandled or markKeyHandled, which both create it lazily.
     */
    public Set<String> handledKeys;

    /**
     * Keeps the current VIP-enable source so the same observer can later be detached from it.
     */
    private LiveData vipEnableLiveData;
    /**
     * Created once so that the exact instance passed to observeForever is the one passed to
     * removeObserver; a new lambda on each call would not match and would stay attached.
     */
    private final Observer<Resource> vipEnableObserver = this::updateAppInstalled;

    public SignViewModel(CreditRepositoryImpl repository) {
        this.repository = repository;
    }

    private void postEarnTabRequestAsync(MutableLiveData<EarnCreditsTabRequest> data,
                                         String userId) {
        // The request is built on the background pool, as it reads the database. This runs after
        // the user id arrives through the async account callback.
        MainThreadHandler.runInBackground(() -> postEarnTabRequest(userId, data));
    }

    /**
     * Runs on the background pool, so the result is delivered with postValue; LiveData.setValue
     * may only be called on the main thread.
     */
    private void postEarnTabRequest(String userId, MutableLiveData<EarnCreditsTabRequest> data) {
        EarnCreditsTabRequest earnCreditsTabRequest = new EarnCreditsTabRequest();
        earnCreditsTabRequest.appVersions = buildAppVersions();
        earnCreditsTabRequest.middleTaskIds = buildMiddleTaskIds(userId);
        data.postValue(earnCreditsTabRequest);
    }

    /**
     * Success maps to true; loading, error and any other status all map to false. setValue is safe
     * here because observeForever callbacks arrive on the main thread.
     */
    private void updateAppInstalled(Resource input) {
        boolean result;
        if (Resource.isSuccess(input.status)) {
            result = true;
        } else {
            Resource.isError(input.status);
            result = false;
        }
        appInstalled.setValue(result);
    }

    /**
     * Every package limit must pass for the task to stay. A null limit or an empty limit list
     * means no restriction. For example, with two limits where the first passes and the second
     * fails, the result is false.
     */
    private boolean matchesShowLimit(Context context, EarnCreditsTabData.ShowLimit showLimit) {
        if (showLimit == null) {
            return true;
        } else if (CollectionUtils.isEmpty(showLimit.appPackageLimits)) {
            return true;
        } else {
            for (int i = 0; i < showLimit.appPackageLimits.size(); i++) {
                EarnCreditsTabData.AppPackageLimit packageLimit
                        = showLimit.appPackageLimits.get(i);
                if (!matchesPackageLimit(context, packageLimit)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Edits module.tasks in place through the iterator, so the list must be modifiable. It drops
     * null tasks, tasks whose show limit fails, and auto-show download tasks that
     * checkDownTaskAppInstalled says to hide.
     */
    private void filterModuleTasks(Context context, EarnCreditsTabData.EarnModule module, String userId) {
        if (isModuleEmpty(module)) {
            return;
        }
        Iterator<EarnCreditsTabData.EarnTask> iterator = module.tasks.iterator();
        while (iterator.hasNext()) {
            EarnCreditsTabData.EarnTask task = iterator.next();
            if (task == null) {
                iterator.remove();
                continue;
            }
            if (!matchesShowLimit(context, task.showLimit)) {
                iterator.remove();
                continue;
            }
            if ("DOWNLOAD_AUTO_SHOW_TASK".equals(task.taskSubType)
                    && !checkDownTaskAppInstalled(context, task, userId)) {
                iterator.remove();
                continue;
            }
        }
    }

    /**
     * When appInstallStatus is true, at least one listed app must be installed within its version
     * range. When it is false, none of the listed packages may be installed. A null context, limit
     * or version list returns false, which hides the task.
     */
    private boolean matchesPackageLimit(Context context,
                                        EarnCreditsTabData.AppPackageLimit appPackageLimit) {
        if (context == null
                || appPackageLimit == null
                || appPackageLimit.appVersionLimits == null) {
            return false;
        }

        return appPackageLimit.appInstallStatus
                ? isAnyVersionInRange(context, appPackageLimit)
                : isAllPackagesUninstalled(context, appPackageLimit);
    }

    /**
     * Checks each entry against the installed version code and returns on the first match. Null
     * entries are skipped, and an empty list returns false. For example, min 100 with max 0 and
     * installed 150 matches through the open-ended branch. Min 100 with max 200 and installed 250
     * fails both checks.
     */
    private boolean isAnyVersionInRange(Context context,
                                        EarnCreditsTabData.AppPackageLimit appVersionLimits) {
        if (context == null
                || appVersionLimits == null
                || appVersionLimits.appVersionLimits == null) {
            return false;
        }
        for (int index = 0;
             index < appVersionLimits.appVersionLimits.size();
             index++) {
            EarnCreditsTabData.AppVersionLimit
                    appVersionLimit = appVersionLimits.appVersionLimits.get(index);
            if (appVersionLimit == null) {
                continue;
            }
            int currentVersion = AppInfoUtil2.getVersionCode(context.getApplicationContext(),
                    appVersionLimit.appPackage);
            // maxVersion <= 0 means there is no upper bound
            if (appVersionLimit.maxVersion <= 0
                    && appVersionLimit.minVersion <= currentVersion) {
                return true;
            }
            if (appVersionLimit.minVersion <= currentVersion
                    && appVersionLimit.maxVersion >= currentVersion) {
                return true;
            }
        }
        return false;
    }

    /**
     * A version code above zero counts as installed, so one installed package is enough to return
     * false. An empty list returns true.
     */
    private boolean isAllPackagesUninstalled(Context context,
                                             EarnCreditsTabData.AppPackageLimit appPackageLimit) {
        for (int index = 0; index < appPackageLimit.appVersionLimits.size(); index++) {
            EarnCreditsTabData.AppVersionLimit
                    appVersionLimit = appPackageLimit.appVersionLimits.get(index);
            int currentVersion = AppInfoUtil2.getVersionCode(context.getApplicationContext(),
                    appVersionLimit.appPackage);
            if (currentVersion > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false, which removes the task, when the task has no download info or package name.
     * Only tasks with status INITIAL are checked further. Tasks with any other status are kept.
     */
    private boolean checkDownTaskAppInstalled(Context context,
                                              EarnCreditsTabData.EarnTask task, String userId) {
        if (task == null || task.dlTaskInfo == null
                || TextUtils.isEmpty(task.dlTaskInfo.pkgName)) {
            Logger2.log("SignViewModel", "checkDownTaskAppIsInstalled task is null");
            return false;
        }
        boolean isShow = true;
        if ("INITIAL".equals(task.taskStatus)) {
            String systemId = task.systemTaskId;
            String taskKey = task.dlTaskInfo.dlTaskId;
            // The lookup passes the userId field stored on the ViewModel, which holds the source
            // package (from_pkg), and the callback's userId argument, the account id.
            DownTaskCacheEntity
                    taskCacheEntity
                    = CreditDatabase.getDatabase(context).getDownTaskDao().findTask(
                    this.userId, userId, systemId, taskKey);
            int versionCode = AppInfoUtil2.getVersionCode(context.getApplicationContext(),
                    task.dlTaskInfo.pkgName);
            // An INITIAL task is hidden when its app is already installed but no cached download
            // record matches this task.
            if (taskCacheEntity == null && versionCode > 0) {
                isShow = false;
            }
        }
        return isShow;
    }

    /**
     * Returns true for a key that markKeyHandled has not yet added. Together the two methods let
     * callers act once per key for the lifetime of this ViewModel.
     */
    public boolean isKeyNotHandled(String key) {
        if (handledKeys == null) {
            handledKeys = new HashSet<>();
        }
        return !handledKeys.contains(key);
    }

    public void markKeyHandled(String key) {
        if (handledKeys == null) {
            handledKeys = new HashSet<>();
        }
        handledKeys.add(key);
    }

    /**
     * Packs the arguments into a ReceiveCreditRequest in the same order and returns the
     * repository's LiveData without observing it.
     */
    public LiveData<Resource<ReceiveCreditData>> receiveEarnCredit(String bizTaskId,
                                                                   String systemTaskId,
                                                                   String creditTaskCode,
                                                                   String validUid,
                                                                   Map<String, String> taskInfo,
                                                                   String screenCode,
                                                                   String customChannelId) {

        ReceiveCreditRequest receiveCreditRequest = new ReceiveCreditRequest(
            bizTaskId,
            systemTaskId,
            creditTaskCode,
            validUid,
            taskInfo,
            screenCode,
            customChannelId
        );

        return this.repository.receiveEarnCredit(receiveCreditRequest);
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns the same list, modified in
     * place: each module's tasks are filtered, then any module with no tasks left is removed. The
     * list must be modifiable, and the checks read the database, so callers should not run this on
     * the main thread.
     */
    public List<EarnCreditsTabData.EarnModule> filterModules(Context context, List<EarnCreditsTabData.EarnModule> modules, String userId) {
        if (CollectionUtils.isEmpty(modules)) {
            return null;
        }
        Iterator<EarnCreditsTabData.EarnModule> iterator = modules.iterator();
        while (iterator.hasNext()) {
            EarnCreditsTabData.EarnModule module = iterator.next();
            filterModuleTasks(context, module, userId);
            if (CollectionUtils.isEmpty(module.tasks)) {
                iterator.remove();
            }
        }
        return modules;
    }

    /**
     * Returns null when the cache has no rows for this id. Otherwise it returns a JSON array that
     * maps dlTaskId to bizTaskId and sysTaskId to systemTaskId, skipping null rows. It uses the
     * application context rather than a passed one.
     */
    private String buildMiddleTaskIds(String id) {
        List<DownTaskCacheEntity> tasks = CreditDatabase.getDatabase(AppContext.context)
                .getDownTaskDao().queryTasks(id);
        if (tasks == null || tasks.size() <= 0) {
            return null;
        }
        List<EarnCreditsTabRequest.MiddleTask> middleTasks = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            DownTaskCacheEntity entity = tasks.get(i);
            if (entity != null) {
                EarnCreditsTabRequest.MiddleTask task = new EarnCreditsTabRequest.MiddleTask();
                task.bizTaskId = entity.dlTaskId;
                task.systemTaskId = entity.sysTaskId;
                middleTasks.add(task);
            }
        }
        return JsonUtil.toJson(middleTasks);
    }

    public LiveData<Resource<SignCalendarInfoData>> getSignCalendarInfo(SignCalendarInfoRequest signCalendarInfoRequest) {
        return this.repository.signCalendarInfo(signCalendarInfoRequest);
    }

    public LiveData<Resource<CreditSignData>> signIn(CreditSignRequest creditSignRequest) {
        return this.repository.signIn(creditSignRequest);
    }

    /**
     * The request carries no parameters from this ViewModel.
     */
    public LiveData<Resource<CostCreditsTabData>> getCostCreditsTab() {
        CostCreditsTabRequest costCreditsTabRequest = new CostCreditsTabRequest();
        return this.repository.costCreditsTab(costCreditsTabRequest);
    }

    private boolean isModuleEmpty(EarnCreditsTabData.EarnModule module) {
        return module == null || CollectionUtils.isEmpty(module.tasks);
    }

    public LiveData<Resource<EarnCreditsTabData>> getEarnCreditsTab(EarnCreditsTabRequest earnCreditsTabRequest) {
        return this.repository.earnCreditsTab(earnCreditsTabRequest);
    }

    /**
     * Returns at once with an empty LiveData. Its value arrives only after the account callback
     * fires and the background build finishes. Callers observe it and pass the value to
     * getEarnCreditsTab.
     */
    public MutableLiveData<EarnCreditsTabRequest> fetchEarnTabRequest() {
        MutableLiveData<EarnCreditsTabRequest> data = new MutableLiveData<>();
        AccountAgent.requestAccountId(AppContext.context,
                userId -> postEarnTabRequestAsync(data, userId));
        return data;
    }

    /**
     * Keys are package names, and values are version codes as decimal strings, for example
     * "12003". The map is empty when signPageInfo or its package list is null. A package that
     * appears twice keeps a single entry.
     */
    public Map<String, String> buildAppVersions() {
        Map<String, String> appVersions = new HashMap<>();
        GetSignPageInfoData signPageInfoData = this.signPageInfo;
        List<String> packages = null;
        if (signPageInfoData != null) {
            packages = signPageInfoData.needVersionPackages;
        }
        if (packages != null) {
            for (String packageName : packages) {
                appVersions.put(packageName, AppInfoUtil2.getVersionCode(AppContext.context,
                        packageName) + "");
            }
        }

        return appVersions;
    }

    public LiveData<Resource<GetFlipDialogData>> getFlipDialogData() {

        // The request is always built for the fixed page code CREDITS_SIGN_PAGE.
        GetFlipDialogRequest getFlipDialogRequest = new GetFlipDialogRequest("CREDITS_SIGN_PAGE");

        return this.repository.getFlipDialogData(getFlipDialogRequest);

    }

    public LiveData<Resource<GetSignPageInfoData>> getSignPageInfo() {
        // Uses the current account's ssoid, or an empty uid when no account entity is returned.
        AccountEntity accountEntity = AccountAgent.getAccountEntity(AppContext.context, "");
        String uid = accountEntity == null ? "" : accountEntity.ssoid;

        GetSignPageInfoRequest getSignPageInfoRequest = new GetSignPageInfoRequest(uid);

        return this.repository.getSignPageInfo(getSignPageInfoRequest);

    }

    /**
     * observeForever has no owner, so the observer is removed on the next call or when the
     * ViewModel is cleared.
     */
    public void observeVipEnable() {
        // Detaches the previous source first, so only the newest query updates appInstalled.
        if (vipEnableLiveData != null) {
            vipEnableLiveData.removeObserver(vipEnableObserver);
        }
        // A new repository query is started on each call.
        vipEnableLiveData = repository.getVipEnableInCurrDistrict(new GetVipEnableRequest());
        vipEnableLiveData.observeForever(vipEnableObserver);
    }

    @Override
    protected void onCleared() {
        // The source is nulled after detaching, so a later observeVipEnable starts from a fresh
        // query.
        if (vipEnableLiveData != null) {
            vipEnableLiveData.removeObserver(vipEnableObserver);
            vipEnableLiveData = null;
        }
        super.onCleared();
    }

    public LiveData<Resource<GetVipTipData>> getVipTip(String vipMoreCta) {

        // vipMoreCta is passed through unchanged into the request.
        GetVipTipRequest getVipTipRequest = new GetVipTipRequest(vipMoreCta);

        return this.repository.getVipTip(getVipTipRequest);

    }
}
