package com.platform.usercenter.messagebox;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.platform.usercenter.aidl.IMessageBox;
import com.platform.usercenter.msgbox.service.MessageBoxService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.List;

/** Deleting a family-share entry: the service binds the message box service and asks it to delete by tag and package. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FamilyShareMessageBoxDeleteServiceTest {

    private final List<String> deletes = new ArrayList<>();

    @Before
    public void messageBoxAnswersBinds() {
        Application app = RuntimeEnvironment.getApplication();
        IMessageBox.Stub box = new IMessageBox.Stub() {
            @Override public String insert(String entity) { return null; }
            @Override public String insertByVersion(String entity, int version, boolean flag) { return null; }
            @Override public String update(String entity) { return null; }
            @Override public String delete(String entity) { deletes.add(entity); return "{}"; }
        };
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageBoxService.class), box);
    }

    private static Intent delete(String tag, String pkg) {
        return new Intent().putExtra("msg_entity_tag", tag).putExtra("msg_entity_pkg", pkg);
    }

    @Test
    public void startBindsTheMessageBoxAndDeletesTheEntry() throws Exception {
        ServiceController<FamilyShareMessageBoxDeleteService> service =
                Robolectric.buildService(FamilyShareMessageBoxDeleteService.class, delete("share-1", "com.example.family")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(1, deletes.size());
        JSONObject sent = new JSONObject(deletes.get(0));
        assertEquals("share-1", sent.getString("tag"));
        assertEquals("com.example.family", sent.getString("packageName"));
    }

    @Test
    public void aSecondStartReusesTheConnection() throws Exception {
        ServiceController<FamilyShareMessageBoxDeleteService> service =
                Robolectric.buildService(FamilyShareMessageBoxDeleteService.class, delete("a", "p")).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        service.withIntent(delete("b", "p")).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(2, deletes.size());
        assertEquals("b", new JSONObject(deletes.get(1)).getString("tag"));
    }
}
