package com.jalrovik.page;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.api.iprovider.IPublicUpgradeProvider;

/**
 * Work the member centre's main page starts once it is shown (the lite flavour does without):
 * the check for a newer version of the app, through the upgrade provider at "/upgrade/provider";
 * skipped quietly when no upgrade provider is registered.
 */
public class PageLoader {

    private Fragment host;

    public PageLoader(Fragment host, Object args) {
        this.host = host;
    }

    public void start() {
        Fragment fragment = host;
        if (fragment == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof AppCompatActivity) || activity.isFinishing()) {
            return;
        }
        IPublicUpgradeProvider upgradeProvider = (IPublicUpgradeProvider) ARouter.getInstance()
                .build("/upgrade/provider").navigation();
        if (upgradeProvider != null) {
            upgradeProvider.showUpgradeView((AppCompatActivity) activity, 0);
        }
    }

    public void release() {
        host = null;
    }
}
