/*
 * Drives a download task's progress button through TaskState objects. bindTask picks the first
 * state: RewardedState if the task is REWARDED. Otherwise it requests the account id, then on a
 * background thread checks the cached task row and the installed version to choose FinishedState,
 * StartState or InstalledState. A download interceptor, registered on the main thread at
 * construction, maps status changes for packageName to states and forwards the percent. Each
 * switch stores the new state and starts it on the main thread, and performClick forwards to it.
 * onDestroy removes the interceptor, so the instance must be observing a lifecycle for that to
 * happen.
 */
package com.platform.usercenter.credits.ui.viewHolder.state;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.fenrenia.oaps.api.download.DownloadStatus;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.common.DownloadInterceptHelper;
import com.jalrovik.report.CtaReporter;
import com.jalrovik.stat.StatEvents;
import com.jalrovik.executor.MainThreadHandler;
import com.jalrovik.log.Logger2;
import com.heytap.nearx.uikit.widget.progress.NearInstallLoadProgress;
import com.platform.usercenter.credits.data.response.EarnCreditsTabData;
import com.platform.usercenter.credits.db.CreditDatabase;
import com.platform.usercenter.credits.db.entity.DownTaskCacheEntity;
import com.platform.usercenter.credits.ui.viewHolder.DownTaskVh;
import com.platform.usercenter.credits.ui.vm.SignViewModel;

/**
 * @Description 任务状态处理类
 */
public class TaskStateDeal implements DefaultLifecycleObserver {

    public DownTaskVh downTaskVh;
    /**
     * 任务信息
     */
    public EarnCreditsTabData.EarnTask taskInfo;
    /**
     * 包名
     */
    public String packageName;
    public Context context;

    /**
     * This stays null until the first switch; while it is null, performClick and setProgress only
     * log a warning.
     */
    private TaskState taskState;

    protected IDownloadIntercepter downloadInterceptor = new IDownloadIntercepter() {
        @Override
        public void onChange(DownloadInfo info) {
            // Events for another package, or events arriving before bindTask has set packageName,
            // fall through to the warning branch.
            if (info != null && !TextUtils.isEmpty(packageName) && packageName.equals(info.getPkgName())) {
                // Each status group maps to one state. The instanceof guards keep repeated events
                // with the same status from creating and restarting an identical state.
                if (info.getStatus() == DownloadStatus.UNINITIALIZED.index() ||
                        info.getStatus() == DownloadStatus.FAILED.index() ||
                        info.getStatus() == DownloadStatus.CANCEL.index()) {
                    if (!(taskState instanceof StartState)) {
                        TaskStateDeal.this.switchTaskState(new StartState(TaskStateDeal.this));
                    }
                } else if (info.getStatus() == DownloadStatus.STARTED.index() ||
                        info.getStatus() == DownloadStatus.PREPARE.index()) {
                    if (!(taskState instanceof PauseState)) {
                        TaskStateDeal.this.switchTaskState(new PauseState(TaskStateDeal.this));
                    }
                } else if (info.getStatus() == DownloadStatus.PAUSED.index() ||
                        info.getStatus() == DownloadStatus.RESERVED.index()) {
                    if (!(taskState instanceof ResumeState)) {
                        TaskStateDeal.this.switchTaskState(new ResumeState(TaskStateDeal.this));
                    }
                } else if (info.getStatus() == DownloadStatus.FINISHED.index() ||
                        info.getStatus() == DownloadStatus.INSTALLING.index()) {
                    if (!(taskState instanceof DownloadingState)) {
                        TaskStateDeal.this.switchTaskState(new DownloadingState(TaskStateDeal.this));
                    }
                } else if (info.getStatus() == DownloadStatus.INSTALLED.index()) {
                    if (!(taskState instanceof InstalledState)) {
                        TaskStateDeal.this.switchTaskState(new InstalledState(TaskStateDeal.this));
                    }
                } else {
                    Logger2.warn("TaskStateDeal", "TaskStateDeal oaps downloadInfo eles status");
                }
                // The percent is forwarded even for statuses that match no group.
                TaskStateDeal.this.setProgress(info.getPercent());
            } else {
                Logger2.warn("TaskStateDeal", "TaskStateDeal oaps downloadInfo is null");
            }

        }
    };

    public NearInstallLoadProgress progressView;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Unregisters this instance's interceptor; the other lifecycle callbacks only call the
        // defaults.
        DownloadInterceptHelper.removeInterceptor(downloadInterceptor);
    }

    public TaskStateDeal(Context context, DownTaskVh downTaskVh) {
        // With a null context or holder, nothing is set and no interceptor is registered, so later
        // download events never reach this instance.
        if (context != null && downTaskVh != null) {
            this.context = context;
            this.downTaskVh = downTaskVh;
            this.progressView = downTaskVh.progressButton;
            // Registration is deferred to the main-thread executor, so events cannot arrive until
            // that task has run.
            MainThreadHandler.executor().execute(() -> registerInterceptor());
        }
    }

    private void registerInterceptor() {
        DownloadInterceptHelper.init(context);
        DownloadInterceptHelper.setInterceptor(downloadInterceptor);
    }

    public void performClick() {
        if (taskState != null) {
            taskState.onClick();
        } else {
            Logger2.warn("TaskStateDeal", "TaskStateDeal onClick mTaskState is null");
        }
    }

    public void setProgress(float progress) {
        if (taskState != null) {
            // The posted runnable reads taskState when it runs, not when it is posted, so progress
            // goes to whichever state is current then.
            MainThreadHandler.runOnMain(() -> updateProgressBar(progress));
        } else {
            Logger2.warn("TaskStateDeal", "TaskStateDeal setProgress mTaskState is null");
        }
    }

    public void bindTask(EarnCreditsTabData.EarnTask taskInfo) {
        if (taskInfo != null) {
            // packageName changes only when dlTaskInfo is present; otherwise it keeps its earlier
            // value.
            this.taskInfo = taskInfo;
            EarnCreditsTabData.DownTaskInfo downTaskInfo = taskInfo.dlTaskInfo;
            if (downTaskInfo != null) {
                packageName = downTaskInfo.pkgName;
            }
            if ("REWARDED".equals(taskInfo.taskStatus)) {
                switchTaskState(new RewardedState(TaskStateDeal.this));
            } else {
                // The id passed to the callback becomes the pkgName argument of the database
                // lookup.
                AccountAgent.requestAccountId(AppContext.context, (pkg) -> checkTaskStatus(pkg));
            }
        }
    }

    private static void startTaskState(TaskState taskState) {
        taskState.start();
    }

    public void switchTaskState(TaskState taskState) {
        // Only the first state of this instance is reported, while the field is still null; later
        // switches are not reported.
        if (this.taskState == null) {
            if (downTaskVh != null && taskInfo != null) {
                CtaReporter.report(StatEvents.downTaskState(downTaskVh.moduleType,
                        taskInfo.systemTaskId,
                        taskInfo.title,
                        taskInfo.description,
                        taskState.getActionType(),
                        taskState.getActionText()));
            }
        }
        // The field updates at once, but start is posted. The lambda captures the parameter, so
        // each queued start runs on the state it was posted with.
        this.taskState = taskState;
        MainThreadHandler.runOnMain(() -> startTaskState(taskState));

    }

    private void checkTaskStatus(String pkg) {
        checkTaskStatusAsync(pkg);
    }

    /**
     * async get
     */
    private void checkTaskStatusAsync(String pkgName) {
        MainThreadHandler.runAsync(() -> checkDownloadedTask(pkgName));
    }

    /**
     * 查询数据库中的任务状态
     */
    private void checkDownloadedTask(String pkgName) {
        if (downTaskVh != null && downTaskVh.viewModel != null && taskInfo != null &&
                taskInfo.dlTaskInfo != null) {
            SignViewModel viewModel = downTaskVh.viewModel;
            String userId = viewModel.userId;
            String taskId = taskInfo.systemTaskId;
            String dlTaskId = taskInfo.dlTaskInfo.dlTaskId;
            // Runs off the main thread via runAsync, so the database can be queried here. The
            // view model's userId holds the source package (from_pkg); pkgName is the account id.
            DownTaskCacheEntity taskCacheEntity = CreditDatabase.getDatabase(context).getDownTaskDao()
                    .findTask(userId, pkgName, taskId, dlTaskId);
            // A FINISHED cache row takes priority over install status. After that, a version code
            // of 0 or less for packageName (not the pkgName argument) selects StartState, and
            // anything else selects InstalledState.
            if (taskCacheEntity != null && "FINISHED".equals(taskCacheEntity.taskStatus)) {
                switchTaskState(new FinishedState(this));
            } else if (AppInfoUtil2.getVersionCode(context, packageName) <= 0) {
                switchTaskState(new StartState(this));
            } else {
                switchTaskState(new InstalledState(this));
            }
        } else {
            Logger2.warn("TaskStateDeal", "TaskStateDeal setTaskInfo is null");
        }

    }

    /**
     * There is no null check here: this is only reached through setProgress, which posts it only
     * while taskState is non-null, and the shown code never sets it back to null.
     */
    private void updateProgressBar(float progress) {
        taskState.setProgress(progress);
    }

}
