package com.platform.account.sign.guidance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.init.StartApp;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.guidance.data.AcGuidanceContext;
import com.platform.account.sign.guidance.data.AcGuidanceParam;
import com.platform.account.sign.guidance.viewmodel.AcGuidanceViewModel;
import com.platform.account.support.newnet.bean.AcNetResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** The cloud guide step of the sign-in guidance chain hands the cloud switch setting to the cloud app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcCloudAppGuidePresenterTest {

    @Test
    public void theSwitchSettingGoesToTheCloudApp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ComponentName cloudPage = new ComponentName("com.heytap.cloud", "com.heytap.cloud.SwitchSettingActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(cloudPage);
        IntentFilter filter = new IntentFilter(AcCloudAppGuidePresenter.CLOUD_GUIDE_ACTION);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(cloudPage, filter);
        // the server's answer for the guide config
        AcGuidanceViewModel viewModel = new AcGuidanceViewModel() {
            @Override
            public LiveData<AcNetResponse<String, Object>> getCloudGuideConfig(AcSourceInfo sourceInfo) {
                return new MutableLiveData<>(AcNetResponse.createSuccess("{\"sync\":true}"));
            }
        };
        LoginRegisterSourceInfo sourceInfo = new LoginRegisterSourceInfo();
        viewModel.setParam(AcGuidanceParam.getNormalParam("1001", "at", "st", "pt", "com.oplus.account", "user",
                sourceInfo, "password"));

        new AcCloudAppGuidePresenter().launch(new AcGuidanceContext(activity), sourceInfo, viewModel, error -> { });
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("{\"sync\":true}", started.getStringExtra("key_cloud_switch_setting"));
        assertEquals("com.heytap.cloud", started.getPackage());
    }
}
