/*
 * Runs account logout as a fixed chain of steps built with RxJava, where each step receives the
 * result of the step before it and passes its own result on. Every step is given this view model,
 * so its fields, read and written through the getters and setters, are the state shared along the
 * chain. The activity and source info are recorded when logout starts. The running chain is held
 * as one subscription, which is cancelled when a new logout begins or the view model is cleared. A
 * separate call runs a protection-removal request off the main thread and returns the response as
 * LiveData.
 */
package com.platform.account.sign.logout.vm;

import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.db.userinfo.table.AcUserInfo;
import com.platform.account.external.business.findphone.data.FindPhoneSwitchStatusBean;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.logout.AcLogoutMainActivity;
import com.platform.account.sign.logout.api.repository.AcProtectRepository;
import com.platform.account.sign.logout.data.AcLogoutCompleteStepResult;
import com.platform.account.sign.logout.data.AcLogoutStepResult;
import com.platform.account.sign.logout.data.AcLogoutVerifyStepResult;
import com.platform.account.sign.logout.step.AcLogoutStepApi;
import com.platform.account.sign.logout.step.AcLogoutStepBindPhone;
import com.platform.account.sign.logout.step.AcLogoutStepClearData;
import com.platform.account.sign.logout.step.AcLogoutStepCloudTip;
import com.platform.account.sign.logout.step.AcLogoutStepComplete;
import com.platform.account.sign.logout.step.AcLogoutStepEnd;
import com.platform.account.sign.logout.step.AcLogoutStepFindPhone;
import com.platform.account.sign.logout.step.AcLogoutStepInitData;
import com.platform.account.sign.logout.step.AcLogoutStepInvalid;
import com.platform.account.sign.logout.step.AcLogoutStepProtect;
import com.platform.account.sign.logout.step.AcLogoutStepRemind;
import com.platform.account.sign.logout.step.AcLogoutStepUserinfo;
import com.platform.account.sign.logout.step.AcLogoutStepVerify;
import com.platform.account.sign.logout.step.AcLogoutStepWallet;
import com.platform.account.sign.wallet.AcWalletCardHelper;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.support.trace.AcTraceManager;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import router.ServiceHub;

public class AcLogoutViewModel extends ViewModel {
    private static final String TAG = AcLogoutViewModel.class.getSimpleName();

    /**
     * Query parameter name that setSceneId reads from the incoming URL.
     */
    private static final String SCENEID = "sceneId";

    /**
     * Starts as an empty string, so getTicket returns non-null until a ticket is set.
     */
    private String mTicket = "";

    /**
     * Starts empty, but setSceneId replaces it with whatever the URL yields, which can be null.
     */
    private String mSceneId = "";

    private boolean isClearData;

    private boolean isFreePassword;

    private AcSourceInfo mSourceInfo;

    private FindPhoneSwitchStatusBean findPhoneSwitchInfo;

    private AcUserInfo userInfo;

    private String fromId;

    private boolean isOpenVerEngine;

    private AcLogoutMainActivity mContext;

    /**
     * Subscription of the logout chain currently running, or null when no chain has been started
     * or the last one was released.
     */
    private Disposable disposable;

    /**
     * Returned to callers as a MutableLiveData, so holders of the view model can both observe and
     * post step results; this class itself never sets a value on it.
     */
    private final MutableLiveData<AcLogoutStepResult> mResultLiveData = new MutableLiveData<>();

    private final AcProtectRepository mAcProtectRepository = new AcProtectRepository();

    /**
     * Cancels the current chain. Called before a new chain replaces it and when the view model is
     * cleared, so at most one chain runs at a time.
     */
    private void disposable() {
        if (disposable == null) {
            return;
        }
        if (!disposable.isDisposed()) {
            disposable.dispose();
            // The trace is uploaded only when the subscription was still live, so releasing a
            // chain that already finished reports no failure.
            AcTraceManager.getInstance().upload(getSourceInfo(), AccountLogoutTrace.stepDisposeResult("fail", String.valueOf(-322084), "logout disposed"));
        }
        // Cleared so that a repeated call returns early at the null check.
        disposable = null;
    }

    public AcLogoutMainActivity getContext() {
        return mContext;
    }

    public FindPhoneSwitchStatusBean getFindPhoneInfo() {
        return findPhoneSwitchInfo;
    }

    public String getFromId() {
        return fromId;
    }

    public MutableLiveData<AcLogoutStepResult> getResultLiveData() {
        return mResultLiveData;
    }

    public String getSceneId() {
        return mSceneId;
    }

    public AcSourceInfo getSourceInfo() {
        return mSourceInfo;
    }

    public String getTicket() {
        return mTicket;
    }

    public AcUserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Created again on each logout call and null before the first one, so steps should only read
     * it once logout has started.
     */
    private AcWalletCardHelper walletCardHelper;

    public AcWalletCardHelper getWalletCardHelper() {
        return walletCardHelper;
    }

    public boolean isClearData() {
        return isClearData;
    }

    public boolean isFreePassword() {
        return isFreePassword;
    }

    public boolean isOpenVerEngine() {
        return isOpenVerEngine;
    }

    /**
     * Returns false when no ICoreProvider is registered in ServiceHub. It returns true only when
     * the provider's invalid info reports the token as invalid, and the outcome is logged either
     * way.
     */
    public boolean isTokenInvalid() {
        boolean isTokenInvalid = false;
        ICoreProvider provider = ServiceHub.getInstance().getService(ICoreProvider.class);
        if (null != provider){
            if (provider.getInValidInfo().isTokenInvalid()) {
                isTokenInvalid = true;
            }
        }
        AccountLogUtil.i(TAG, "checkNeedPassword isTokenInvalid=" + isTokenInvalid);
        return isTokenInvalid;
    }

    public void logout(AcLogoutMainActivity activity) {
        // The activity and source info must be stored before any step runs, because steps receive
        // this view model and the trace start just below reads the source info back through
        // getContext.
        mContext = activity;
        mSourceInfo = activity.getSourceInfo();
        AcTraceManager.getInstance().startTrace(getContext().getSourceInfo(), "LO");
        // A fresh helper per logout, built from the source info stored one line above.
        walletCardHelper = new AcWalletCardHelper(mSourceInfo, "unknown");
        // Any previous chain is disposed before the field is overwritten; otherwise its
        // subscription would be lost and it would keep running alongside the new one.
        disposable();
        // This seed result feeds the first step. Each map step returns its result directly. Each
        // flatMap step wraps a callback-based step in an Observable that emits the single callback
        // result and then completes, so the next step starts only after that callback fires. The
        // stream's element type follows whatever each step emits, for example the complete and
        // verify results, and the next step receives that type.
        final AcLogoutStepResult initResult = new AcLogoutStepResult(true, false, -322034, "step start");
        // each step runs on the background thread; the end step is delivered on the main thread
        disposable =
                Observable.just(initResult)
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .map(it -> new AcLogoutStepInitData().start(this, it))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .map(it -> new AcLogoutStepInvalid().start(this, it))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .map(it -> new AcLogoutStepUserinfo().start(this, it))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .flatMap(it -> Observable.create((ObservableEmitter<AcLogoutStepResult> o) -> new AcLogoutStepBindPhone().start(this, it, r -> { o.onNext(r); o.onComplete(); })))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .flatMap(it -> Observable.create((ObservableEmitter<AcLogoutStepResult> o) -> new AcLogoutStepRemind().start(this, it, r -> { o.onNext(r); o.onComplete(); })))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .map(it -> new AcLogoutStepProtect().start(this, it))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .flatMap(it -> Observable.create((ObservableEmitter<AcLogoutStepResult> o) -> new AcLogoutStepWallet().start(this, it, r -> { o.onNext(r); o.onComplete(); })))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .flatMap(it -> Observable.create((ObservableEmitter<AcLogoutStepResult> o) -> new AcLogoutStepCloudTip().start(this, it, r -> { o.onNext(r); o.onComplete(); })))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .flatMap(it -> Observable.create((ObservableEmitter<AcLogoutCompleteStepResult> o) -> new AcLogoutStepComplete().start(this, it, r -> { o.onNext(r); o.onComplete(); })))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .flatMap(it -> Observable.create((ObservableEmitter<AcLogoutVerifyStepResult> o) -> new AcLogoutStepVerify().start(this, it, r -> { o.onNext(r); o.onComplete(); })))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .map(it -> new AcLogoutStepFindPhone().start(this, it))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .map(it -> new AcLogoutStepApi().start(this, it))
                        .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.from(AccountAppExecutors.get().backgroundThread()))
                        .map(it -> new AcLogoutStepClearData().start(this, it))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(it -> new AcLogoutStepEnd().start(this, it));
    }

    /**
     * The chain is disposed here so that steps still pending on the background executor stop once
     * the view model is destroyed.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        disposable();
    }

    /**
     * Each call returns a new LiveData that receives exactly one value, the repository response.
     * postValue is used because the value is produced on the network executor, not the main
     * thread.
     */
    public LiveData<AcNetResponse<Object, Object>> requestRemoveProtectApply(AcSourceInfo sourceInfo) {
        MutableLiveData<AcNetResponse<Object, Object>> liveData = new MutableLiveData<>();
        AccountAppExecutors.get().networkThread().execute(() -> liveData.postValue(mAcProtectRepository.requestRemoveProtectApply(sourceInfo)));
        return liveData;
    }

    public void setClearData(boolean clearData) {
        isClearData = clearData;
    }

    public void setFindPhoneInfo(FindPhoneSwitchStatusBean findPhoneSwitchInfo) {
        this.findPhoneSwitchInfo = findPhoneSwitchInfo;
    }

    public void setFreePassword(boolean freePassword) {
        isFreePassword = freePassword;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setIsOpenVerEngine(boolean isOpenVerEngine) {
        this.isOpenVerEngine = isOpenVerEngine;
    }

    /**
     * For example, a URL ending in "?sceneId=abc" stores "abc". With Android's Uri, a URL that has
     * no sceneId parameter makes getQueryParameter return null, which then overwrites the empty
     * default.
     */
    public void setSceneId(String url) {
        Uri uri = Uri.parse(url);
        mSceneId = uri.getQueryParameter(SCENEID);
    }

    public void setTicket(String ticket) {
        mTicket = ticket;
    }

    public void setUserInfo(AcUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
