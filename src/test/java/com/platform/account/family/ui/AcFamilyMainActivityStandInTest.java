package com.platform.account.family.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceCategory;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.R;
import com.jalrovik.family.FamilyInviteMemberFragment;
import com.jalrovik.family.FamilyInviteMemberSuccessFragment;
import com.jalrovik.family.FamilyListFragment;
import com.jalrovik.family.FamilyMembers;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.account.sign.logout.AcLogoutStandInTest;
import com.platform.account.standin.AccountServerStandIn;
import com.platform.account.token.manager.AcTokenManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.List;

/** The family pages from /family/home, signed in against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AcFamilyMainActivityStandInTest {

    private static final String MEMBER = "13900000000";
    private AccountServerStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new AccountServerStandIn(18080);
        server.start();
        server.addAccount(AcLogoutStandInTest.PHONE, "secret-1", "Ada", "CN");
        server.addAccount(MEMBER, "secret-2", "Bob", "CN");
    }

    @After
    public void signOutAndStopServer() throws InterruptedException {
        AcTokenManager.getInstance().deleteOnLogout(null, "test");
        server.stop();
        AccountCore.awaitSignedOut();
    }

    private AcFamilyMainActivity openFamilyHome() {
        AcLogoutStandInTest.signIn(AcLogoutStandInTest.PHONE, "secret-1");
        Postcard card = ARouter.getInstance().build("/family/home");
        LogisticsCenter.completion(card);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), card.getDestination());
        return Robolectric.buildActivity(card.getDestination().asSubclass(AcFamilyMainActivity.class), intent).setup().get();
    }

    private static <T extends Fragment> T shown(AcFamilyMainActivity activity, Class<T> cls) throws InterruptedException {
        AcLogoutStandInTest.await(() -> cls.isInstance(activity.getSupportFragmentManager().findFragmentByTag(cls.getName()))
                && activity.getSupportFragmentManager().findFragmentByTag(cls.getName()).isResumed());
        return cls.cast(activity.getSupportFragmentManager().findFragmentByTag(cls.getName()));
    }

    @Test
    public void withoutFamilyTheGuideLeadsToAnInviteThatReachesTheServer() throws Exception {
        AcFamilyMainActivity activity = openFamilyHome();
        shown(activity, com.jalrovik.family.FamilyGuideFragment.class).requireView().findViewById(R.id.btn_start).performClick();

        FamilyInviteMemberFragment invite = shown(activity, FamilyInviteMemberFragment.class);
        invite.inputView.getEditText().setText(MEMBER);
        invite.requireView().findViewById(R.id.btn_invite).performClick();

        shown(activity, FamilyInviteMemberSuccessFragment.class);
        assertEquals(List.of(AcLogoutStandInTest.PHONE), server.invitersOf(MEMBER));
    }

    @Test
    public void withFamilyTappingAMemberOpensTheMemberPage() throws Exception {
        server.addFamily(AcLogoutStandInTest.PHONE, MEMBER);
        AcFamilyMainActivity activity = openFamilyHome();
        FamilyMembers members = shown(activity, FamilyMembers.class);
        AcLogoutStandInTest.await(() -> !members.getChildFragmentManager().getFragments().isEmpty());
        FamilyMembers.FamilyMemberListFragment list =
                (FamilyMembers.FamilyMemberListFragment) members.getChildFragmentManager().getFragments().get(0);
        PreferenceCategory memberGroup = (PreferenceCategory) list.getPreferenceScreen().getPreference(0);
        memberGroup.getPreference(1).performClick();   // Bob; row 0 is the signed-in manager

        shown(activity, FamilyListFragment.class);
        assertEquals(1, activity.viewModel.tabIndex);
        assertTrue(activity.viewModel.getFamilyMembers().get(1).memberSsoid.length() > 0);
    }
}
