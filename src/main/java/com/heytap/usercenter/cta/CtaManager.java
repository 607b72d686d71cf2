/*
 * Tracks whether the user has accepted the CTA agreement and any later revised version, and shows
 * the dialogs that ask for, re-ask for or withdraw that consent. Two in-memory flags, loaded by
 * init and changed by the accept, force and revoke paths, together decide isPassCta. Dialog
 * results arrive as LiveData and are chained with Transformations.switchMap. Accepting records the
 * agreement, sends a remote log, and posts the outcome on the "cta_status_event" bus. Outside the
 * exp build, initListener also reopens the revised agreement when the policy changes and asks a
 * newly logged-in account that has not agreed to agree.
 */
package com.heytap.usercenter.cta;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.jalrovik.app.AppContext;
import com.jalrovik.config.BuildFlags;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.log.Logger2;
import com.jalrovik.policy.PrivacyPolicyManager;
import com.jalrovik.util.IdEncoder;
import com.heytap.usercenter.cta.common.api.CtaCommonViewActivity;
import com.heytap.usercenter.cta.common.api.ICtaCheck;
import com.heytap.usercenter.cta.common.api.ICtaContentProvider;
import com.heytap.usercenter.cta.common.log.bean.CtaLogOperationType;
import com.heytap.usercenter.cta.common.log.viewmodel.CtaLogViewModel;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyArchives;
import com.heytap.usercenter.cta.common.trace.TraceCtaCategory;
import com.heytap.usercenter.cta.common.trace.TraceCtaUpload;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.api.iprovider.IInnerCtaProvider;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Exposed through ARouter at this path, so callers can get it by routing as well as through
 * getInstance.
 */
@Route(path = "/cta/innerProvider")
public class CtaManager implements IInnerCtaProvider {
    private static final String TAG = "ICommonCtaProviderImpl";
    private static CtaManager INSTANCE = null;

    /**
     * Whether the base agreement is accepted; it picks which dialog showCtaView opens.
     */
    private boolean mIsPassCta;
    /**
     * Whether the latest revised agreement is accepted; the exp build sets it to true in init.
     */
    private boolean mIsPassAlterCta;

    /**
     * Returns null in the exp build, so a caller that uses the result must check for null;
     * wrapCtaResult ignores the result.
     */
    private LiveData<Boolean> ctaLog(CtaLogOperationType operationType) {
        if (BuildFlags.sIsExp) {
            return null;
        } else {
            Logger2.info(TAG,"uploadRemoteCtaLog:" + operationType);
            CtaLogViewModel ctaLogViewModel = new CtaLogViewModel();
            return ctaLogViewModel.uploadRemoteCtaLog(operationType);
        }

    }

    public static CtaManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CtaManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CtaManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 监听登录，未同意过的账号需要重新弹协议
     */
    private void listenerAccountLogin(Context context) {
        // The callbacks can only be registered on an Application, so any other Context quietly
        // leaves the login check off.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {}

                @Override
                public void onActivityStarted(@NonNull Activity activity) {}

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // Only screens marked with ICtaCheck are checked, and only once both
                    // agreements are accepted, so this never stacks on a dialog that is still
                    // pending.
                    if (activity instanceof ICtaCheck && mIsPassCta && mIsPassAlterCta) {
                        AccountAgent.requestAccountId(AppContext.context, it -> {
                            if (TextUtils.isEmpty(it)) {
                                return;
                            }
                            String showId = IdEncoder.encode(it);
                            // The set holds encoded ids of accounts that have agreed;
                            // syncAlterCtaInfo adds to it, and an empty set is the default when
                            // nothing is stored yet.
                            Set<String> ctaIdSet = (Set<String>) BsSpHelper.getSpValue(activity, "cta_account_id_set", new HashSet<String>(), Set.class);
                            if (ctaIdSet.contains(showId)) {
                                // 该用户已经同意过
                                return;
                            }
                            // 该用户没有同意过
                            UcCta ucCta = new UcCta();
                            Logger2.info(TAG, "revokeCta");
                            // Stored consent is withdrawn before the agreement screen opens for
                            // this account, so it has to agree again.
                            ucCta.revokeCta();
                            CtaCommonViewActivity.launch(activity, showId);
                        });
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {}

                @Override
                public void onActivityStopped(@NonNull Activity activity) {}

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {}

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {}
            });
        }
    }

    /**
     * 监听协议变更
     */
    private void listenerPrivacyChange() {
        final UcCta ucCta = new UcCta();
        CtaPrivacyArchives archives = new CtaPrivacyArchives();
        PrivacyPolicyManager.getInstance().fetchPolicyVersion(privacyPolicyVersionResult -> {
            // Nothing is reopened unless the stored state says the revised agreement was already
            // passed, and the policy fetch succeeded with a non-null map.
            if (ucCta.isPassAlterCta()) {
                if (privacyPolicyVersionResult.isSuccess()) {
                    Object privacyPolicyInfoMap = privacyPolicyVersionResult.data;
                    if (privacyPolicyInfoMap != null) {
                        if (archives.checkCtaPrivacyIsAlter((Map) privacyPolicyInfoMap)) {
                            ucCta.openAlterCta();
                        }
                    }
                }

            }
        });
    }

    private void syncAlterCtaInfo() {
        // Set before the exp-build return, so even the exp build counts the base agreement as
        // accepted here.
        mIsPassCta = true;
        if (BuildFlags.sIsExp) {
            Logger2.warn(TAG, "syncAlterCtaInfo sIsExp");
            return;
        }
        // The account id comes back later through a callback, so the lines after this block run
        // without waiting for it.
        AccountAgent.requestAccountId(AppContext.context, accountId -> {
            if (!TextUtils.isEmpty(accountId)) {
                String showId = IdEncoder.encode(accountId);
                Set<String> ctaUserSet = (Set<String>) BsSpHelper.getSpValue(AppContext.context, "cta_account_id_set", new HashSet<String>(), Set.class);
                // The stored set is copied and the copy is added to and saved, leaving the set
                // that was read unchanged.
                Set<String> sets = new HashSet<>(ctaUserSet);
                sets.add(showId);
                BsSpHelper.setSpValue(AppContext.context, "cta_account_id_set", sets);// 持久化
            }
        });
        CtaPrivacyArchives archives = new CtaPrivacyArchives();
        // Saves the current policy data, which checkCtaPrivacyIsAlter later compares against to
        // spot a revision.
        archives.storePrivacys();
        mIsPassAlterCta = true;
        new UcCta().passAlterCta();
    }



    /**
     * The single end point for every accept or decline answer: it sends the button trace, saves
     * state and logs only on accept, always posts to the bus, and hands back the same value at
     * once.
     */
    private LiveData<Boolean> wrapCtaResult(TraceCtaCategory traceCtaCategory,
                                            final boolean result) {
        new TraceCtaUpload().traceCtaBtn(traceCtaCategory, result);
        if (result) {
            // 本地信息
            syncAlterCtaInfo();
            ctaLog(CtaLogOperationType.AGREE);

        }
        LiveEventBus.get("cta_status_event", Boolean.class).post(result);

        MutableLiveData<Boolean> res = new MutableLiveData<>();
        res.setValue(result);
        return res;
    }



    /**
     * Marks both agreements as accepted without showing a dialog, then runs the same save as a
     * user accept and tells listeners true.
     */
    public void forcePassCta() {
        new UcCta().passCta();
        mIsPassCta = true;
        mIsPassAlterCta = true;
        syncAlterCtaInfo();
        LiveEventBus.get("cta_status_event", Boolean.class).post(true);
    }

    public int getCtaStatus() {
        // Maps isPassCta to 1 or 0.
        return isPassCta() ? 1 : 0;
    }

    /**
     * Must run before isPassCta or showCtaView are used, because both fields start false until it
     * loads them.
     */
    public void init(Context context) {
        final UcCta ucCta = new UcCta();
        mIsPassCta = ucCta.isPassCta();
        mIsPassAlterCta = BuildFlags.sIsExp ? true : ucCta.isPassAlterCta();
        Logger2.info(TAG,"mIsPassCta:" + mIsPassCta + " mIsPassAlterCta:" + mIsPassAlterCta);
    }

    public void initListener(Context context) {
        // The exp build registers neither the policy-change listener nor the login check.
        if (!BuildFlags.sIsExp) {
            listenerPrivacyChange();
            listenerAccountLogin(context);
        }
    }

    public boolean isPassCta() {
        return mIsPassCta && mIsPassAlterCta;
    }


    /**
     * 撤回CTA
     */
    public LiveData<Boolean> revokeCta() {
        // In the exp build ctaLog gives null and the branch below returns true at once, without
        // touching stored or in-memory state.
        LiveData<Boolean> liveData = ctaLog(CtaLogOperationType.CANCEL);
        if (liveData == null) {
            MutableLiveData<Boolean> booleanMutableLiveData = new MutableLiveData<>();
            booleanMutableLiveData.postValue(true);
            return booleanMutableLiveData;
        } else {
            return Transformations.switchMap(liveData, new Function<Boolean, LiveData<Boolean>>() {
                @Override
                public LiveData<Boolean> apply(Boolean input) {
                    MutableLiveData<Boolean> res = new MutableLiveData<>();
                    // Stored consent and mIsPassCta are cleared only if the remote log returned
                    // true; mIsPassAlterCta is left as it is.
                    if (input) {
                        new UcCta().revokeCta();
                        mIsPassCta = false;
                    }
                    res.setValue(input);
                    return res;
                }
            });
        }
    }

    /**
     * 展示撤回CTA的弹窗
     */
    public LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager) {
        // Dialog text comes from the ARouter-registered content provider; the revoke dialog
        // changes no state here and only traces the choice.
        ICtaContentProvider provider = (ICtaContentProvider) ARouter.getInstance().build("/ctaContent/cta_content").navigation();
        LiveData<Boolean> liveDataResult = new UcCta().showCtaRevokeView(fragmentManager, provider.getRevokeCtaContent());
        //埋点
        final TraceCtaUpload ctaUpload = new TraceCtaUpload();
        ctaUpload.traceCtaPage(TraceCtaCategory.REVOKEVIEW);

        return Transformations.switchMap(liveDataResult, new Function<Boolean, LiveData<Boolean>>() {
            @Override
            public LiveData<Boolean> apply(Boolean input) {
                ctaUpload.traceCtaBtn(TraceCtaCategory.REVOKEVIEW, input);
                MutableLiveData<Boolean> res = new MutableLiveData<>();
                res.setValue(input);
                return res;
            }
        });
    }

    public LiveData<Boolean> showCtaView(FragmentManager fragmentManager) {
        UcCta ucCta = new UcCta();

        ICtaContentProvider provider = (ICtaContentProvider) ARouter.getInstance().build("/ctaContent/cta_content").navigation();
        LiveData<Boolean> liveDataResult;
        //埋点
        final TraceCtaUpload ctaUpload = new TraceCtaUpload();

        final boolean isUpdate;
        TraceCtaCategory category;
        // A user who has never accepted sees the base agreement; one who has sees the revised one,
        // which is the only case that can lead to the stay dialog.
        if (!mIsPassCta) {
            isUpdate = false;
            category = TraceCtaCategory.CTAVIEW;
            liveDataResult = ucCta.showCtaView(fragmentManager, provider.getCtaContent());
        } else {
            isUpdate = true;
            category = TraceCtaCategory.ALTERCTAVIEW;
            liveDataResult = ucCta.showCtaAlterView(fragmentManager, provider.getAlterCtaContent());
        }
        ctaUpload.traceCtaPage(category);
        final TraceCtaCategory finalCategory = category;

        return Transformations.switchMap(liveDataResult, new Function<Boolean, LiveData<Boolean>>() {
            @Override
            public LiveData<Boolean> apply(Boolean input) {
                // Example: a user who had accepted declines the revised agreement (isUpdate true,
                // input false). The stay dialog opens, and if they then agree,
                // wrapCtaResult(STAYVIEW, true) saves consent and gives true.
                if (isUpdate && !input) {
                    // 拒绝更新协议，切换到挽留弹窗
                    //埋点
                    ctaUpload.traceCtaBtn(finalCategory, false);

                    LiveData<Boolean> liveData = ucCta.showCtaStayView(fragmentManager, provider.getStayCtaContent());
                    //埋点
                    ctaUpload.traceCtaPage(TraceCtaCategory.STAYVIEW);
                    return Transformations.switchMap(liveData, new Function<Boolean, LiveData<Boolean>>() {
                        @Override
                        public LiveData<Boolean> apply(final Boolean stayViewInput) {
                            return wrapCtaResult(TraceCtaCategory.STAYVIEW, stayViewInput);
                        }
                    });
                } else {
                    // A first-time answer, or an accept of the revision, goes straight to
                    // wrapCtaResult under the category of the dialog that was shown.
                    return wrapCtaResult(finalCategory, input);
                }
            }
        });
    }

    /**
     * Observes with the activity as lifecycle owner, so results stop arriving once it is
     * destroyed; true becomes 1 and false becomes 0.
     */
    public LiveData<Integer> showCtaView(AppCompatActivity activity) {
        MutableLiveData<Integer> booleanMutableLiveData = new MutableLiveData<>();
        showCtaView(activity.getSupportFragmentManager()).observe(activity, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                booleanMutableLiveData.postValue(aBoolean ? 1 : 0);
            }
        });
        return booleanMutableLiveData;
    }
}
