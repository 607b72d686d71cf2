package com.platform.usercenter.msgbox.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.IBinder;

import com.platform.usercenter.aidl.IMessageBox;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The bound message-box service: a caller binds it and every operation answers that no entity is kept. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MessageBoxServiceTest {

    @Test
    public void boundCallerGetsTheEmptyEntityAnswer() throws Exception {
        MessageBoxService service = Robolectric.buildService(MessageBoxService.class).create().get();
        IBinder binder = service.onBind(new Intent("com.example.MSG_BOX"));
        IMessageBox box = IMessageBox.Stub.asInterface(binder);

        String answer = box.delete("{\"tag\":\"share-1\",\"packageName\":\"com.example\"}");

        assertEquals("entity is empty", new JSONObject(answer).getString("msg"));
        assertEquals(answer, box.insert("{}"));
    }
}
