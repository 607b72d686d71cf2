/*
 * Starts a third-party authorization flow when the fragment is created, reading a ThirdPreAuthBean
 * from its arguments under "third_pre_auth". Without that bean it logs a background event and
 * removes itself. Otherwise it logs a page view and builds a chain of handlers from the classes
 * that LoginChainManager lists for the bean's third-party type. It runs that chain with the
 * fragment-scoped ThirdBindViewModel, whose saved step and start parameters decide between
 * resuming and starting fresh. Finally it observes the activity-wide LoginRegisterGlobalViewModel
 * state.
 */
package com.jalrovik.thirdbind;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.jalrovik.loginchain2.LoginRegisterChainCallback;
import com.jalrovik.loginchain2.LoginChainManager;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.family.FamilyMemberObserver;
import com.jalrovik.account.FindPhoneCallbacks;
import com.jalrovik.cloud.CommonHelper;
import com.jalrovik.strings.StringOutlines;
import com.jalrovik.log.Logger2;
import com.jalrovik.loginchain.ChainHelper;
import com.jalrovik.loginchain.ProcessHandler;
import com.jalrovik.loginchain.PasskeyContext;
import com.jalrovik.signin3.BaseTraceFragment;
import com.jalrovik.signin4.LoginRegisterGlobalViewModel;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.jalrovik.statistics.StatisticsTracker;
import com.jalrovik.loginregister.ThirdBindViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.sign.third.bean.ThirdBindStartParam;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 三方授权页面
 */
public class ThirdAuthFragment extends BaseTraceFragment {
    /**
     * Assigned at the end of chain setup in onCreate; it stays null when the fragment removes
     * itself for missing arguments.
     */
    public ChainHelper chainManager = null;
    /**
     * Scoped to this fragment, so its step and startParam outlive recreation and stop the chain
     * from starting twice.
     */
    public ThirdBindViewModel authViewModel;
    public CommonHelper authPresenter;
    /**
     * Null when there are no arguments or no value under "third_pre_auth".
     */
    public ThirdPreAuthBean preAuthBean;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Logger2.info("AccountThirdAuthFragment", "getArguments != null");
            preAuthBean = (ThirdPreAuthBean) getArguments().getSerializable("third_pre_auth");
        }

        if (preAuthBean == null) {
            AcSourceInfo sourceInfo = getSourceInfo();
            HashMap map = CallbackHelper.createMap("log_tag", "account_login_register", 3,
                    "event_id", "third_auth_no_args");
            map.put("type", "background");
            StatisticsTracker.Holder.INSTANCE.track(sourceInfo,
                    null,
                    Collections.unmodifiableMap(map));
            // commitAllowingStateLoss lets the removal proceed even after state has been saved.
            // The return skips all chain setup, so authViewModel and chainManager stay null.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }

        AcSourceInfo pageSourceInfo = getSourceInfo();
        String thirdTypeId = preAuthBean.getThirdTypeId();
        HashMap pageMap = CallbackHelper.createMap("log_tag", "account_login_register", 4,
                "event_id", "third_auth_page");
        pageMap.put("type", "view");
        pageMap.put("third_type", thirdTypeId);
        StatisticsTracker.Holder.INSTANCE.track(pageSourceInfo,
                null,
                Collections.unmodifiableMap(pageMap));

        authPresenter = new CommonHelper();
        authViewModel = ViewModelProviders.of(this).get(ThirdBindViewModel.class);
        Logger2.info("AccountThirdAuthFragment", "getStartAuthStatus observe");
        // 确定流程
        LoginChainManager loginChainManager = LoginChainManager.Holder.INSTANCE;
        String chainTypeId = preAuthBean.getThirdTypeId();
        LoginRegisterViewModel chainViewModel = authViewModel;
        ArrayList<ProcessHandler<PasskeyContext, LoginRegisterViewModel>> presenters = new ArrayList<>();
        // Handler classes are looked up by the third-party type id. A type with no entry leaves
        // the handler list empty and logs a message.
        Class[] presenterClasses = (Class[]) loginChainManager.thirdPartyChainConfigs.get(chainTypeId);
        if (presenterClasses != null) {
            for (Class presenterClass : presenterClasses) {
                // Each class is built through its no-argument constructor. One that fails is
                // logged and skipped, and the remaining handlers keep their configured order.
                try {
                    presenters.add((ProcessHandler) presenterClass.newInstance());
                } catch (Exception e) {
                    FindPhoneCallbacks.logErrorFromException(e,
                            new StringBuilder("createLoginThirdChain chainProcessViewPresenter.newInstance() type=")
                                    .append(chainTypeId).append(",chainProcessViewPresenter:").append(presenterClass)
                                    .append(",exeption "),
                            "LoginRegisterProcessChainMgr");
                }
            }
        } else {
            StringOutlines.logConcat("createLoginThirdChain chainProcessViewPresenters is null type:", chainTypeId,
                    "LoginRegisterProcessChainMgr");
        }
        LoginRegisterChainCallback chainContext = LoginChainManager.createChainCallback(this, "ThirdChain");
        PasskeyContext chainViewHost = new PasskeyContext(this);
        ChainHelper thirdChain = new ChainHelper(chainViewHost, chainViewModel, presenters, chainContext);
        // A step other than -1 resumes the chain at that step instead of starting it again.
        if (chainViewModel.step != -1) {
            Logger2.info("LoginRegisterProcessChainMgr", "createLoginThirdChain resume " + chainViewModel.step);
            thirdChain.resume(chainViewModel.step);
        }
        chainManager = thirdChain;

        LoginRegisterGlobalViewModel loginRegisterViewModel =
                ViewModelProviders.of(requireActivity(), null).get(LoginRegisterGlobalViewModel.class);
        ThirdBindStartParam startParam = new ThirdBindStartParam(true,
                loginRegisterViewModel.sourceInfo, preAuthBean.getThirdTypeId());
        // Starts only on a fresh view model, with no saved start parameters and step still -1. The
        // app id and OAuth type are set only here, because the parameter object is unused
        // otherwise.
        if (authViewModel.startParam == null && authViewModel.step == -1) {
            startParam.setThirdAppId(preAuthBean.getThirdAppId());
            startParam.setThirdOauthType(preAuthBean.getThirdOauthType());
            // 开始进入登录责任链
            chainManager.start(startParam);
        }

        // This is the same activity-scoped instance as above. The observer is tied to this
        // fragment's lifecycle.
        LoginRegisterGlobalViewModel viewModel =
                ViewModelProviders.of(requireActivity(), null)
                        .get(LoginRegisterGlobalViewModel.class);

        viewModel.stateLiveData.observe(this, new FamilyMemberObserver(4, this));
    }
}
