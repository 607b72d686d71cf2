package com.platform.account.verify.teenage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.platform.account.init.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** The teenage link page: it reads the caller's scene, then looks up the child-account URL; with none configured it answers "failed" and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TeenageLinkInfoActivityTest {

    @Test
    public void noConfiguredUrlAnswersFailedAndCloses() throws Exception {
        List<String> answers = new ArrayList<>();
        Messenger caller = new Messenger(new Handler(Looper.getMainLooper(), m -> {
            answers.add(m.getData().getString("KEY_REQUEST_INTENT_EXTRA_RESULT"));
            return true;
        }));
        Intent intent = new Intent().putExtra("key_messenger", caller).putExtra("KEY_SCENE_PARAM", "game")
                .putExtra("KEY_PACKAGE_PARAM", "com.example.game");
        TeenageLinkInfoActivity activity = Robolectric.buildActivity(TeenageLinkInfoActivity.class, intent).setup().get();
        assertEquals("game", activity.getScene());
        assertEquals("com.example.game", activity.getCallerPackageName());

        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {   // the config lookup runs off the main thread
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).contains("TEENAGE_VERIFY_RESULT_CODE_FAILED"));
    }
}
