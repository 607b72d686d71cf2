/*
 * Hosts a card view that shows the user card and a sign-in button, and it observes the fragment's
 * lifecycle. The card delivers account results through a callback that holds this holder only
 * through a soft reference, and that reference is cleared when the fragment is destroyed. A
 * logged-in result triggers refreshCard, which sets the nameplate from a stored identification
 * flag and points the button at the first content entry of the last bound bean. bindData stores
 * the bean and calls refreshCard itself only once some result has already arrived and the user is
 * logged in; until then the button stays hidden.
 */
package com.platform.usercenter.vip.ui.mine.holder;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.app.AppContext;
import com.jalrovik.cta.CtaHelper;
import com.jalrovik.log.Logger2;
import com.jalrovik.report.ReportParams;
import com.jalrovik.report.CtaReporter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.vip.sdk.mvvm.model.data.VIPAccount;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.heytap.vip.sdk.mvvm.model.net.callback.VipAccountResultCallback;
import com.heytap.vip.sdk.mvvm.view.ui.GameVipCard;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.MineListVo;
import com.platform.usercenter.vip.ui.home.holder.BaseVH;
import com.platform.usercenter.vip.ui.mine.adapter.VipMineListAdapter;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;

import retrofit2.Call;

/**
 * UserCard
 */
public class VipUserCardHolder extends BaseVH<MineListVo.SignButtonBean> implements DefaultLifecycleObserver {
    private GameVipCard vipCard;
    private MineListVo.SignButtonBean signButtonBean;
    private Fragment fragment;
    private CardResultCallback callback;
    /**
     * Set to true by the first refreshCard call and never reset.
     */
    private boolean accountResultArrived;

    public VipUserCardHolder(Fragment fragment, View itemView) {
        super(fragment.getContext(), itemView);
        this.fragment = fragment;

        // Registering here is what lets onDestroy cut the callback's link to this holder.
        fragment.getLifecycle().addObserver(this);
    }

    private void bindSignInClick() {
        // Default handler, which asks for login if needed. Every bind reinstalls it, and
        // refreshCard replaces it with the item's link handler when content exists.
        vipCard.setSignInBtnClickListener(VipUserCardHolder::onSignInClick);

        //上报
        CtaReporter.report(ReportParams.pageParams("personal_center", ""));
    }

    /**
     * Being static, it keeps no reference to the holder.
     */
    private static void onSignInClick(View view) {
        if (!AccountAgent.isLogin(AppContext.context, "")) {
            AccountAgent.reqSignInAccount(AppContext.context, null, null);
        }

        //上报
        CtaReporter.report(ReportParams.buttonParams(
            "personal_center_btn", "", ""));
    }

    private void onSignInItemClick(MineListVo.SignButtonBean.Contents item, View view) {
        VipMineListAdapter.openLink(context, item.linkInfo);

        //上报
        CtaReporter.report(ReportParams.linkParams("", item.linkInfo));
    }

    @SuppressLint("ResourceType")
    private void refreshCard() {
        // Set before the fragment check, so later binds call refreshCard even if this call stops
        // early.
        accountResultArrived = true;
        if (fragment.isDetached() || !fragment.isAdded()) {
            Logger2.info("VipUserCardHolder", "mFragment == null");
            return;
        }

        boolean identificationStatus = (boolean) BsSpHelper.getSpValue(
            AppContext.context, "identificationStatus", true, boolean.class);
        // Passes the negation of the stored flag; because the flag defaults to true, nothing
        // stored means false is passed.
        vipCard.setVipNameplateView(!identificationStatus);

        // Without any content entry, the button is hidden and keeps whatever click listener it
        // had.
        if (signButtonBean == null || signButtonBean.getContents() == null
            || signButtonBean.getContents().size() == 0) {
            Logger2.info("VipUserCardHolder", "user card data is valid");
            vipCard.hideSignInBtn();
            return;
        }

        //执行签到剩下的逻辑
        MineListVo.SignButtonBean.Contents item =
            (MineListVo.SignButtonBean.Contents) signButtonBean.getContents().get(0);
        vipCard.setSignInBtnText(item.btnText);
        vipCard.setSignInBtnClickListener(view -> onSignInItemClick(item, view));
    }

    @Override
    protected void initViews() {
        vipCard = itemView.findViewById(R.id.ucvip_portal_mine_fragment_rv_user_card);
        vipCard.hideSignInBtn();

        // One callback per holder, created when the views are looked up.
        callback = new CardResultCallback(this);
        vipCard.setCardDataResultCallback(callback);
    }

    @Override
    public void bindData(MineListVo.SignButtonBean bean) {
        // Stored for the next refreshCard; the card is redrawn here only when an account result
        // has already arrived and the user is still logged in.
        this.signButtonBean = bean;
        bindSignInClick();
        if (accountResultArrived && AccountAgent.isLogin(AppContext.context, "")) {
            refreshCard();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // After this, later account results reach no holder, because get() returns null.
        if (callback != null && callback.holder != null) {
            //释放持有
            callback.holder.clear();
        }
    }

    /**
     * These overrides only delegate to the default no-op methods.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    private static class CardResultCallback implements VipAccountResultCallback {
        public Reference<VipUserCardHolder> holder;

        public CardResultCallback(VipUserCardHolder holder) {
            this.holder = new SoftReference<>(holder);
        }

        @Override
        public void onVipAccountResult(VIPAccount vipAccount) {
            // Results for a logged-out or null account are ignored, and errors are only logged.
            if (vipAccount != null && vipAccount.isLogin) {
                if (holder != null && holder.get() != null) {
                    holder.get().refreshCard();
                }
            }
        }

        @Override
        public void onVipOperationResult(VIPCardOperationResult vipCardOperationResult) {
        }

        @Override
        public void onError(Call<?> call, Throwable t, String description) {
            Logger2.error("VipUserCardHolder", t.getMessage());
        }

        @Override
        public void onCTACallback() {
            CtaHelper.handleCta(this);
        }
    }
}
