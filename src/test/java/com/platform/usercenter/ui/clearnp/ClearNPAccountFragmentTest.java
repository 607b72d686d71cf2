package com.platform.usercenter.ui.clearnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.heytap.nearx.uikit.widget.edittext.NearCardSingleInputView;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.platform.account.db.token.AcTokenDbManager;
import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;
import com.platform.account.init.AccountCore;
import com.platform.account.init.StartApp;
import com.platform.usercenter.account.base.GuideSetPasswordTrace;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.diff.com.R;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Blocking set-new-password dialog for the signed-in account: it names the account, enables save only with both
 * fields filled, refuses differing passwords with a toast, and closing reports false under key_clear_np_result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ClearNPAccountFragmentTest {

    private Bundle result;

    @Before
    public void signIn() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AccountCore.restartRouter();
        AcTokenDbManager.insertOrUpdatePrimaryToken(new AcPrimaryTokenInfo("1001", "p-token", "r-ticket", "ann_user",
                "CN", 0, 0, System.currentTimeMillis() + 86_400_000L, "", "dev 1/a", "ann@example.com", "1", "LOGIN", "", "", ""));
        String pkg = app.getPackageName();
        AcTokenDbManager.insertSecondaryToken(Collections.singletonList(new AcSecondaryTokenInfo("1001", pkg,
                AppInfoUtil2.getPackageSign(pkg, app), "s-token", "", "")));
        IAccountCoreProvider core = ARouter.getInstance().navigation(IAccountCoreProvider.class);
        for (int i = 0; i < 200 && core.account() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void signOut() throws InterruptedException {
        AcTokenDbManager.deletePrimaryToken("1001");
        AccountCore.awaitSignedOut();
    }

    private Dialog open() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment parent = new Fragment(android.R.layout.simple_list_item_1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        parent.getChildFragmentManager().setFragmentResultListener("key_clear_np_result", parent, (k, b) -> result = b);
        ClearNPAccountFragment page = new ClearNPAccountFragment();
        Bundle args = new Bundle();
        args.putString("key_arg_package", "com.example.caller");
        page.setArguments(args);
        page.show(parent.getChildFragmentManager(), "clear_np");
        shadowOf(Looper.getMainLooper()).idle();
        return page.requireDialog();
    }

    @Test
    public void namesTheAccountAndCloseReportsFalse() {
        Dialog dialog = open();
        String subtitle = ((TextView) dialog.findViewById(R.id.subtitle)).getText().toString();
        assertEquals(dialog.getContext().getString(R.string.ac_com_clear_np_account_title, "ann@example.com"), subtitle);
        assertFalse(dialog.findViewById(R.id.iv_save).isEnabled());

        dialog.findViewById(R.id.iBtnClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(result.getBoolean("key_clear_np_result", true));
    }

    @Test
    public void differingPasswordsAreRefusedWithAToast() {
        Dialog dialog = open();
        ((NearCardSingleInputView) dialog.findViewById(R.id.input_new_pwd)).getEditText().setText("Abc12345");
        ((NearCardSingleInputView) dialog.findViewById(R.id.input_repeat_pwd)).getEditText().setText("Abc12346");
        assertTrue(dialog.findViewById(R.id.iv_save).isEnabled());

        dialog.findViewById(R.id.iv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(dialog.getContext().getString(R.string.ac_userinfo_activity_local_pwd_same_error), ShadowToast.getTextOfLatestToast());
        assertNull(result);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aFailedSaveKeepsTheDialogAndShowsTheError() throws InterruptedException {
        // No server answers the set-password request here (the stand-in does not serve it): the error branch runs.
        Dialog dialog = open();
        ((NearCardSingleInputView) dialog.findViewById(R.id.input_new_pwd)).getEditText().setText("Abc12345");
        ((NearCardSingleInputView) dialog.findViewById(R.id.input_repeat_pwd)).getEditText().setText("Abc12345");
        dialog.findViewById(R.id.iv_save).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }

        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue("the request error is shown: " + toast, toast != null
                && !toast.equals(dialog.getContext().getString(R.string.ac_userinfo_activity_local_pwd_same_error)));
        assertNull(result);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void pageEventCarriesTheCallerPackage() {
        assertEquals("com.example.caller", GuideSetPasswordTrace.page("com.example.caller").get("reqpkg"));
    }
}
