package com.platform.usercenter.family.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.injection.FamilyShareInjector;
import com.platform.account.init.StartApp;
import com.platform.usercenter.family.R;
import com.platform.usercenter.family.viewmodel.FamilyShareViewModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** Invite screen: with an empty invite list its list child reports no pending invites, so the page switches to the empty state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareInviteListFragmentTest {

    @Test
    public void noInvitesShowsTheEmptyState() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FamilyShareInviteListFragment page = new FamilyShareInviteListFragment();
        Bundle args = new Bundle();
        args.putBoolean("is_support_up", false);
        page.setArguments(args);
        FamilyShareInjector.getInstance().inject(page);
        new ViewModelProvider(activity, page.viewModelFactory).get(FamilyShareViewModel.class)
                .setInviteList(new ArrayList<>());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.container)
                instanceof FamilyShareInviteListFragment.FamilyShareShowInviteListFragment);
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.error_loading_view).getVisibility());
    }
}
