package com.platform.account.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalrovik.context.AppContextHolder;
import com.jalrovik.usercenter2.UserCenterFragment;
import com.platform.account.base.cta.AcCtaManager;
import com.platform.account.sign.login.activity.AccountLoginMainActivity;
import com.platform.account.userinfo.ui.AcUserCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the Application of the manifest runs the account init through the router, and the launcher entry opens
 * the user centre, which asks for the privacy consent first; once it is given, the user centre shows and, with no
 * account signed in, opens the login page. Prints the texts of the consent dialog and draws the
 * first screen into
 * target/start-screen.png (README, "Start").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherOpensTheUserCentreBehindThePrivacyConsent() throws Exception {
        StartApp app = (StartApp) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("a launcher entry in the manifest", launch);
        assertEquals(AcUserCenterActivity.class.getName(), launch.getComponent().getClassName());
        assertNotNull("the init provider set the app context", AppContextHolder.context);

        Activity activity = Robolectric.buildActivity(AcUserCenterActivity.class, launch).setup().get();

        shadowOf(Looper.getMainLooper()).idle();

        // The user centre waits behind the privacy consent dialog, which cannot be cancelled.
        View consent = activity.findViewById(com.heytap.usercenter.R.id.cta_bg);
        assertEquals(View.VISIBLE, consent.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the privacy consent dialog", dialog);
        assertTrue(dialog.isShowing());
        View decor = dialog.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        System.out.println("First screen: " + texts);
        assertTrue(texts.contains(activity.getString(com.heytap.usercenter.R.string.ac_cta_title)));
        assertFalse(activity.isFinishing());

        draw(activity.getWindow().getDecorView(), decor, "target/start-screen.png");
    }

    @Test
    public void agreeingShowsTheUserCentreAndOpensTheLoginPage() throws IOException {
        Activity activity = Robolectric.buildActivity(AcUserCenterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The page keeps posting work to the main looper, so it is run a bounded number of tasks rather than idled.
        for (int i = 0; i < 200 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertEquals(1, AcCtaManager.getInstance().getCtaStatus(activity));
        assertEquals(View.GONE, activity.findViewById(com.heytap.usercenter.R.id.cta_bg).getVisibility());
        assertTrue(((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(com.heytap.usercenter.R.id.nav_main) instanceof UserCenterFragment);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(AccountLoginMainActivity.class.getName(), login.getComponent().getClassName());
        View home = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(home, texts);
        System.out.println("Home, signed out: " + texts);
        draw(home, null, "target/start-home.png");
    }

    /** Draws the page, and the dialog centred over it when there is one, into a PNG. */
    private static void draw(View page, View dialog, String path) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        page.draw(canvas);
        if (dialog != null) {
            canvas.translate((page.getWidth() - dialog.getWidth()) / 2f, (page.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(new File(path))) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
