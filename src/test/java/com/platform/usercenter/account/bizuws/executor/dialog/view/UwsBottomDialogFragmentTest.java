package com.platform.usercenter.account.bizuws.executor.dialog.view;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.heytap.webpro.core.WebProFragment;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;
import com.platform.usercenter.account.bizuws.executor.dialog.ShowDialogExecutor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A page's showDialog call with type bottomDialog: a button press, or a cancel, goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UwsBottomDialogFragmentTest {

    /** The web page: records the js functions the app calls on it. */
    public static class Page extends WebProFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void callJsFunction(String function, JSONObject argument) {
            calls.add(function + argument);
        }
    }

    private int dialogId;

    private AlertDialog show(Page page) throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        new ShowDialogExecutor().execute(page, new JsApiObject(new JSONObject("{\"dialogType\":\"bottomDialog\","
                + "\"message\":\"Choose\",\"neutralBtnText\":\"Later\",\"negativeBtnText\":\"Never\","
                + "\"backCancel\":true,\"callbackFn\":\"cb\"}")), new IJsApiCallback() {
                    public void invoke(Object code, String message, JSONObject obj) { dialogId = obj.optInt("dialogId"); }
                    public void success(JSONObject obj) { }
                    public void fail(Object code, String message) { }
                });
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ((UwsBottomDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(dialogId))).requireDialog();
    }

    @Test
    public void neutralButtonIsSentToThePage() throws Exception {
        Page page = new Page();
        show(page).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cb{\"dialogId\":" + dialogId + ",\"clickEvent\":\"btnNeutral\"}"), page.calls);
    }

    @Test
    public void closingWithoutAButtonIsSentAsCancel() throws Exception {
        Page page = new Page();
        show(page).cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cb{\"dialogId\":" + dialogId + ",\"clickEvent\":\"btnCancel\"}"), page.calls);
    }
}
