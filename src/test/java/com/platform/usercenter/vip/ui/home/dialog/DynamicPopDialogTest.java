package com.platform.usercenter.vip.ui.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.thirdpart.server.RapidUpdateEngine;
import com.platform.usercenter.vip.net.entity.home.DynamicUIBusinessResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** Dynamic pop-up of the "mine" page: the server's style is built with its data, the dialog stays until dismissed. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DynamicPopDialogTest {

    private DynamicPopDialog open(String styleId, boolean[] dismissed) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicUIBusinessResult data = new DynamicUIBusinessResult();
        data.setStyleId(styleId);
        data.setMessageContent(JsonParser.parseString("{\"title\":\"Spring offer\"}"));
        // As the mine page does: hand over the data, then show under the tag "mine".
        DynamicPopDialog dialog = DynamicPopDialog.newInstance();
        dialog.show(activity, data, true, d -> dismissed[0] = true);
        dialog.show(activity.getSupportFragmentManager(), "mine");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void registeredStyleIsBuiltWithTheServerDataAndCannotBeCancelled() throws Exception {
        RapidEnv.setApplication(RuntimeEnvironment.getApplication());
        RapidEnv.setNativeViews(Collections.singletonMap("t3_pop", "t3_pop_layout.xml"));
        File layout = new File(RapidUpdateEngine.getInstance().getFileUpdateDir(), "t3_pop_layout.xml");
        layout.getParentFile().mkdirs();
        Files.write(layout.toPath(), ("<linearlayout><textview text=\"{home_dialog_data}\"/>"
                + "<textview text=\"{is_mine}\"/></linearlayout>").getBytes(StandardCharsets.UTF_8));
        boolean[] dismissed = {false};

        DynamicPopDialog pop = open("t3_pop", dismissed);
        Dialog dialog = pop.getDialog();

        assertTrue(dialog.isShowing());
        ViewGroup content = dialog.findViewById(android.R.id.content);
        ViewGroup root = (ViewGroup) content.getChildAt(0);
        String text = ((TextView) root.getChildAt(0)).getText().toString();
        assertTrue(text, text.contains("\"styleId\":\"t3_pop\"") && text.contains("Spring offer"));
        assertEquals("true", ((TextView) root.getChildAt(1)).getText().toString());
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue("back does not close it", dialog.isShowing());
        assertFalse(dismissed[0]);
        pop.dismiss();
        ShadowLooper.idleMainLooper();
        assertTrue("the page hears of the dismissal", dismissed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unregisteredStyleGetsNoDynamicContent() {
        RapidEnv.setApplication(RuntimeEnvironment.getApplication());
        Dialog dialog = open("t3_unknown_style", new boolean[1]).getDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void withoutDynamicContentBackClosesIt() {
        RapidEnv.setApplication(RuntimeEnvironment.getApplication());
        Dialog dialog = open("t3_unknown_style", new boolean[1]).getDialog();
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse("an empty pop-up does not hold the page", dialog.isShowing());
    }
}
