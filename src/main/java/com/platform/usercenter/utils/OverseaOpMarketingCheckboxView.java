/*
 * Controls a marketing-consent checkbox row that is available only when the optional provider
 * route resolves. The constructor unchecks the box and hides the root when the provider is absent.
 * After that, setVisibility and setDisplayStrategy act only when the row is supported, so an
 * unsupported row stays hidden. isChecked reads the box when the row is shown, and returns true
 * when the row is supported but not shown.
 */
package com.platform.usercenter.utils;

import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.platform.usercenter.api.IDiffOverseaOpProvider;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

/**
 *
 * OP营销授权选项点击管理类
 */
public class OverseaOpMarketingCheckboxView {
    private View mRoot;
    private NearCheckBox mNearCheckBox;
    private boolean isSupportOverseaOpMarketing = false;
    public OverseaOpMarketingCheckboxView(View root, NearCheckBox mNearCheckBox) {
        this.mRoot = root;
        this.mNearCheckBox = mNearCheckBox;
        this.mNearCheckBox.setChecked(false);
        try {
            Postcard postcard = ARouter.getInstance().build("/diff_account_oversea/oversea_op");
            Object invoke = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard,"Account","Login","OverseaOpMarketingCheckboxView",false);
            // A null navigation result gives false, while a routing failure or failed cast goes to
            // the catch block, which also gives false.
            isSupportOverseaOpMarketing = ((IDiffOverseaOpProvider) invoke) != null;
        }catch (Exception e){
            isSupportOverseaOpMarketing = false;
        }
        if(!isSupportOverseaOpMarketing) {
            mRoot.setVisibility(View.GONE);
        }
    }

    /**
     *
     * @return 选择默认选择栏
     */
    public boolean isChecked(){
        // 界面不展示，默认true
        return (isSupportOverseaOpMarketing && !isShow()) ? true:(null != mNearCheckBox)&& mNearCheckBox.isChecked();
    }

    public boolean isShow(){
        // Any state other than VISIBLE counts as not shown, including INVISIBLE, so a supported
        // row that is INVISIBLE makes isChecked return true.
        return mRoot.getVisibility() == View.VISIBLE;
    }

    public boolean isSupportOverseaOpMarketing(){
        return isSupportOverseaOpMarketing;
    }

    public void setDisplayStrategy(OverseaOpDisplayStrategy strategy){
        if(isSupportOverseaOpMarketing) {
            // Unsupported rows skip the strategy, so the region never affects their visibility.
            strategy.handle(this);
        }
    }

    public void setVisibility(int visibility){
        if(isSupportOverseaOpMarketing) {
            // Ignored when the row is unsupported, which keeps it GONE as the constructor set it.
            mRoot.setVisibility(visibility);
        }
    }

    public static class OverseaOpDisplayStrategy{
        private String region;

        private void handle(OverseaOpMarketingCheckboxView view){
            if(AccountUtil.isEU(region) || region.contains("")){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.GONE);
            }
        }
        public OverseaOpDisplayStrategy(String region){
            this.region = region;
        }
    }
}
