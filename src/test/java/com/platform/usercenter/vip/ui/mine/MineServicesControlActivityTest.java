package com.platform.usercenter.vip.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.account.init.StartApp;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.net.entity.mine.MineServicesControlEntity;
import com.platform.usercenter.vip.ui.mine.holder.VipMineServicesContenHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Member services control (action com.usercenter.action.activity.service_control): the page opens with its services
 * list bound; with no tab answer from the server (nothing serves it here) the list stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MineServicesControlActivityTest {

    @Test
    public void opensByItsActionWithAnEmptyListWithoutServer() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/vip/provider").navigation(); // the VIP network module, as the member app's start sets it up
        Intent open = new Intent("com.usercenter.action.activity.service_control").setPackage(app.getPackageName());
        assertEquals(MineServicesControlActivity.class.getName(), app.getPackageManager().resolveActivity(open, 0).activityInfo.name);

        MineServicesControlActivity activity = Robolectric.buildActivity(MineServicesControlActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.ucvip_portal_vip_activity_setting_services);
        assertNotNull("services adapter bound", list.getAdapter());
        assertEquals(0, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rebindingASwitchRowToAnotherServiceLeavesTheFirstServiceStored() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/vip/provider").navigation();
        MineServicesControlActivity activity = Robolectric.buildActivity(MineServicesControlActivity.class).setup().get();
        BsSpHelper.setSpValue(app, "service_a", true);
        BsSpHelper.setSpValue(app, "service_b", false);
        VipMineServicesContenHolder holder = new VipMineServicesContenHolder(activity, LayoutInflater.from(activity)
                .inflate(R.layout.ucvip_portal_item_vip_mine_services_control, null, false));

        holder.bind(service("service_a"));
        holder.bind(service("service_b")); // the row now shows service_b, switched off

        assertTrue((boolean) BsSpHelper.getSpValue(app, "service_a", true, boolean.class));
        assertFalse((boolean) BsSpHelper.getSpValue(app, "service_b", true, boolean.class));
    }

    private static MineServicesControlEntity service(String id) {
        MineServicesControlEntity entity = new MineServicesControlEntity();
        entity.setName(id);
        entity.setServiceId(id);
        return entity;
    }
}
