package com.jalrovik.task2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.jalrovik.account.CommonHelper;
import com.jalrovik.usercenter.UserCenterHelper;
import com.jalrovik.userinfo.UserCenterViewModel;
import com.platform.account.init.StartApp;
import com.platform.account.userinfo.data.AcUserCenterListItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The user center list rebuild (task 7) lists the services of the cached service groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TaskRunnableTest {

    @Test
    public void aGroupWithoutServicesKeepsTheServicesOfTheLaterGroups() {
        Application app = RuntimeEnvironment.getApplication();
        String groups = "[{\"serviceList\":[]},{\"serviceList\":[{\"serviceName\":\"Cloud\",\"serviceMark\":\"cloud\","
                + "\"linkInfo\":{\"linkDetail\":[{\"linkType\":\"WEBVIEW\",\"linkUrl\":\"https://example.com\"}]}}]}]";
        CommonHelper.putCacheObject(app, UserCenterViewModel.KEY_SERVICE_CONFIG, "", new Gson().fromJson(groups, JsonArray.class));
        UserCenterViewModel viewModel = new UserCenterViewModel();
        viewModel.helper = new UserCenterHelper(app);

        new TaskRunnable(viewModel, app).run();
        shadowOf(Looper.getMainLooper()).idle();

        boolean listed = false;
        for (AcUserCenterListItemBean item : viewModel.itemList.getValue()) {
            listed |= "Cloud".equals(item.title);
        }
        assertTrue("the second group's service is listed", listed);
    }
}
