package com.platform.account.userinfo;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.task.RedPointStore;
import com.platform.account.api.IUserInfoProvider;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.operate.api.bean.AcRedPointResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** UserInfoProvider, found by its route: clearCache drops the cached red points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UserInfoProviderTest {

    @Test
    public void clearCacheDropsTheCachedRedPoints() {
        IUserInfoProvider provider = (IUserInfoProvider) ARouter.getInstance().build("/user_info/user_info/provider").navigation();
        assertNotNull("provider found through its route", provider);
        AcRedPointResponse.RedPointNode node = new AcRedPointResponse.RedPointNode();
        node.nodeId = "avatar";
        RedPointStore.Holder.INSTANCE.redPoints.add(node);

        provider.clearCache();

        assertNull(RedPointStore.Holder.INSTANCE.findNode("avatar"));
        assertTrue(RedPointStore.Holder.INSTANCE.redPoints.isEmpty());
    }
}
