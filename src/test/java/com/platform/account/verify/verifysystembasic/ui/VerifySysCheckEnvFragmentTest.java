/*
 * Tests the environment-check progress dialog through its Kotlin Companion. newInstance takes a
 * string resource that is shown in progress_tips. change replaces that text with the text of a
 * progress bean. A bean built from verify_sys_check_env_safe_str with true is shown at once, and
 * the fragment is gone from the manager after the main looper's clock moves 2300 ms.
 */
package com.platform.account.verify.verifysystembasic.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.account.verify.R;
import com.platform.account.verify.verifysystembasic.data.VerifySysProgressBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** VerifySysCheckEnvFragment: the environment check shows its progress and closes itself after a safe result. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class VerifySysCheckEnvFragmentTest {

    @Test
    public void aSafeResultIsShownThenTheCheckCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        VerifySysCheckEnvFragment fragment = VerifySysCheckEnvFragment.Companion.newInstance(R.string.verify_sys_check_env_str);
        // The fragment is shown under the same tag used later to look it up, so the final null
        // check proves removal and not a tag mismatch.
        fragment.show(activity.getSupportFragmentManager(), VerifySysCheckEnvFragment.Companion.getTAG());
        ShadowLooper.idleMainLooper();
        TextView tips = fragment.requireView().findViewById(R.id.progress_tips);
        assertEquals(activity.getString(R.string.verify_sys_check_env_str), tips.getText().toString());
        // Not cancelable, so Back or a tap outside cannot close the check while it runs.
        assertFalse(fragment.isCancelable());

        // change updates the text synchronously, since the next assertion runs without idling.
        fragment.change(VerifySysProgressBean.Companion.createShowBean(R.string.verify_sys_check_env_safe_str, true));
        assertEquals(activity.getString(R.string.verify_sys_check_env_safe_str), tips.getText().toString());
        // Moving the clock 2300 ms lets the delayed close run. A shorter wait is not checked here.
        ShadowLooper.idleMainLooper(2300, TimeUnit.MILLISECONDS);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(VerifySysCheckEnvFragment.Companion.getTAG()));
    }
}
