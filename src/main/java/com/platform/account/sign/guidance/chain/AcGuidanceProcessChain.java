/*
 * Ties the guidance presenters into a chain on top of BaseViewProcessChain. The nested Build
 * collects presenters in the order add is called. On build, it creates the chain with a fresh
 * AcGuidanceContext around the activity, the shared view model and the finish callback. When the
 * chain starts, setStartInfo stores the start parameter in the view model, where the presenters
 * read their source info and tokens. When the chain ends, the result is forwarded to the callback
 * if one was given.
 */
package com.platform.account.sign.guidance.chain;

import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;

import com.platform.account.sign.chain.component.BaseViewProcessChain;
import com.platform.account.sign.chain.component.ChainProcessCallBack;
import com.platform.account.sign.chain.component.ChainProcessViewPresenter;
import com.platform.account.sign.chain.component.IChainStartParam;
import com.platform.account.sign.common.constant.LoginRegisterChainError;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 注册引导链条
 */
public class AcGuidanceProcessChain extends BaseViewProcessChain<AcGuidanceContext, AcGuidanceViewModel> {
    /**
     * May be null; doChainFinish checks it before calling.
     */
    private final ChainProcessCallBack mChainProcessCallBack;

    protected AcGuidanceProcessChain(AcGuidanceContext context, AcGuidanceViewModel viewModel, List<ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel>> processViewPresenters, ChainProcessCallBack chainProcessCallBack) {
        super(context, viewModel, processViewPresenters);
        mChainProcessCallBack = chainProcessCallBack;
    }

    @Override
    protected void onResume(AcGuidanceViewModel viewModel) {
        
    }

    @Override
    protected void doChainFinish(AcGuidanceViewModel viewModel, LoginRegisterChainError processResultType, String ssoid) {
        // Only the result type is forwarded; the view model and ssoid passed to this hook are not
        // used here.
        if (mChainProcessCallBack != null) {
            mChainProcessCallBack.onFinish(processResultType);
        }
    }

    /**
     * 存储构建chain必要信息
     *
     * @param param     chain启动参数
     * @param viewModel 储存处理链数据
     */
    @Override
    protected void setStartInfo(IChainStartParam param, AcGuidanceViewModel viewModel) {
        // The cast requires the chain to be started with an AcGuidanceParam, such as the one
        // AcGuidanceChainHelper produces; any other IChainStartParam type throws
        // ClassCastException here.
        viewModel.setParam((AcGuidanceParam) param);
    }

    @Override
    protected void onStart(IChainStartParam param, AcGuidanceViewModel viewModel) {
    }

    public static class Build {
        private final FragmentActivity mActivity;
        private final List<ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel>> guidanceProcessViewPresenters;
        private final AcGuidanceViewModel mViewModel;

        public Build(FragmentActivity activity, AcGuidanceViewModel viewModel) {
            mActivity = activity;
            // The list keeps insertion order, which is the order in which presenters are handed to
            // the chain.
            guidanceProcessViewPresenters = new ArrayList<>();
            mViewModel = viewModel;
        }

        /**
         * 添加具体处理逻辑
         *
         * @return Build
         */
        @MainThread
        public Build add(ChainProcessViewPresenter<AcGuidanceContext, AcGuidanceViewModel> presenter) {
            guidanceProcessViewPresenters.add(presenter);
            return this;
        }

        /**
         * 创建注册引导链
         *
         * @return 注册引导链
         */
        @MainThread
        public AcGuidanceProcessChain build(ChainProcessCallBack chainProcessCallBack) {
            // Each call wraps the stored activity in a new context but shares the same view model
            // and presenter list.
            return new AcGuidanceProcessChain(new AcGuidanceContext(mActivity), mViewModel,
                    guidanceProcessViewPresenters, chainProcessCallBack);
        }
    }

}
