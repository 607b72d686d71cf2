/*
 * Checks whether the stored login is still valid and reports the outcome to the parent fragment
 * manager as fragment results. startCheck marks the login status "-1", clears a stored refresh
 * date and queries user info. The response sets a "page_type" result. After the fragment reaches
 * onCreate, two view-model streams are observed. diffLoginLiveData either posts a
 * "token_invalid_result" directly or starts a find-phone status query, whose integer result picks
 * between the launcher and that result. resetTokenLiveData saves status "1" and posts a success
 * result. The view model is scoped to the host activity, so its LiveData and refreshing flag can
 * be shared beyond this fragment.
 */
package com.platform.usercenter.observer;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.log.Logger2;
import com.jalrovik.storage.PreferenceUtil;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.storage.table.AccountInfo;
import com.platform.usercenter.account.storage.table.UpdateLoginStatus;
import com.platform.usercenter.api.IDiffProvider;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.data.LocalSimCardBean;
import com.platform.usercenter.data.QueryUserinfoTokenBean;
import com.platform.usercenter.data.TokenInvalidBean;
import com.platform.usercenter.utils.PhoneNumberUtil;
import com.platform.usercenter.viewmodel.RefreshTokenViewModel;

import java.util.List;

/**
 * @Description: 登录态失效检测
 */
public class TokenInvalidationObserver implements DefaultLifecycleObserver {
    /**
     * Kept as fields so each stream is observed through one fixed Observer instance rather than a
     * new lambda per call.
     */
    private final Observer<Resource<QueryUserinfoTokenBean.Response>> tokenObserver = this::handleUserInfoResult;
    private final Observer<Resource<Integer>> bindObserver = this::dispatchBindResult;
    /**
     * Read once at construction; later changes in the provider are not seen by onOpenChanged.
     */
    private final boolean isOpen;
    private final IDiffProvider diffProvider;
    private final AccountInfo accountInfo;
    private Fragment fragment;
    private RefreshTokenViewModel viewModel;
    /**
     * Created lazily on the first diffLoginLiveData emission that finds isOpen false, then reused
     * for later emissions.
     */
    private IFindPhone findPhone;
    private final ActivityResultLauncher<Boolean> launcher;

    /**
     * The fragment must already be attached, because requireActivity throws IllegalStateException
     * otherwise.
     */
    public TokenInvalidationObserver(@NonNull ViewModelProvider.Factory factory,@NonNull  AccountInfo accountInfo, @NonNull  Fragment fragment,@NonNull IDiffProvider diffProvider,
                                     @NonNull ActivityResultLauncher<Boolean> launcher) {
        this.accountInfo = accountInfo;
        this.fragment = fragment;
        this.diffProvider = diffProvider;
        this.isOpen = diffProvider.isDiffEnabled();
        viewModel = ViewModelProviders.of(this.fragment.requireActivity(), factory).get(RefreshTokenViewModel.class);
        this.launcher = launcher;
        // Registration comes last because addObserver brings the observer up to the lifecycle's
        // current state, so onCreate may run right here and needs viewModel already set.
        this.fragment.getLifecycle().addObserver(this);
    }

    /**
     * Success with data 3 launches with true when the view model is refreshing, otherwise posts a
     * result with the second flag set; any other success value launches with false. Error launches
     * with false only for data 2 and posts the result otherwise. A status that is neither success
     * nor error does nothing.
     */
    private void handleBindResult(Resource<Integer> resource) {
        if (Resource.isSuccess(resource.status) && resource.data != null) {
            Logger2.info("TokenInvalidationObserver", "bindResult.data " + resource.data + ",isFrozenAccountLogout:" + viewModel.refreshing);
            if ((resource.data == 3 && viewModel.refreshing)) {
                launcher.launch(true);
            } else if (resource.data == 3) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("token_invalid_result", new TokenInvalidBean(false, true, false, false));
                fragment.getParentFragmentManager().setFragmentResult("token_invalid_result", bundle);
            } else {
                launcher.launch(false);
            }
        } else if (Resource.isError(resource.status)) {
            // Missing error data becomes -1, so a null payload takes the posting branch rather
            // than the launcher.
            int status = -1;
            if (resource.data != null) {
                status = resource.data;
            }
            Logger2.warn("TokenInvalidationObserver", "fp is connect fail, not install fp = " + status);
            if (status == 2 ){
                launcher.launch(false);
            }else{
                Bundle bundle = new Bundle();
                bundle.putParcelable("token_invalid_result", new TokenInvalidBean(false, true, false, false));
                fragment.getParentFragmentManager().setFragmentResult("token_invalid_result", bundle);
            }
        }
    }

    private void dispatchBindResult(Resource<Integer> resource) {
        handleBindResult(resource);
    }


    /**
     * Success with data stores the response and posts a "page_type" derived from the bound
     * contacts; error shows the message and posts an empty result. A success carrying null data
     * matches neither branch and posts nothing.
     */
    private void handleUserInfoResult(Resource<QueryUserinfoTokenBean.Response> resource) {
        if (Resource.isSuccess(resource.status)) {
            if (resource.data != null) {
                // Publishes the response through the shared view model so other observers of
                // queryTokenLiveData receive it.
                viewModel.queryTokenLiveData.setValue(resource.data);
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(resource.data.boundMobile)) {
                    String mobile = resource.data.boundMobile;
                    List<LocalSimCardBean> localSimCardList = PhoneNumberUtil.getSimInfo(fragment.requireContext());
                    boolean isSimChange = false;
                    for (LocalSimCardBean localSimCardBean : localSimCardList) {
                        // Suffix match, so a SIM number "+11234" matches a bound mobile "1234".
                        if (localSimCardBean.mPhone.endsWith(mobile)) {
                            isSimChange = true;
                            break;
                        }
                    }
                    // The expiry cause is checked before the SIM match, so a "VIA_SELF_FREEZE"
                    // cause gives "unfreeze_token" even when a SIM matches.
                    if (TextUtils.equals("VIA_RESET_PASSWORD_REFRESH_TOKEN", resource.data.expiredCauseCode)) {
                        bundle.putString("page_type", "reset_password_refresh_token");
                    } else if (TextUtils.equals("VIA_SELF_FREEZE", resource.data.expiredCauseCode)) {
                        bundle.putString("page_type", "unfreeze_token");
                    } else if (isSimChange) {
                        bundle.putString("page_type", "one_key_token");
                    } else {
                        bundle.putString("page_type", "MOBILE");
                    }
                } else {
                    if (!TextUtils.isEmpty(resource.data.boundEmail)) {
                        bundle.putString("page_type", "only_bind_mail");
                    } else {
                        bundle.putString("page_type", "not_bind");
                    }
                }
                fragment.getParentFragmentManager().setFragmentResult("page_type", bundle);
                return;
            }
        }
        if (Resource.isError(resource.status)) {
            //弹出errorToast
            Logger2.info("TokenInvalidationObserver", "error " + resource.code + resource.message);
            ToastUtil.showToast(fragment.requireContext(), resource.message);
            // An empty bundle still reaches the "page_type" listener, just without the "page_type"
            // key.
            fragment.getParentFragmentManager().setFragmentResult("page_type", Bundle.EMPTY);
        }
    }

    /**
     * The emitted Boolean is not read; only the isOpen value captured at construction decides the
     * path.
     */
    private void onOpenChanged(LifecycleOwner owner, Boolean open) {
        Logger2.info("TokenInvalidationObserver", "is_open " +  this.isOpen);
        if (this.isOpen) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("token_invalid_result", new TokenInvalidBean(false, false, true, false));
            fragment.getParentFragmentManager().setFragmentResult("token_invalid_result", bundle);
            return;
        }
        if (findPhone == null) {
            findPhone = diffProvider.createFindPhone(fragment.getLifecycle());
        }
        // Each emission starts another find; the one observer is added once, so each bind result
        // is handled once.
        findPhone.getFindStatus().observe(owner, bindObserver);
    }

    /**
     * Any emission counts as success: status "1" is saved for the account before the result with
     * the first flag set is posted.
     */
    private void onRefreshSucceeded(Boolean success) {
        viewModel.saveLoginStatus(new UpdateLoginStatus(accountInfo.getSsoid(), "1"));
        Bundle bundle = new Bundle();
        bundle.putParcelable("token_invalid_result", new TokenInvalidBean(true, false, false, false));
        fragment.getParentFragmentManager().setFragmentResult("token_invalid_result", bundle);
    }

    /**
     * The check token is the primary token unless it is empty, in which case the refresh ticket is
     * sent in both positions. The preference reset and the "-1" status are written before the
     * query starts, and each call adds tokenObserver to whatever LiveData queryUserinfoToken
     * returns.
     */
    public void startCheck() {
        Logger2.info("TokenInvalidationObserver", "start");
        final String userName = accountInfo.getSsoid();
        final String refreshToken = accountInfo.getRefreshTicket();
        final String primaryToken = accountInfo.getPrimaryToken();
        final String checkToken = TextUtils.isEmpty(primaryToken) ? refreshToken : primaryToken;
        PreferenceUtil.setLong(fragment.requireContext(), "key_last_refresh_secondarytoken_date", 0L);
        viewModel.saveLoginStatus(new UpdateLoginStatus(userName, "-1"));
        viewModel.queryUserinfoToken(userName, refreshToken, checkToken)
                .observe(fragment, this.tokenObserver);
    }

    /**
     * The owner here is the fragment this observer registered on, so both subscriptions end with
     * the fragment's lifecycle.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        viewModel.diffLoginLiveData.observe(owner, open -> this.onOpenChanged(owner, open));
        viewModel.resetTokenLiveData.observe(owner, this::onRefreshSucceeded);
    }

}
