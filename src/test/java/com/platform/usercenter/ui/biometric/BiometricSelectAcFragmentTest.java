package com.platform.usercenter.ui.biometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.init.StartApp;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.request.BiometricBatchQueryBind;
import com.platform.usercenter.viewmodel.OneKeyViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Biometric "choose account": lists the accounts found; tapping one without a biometric bind hands it to the full login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BiometricSelectAcFragmentTest {

    @Test
    public void unboundAccountGoesToFullLoginWithItsNumber() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        BiometricSelectAcFragment page = new BiometricSelectAcFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ViewModelProvider models = new ViewModelProvider(activity, page.mFactory);
        OneKeyViewModel oneKey = models.get(OneKeyViewModel.class);
        assertNull(oneKey.fullLoginEvent.getValue());

        oneKey.biometricBindLiveData.setValue(Collections.singletonList(new BiometricBatchQueryBind.Response(
                "138****0000", "", "enc", "Someone", "u1", false, "13800000000", "+86")));
        ShadowLooper.idleMainLooper();
        RecyclerView list = page.requireView().findViewById(R.id.ac_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Someone", ((TextView) row.itemView.findViewById(R.id.user_name_txt)).getText().toString());

        row.itemView.performClick();
        assertEquals(0, oneKey.selectedSimIndex);
        SessionViewModel session = models.get(SessionViewModel.class);
        assertEquals("+86", session.countryCode);
        assertEquals("138****0000", session.accountName);
        assertTrue(oneKey.fullLoginEvent.getValue());
    }
}
