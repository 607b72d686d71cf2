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

/** A page's showDialog call with type centerDialog: the dialog shows, and the pressed button goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UwsCenterDialogFragmentTest {

    /** The web page: records the js functions the app calls on it. */
    public static class Page extends WebProFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void callJsFunction(String function, JSONObject argument) {
            calls.add(function + argument);
        }
    }

    private final List<String> answers = new ArrayList<>();
    private final IJsApiCallback callback = new IJsApiCallback() {
        public void invoke(Object code, String message, JSONObject obj) { answers.add(code + " " + obj); }
        public void success(JSONObject obj) { answers.add("0 " + obj); }
        public void fail(Object code, String message) { answers.add(code + " " + message); }
    };

    private Page openPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        return page;
    }

    @Test
    public void pressedButtonIsSentToThePageWithTheDialogId() throws Exception {
        Page page = openPage();
        new ShowDialogExecutor().execute(page, new JsApiObject(new JSONObject("{\"dialogType\":\"centerDialog\","
                + "\"title\":\"Unbind\",\"positiveBtnText\":\"OK\",\"negativeBtnText\":\"No\",\"callbackFn\":\"onDialog\"}")), callback);
        ShadowLooper.idleMainLooper();
        int dialogId = new JSONObject(answers.get(0).substring(2)).getInt("dialogId");
        UwsCenterDialogFragment dialog = (UwsCenterDialogFragment) page.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(dialogId));

        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onDialog{\"dialogId\":" + dialogId + ",\"clickEvent\":\"btnPositive\"}"), page.calls);
    }

    @Test
    public void unknownDialogTypeIsRefused() throws Exception {
        Page page = openPage();
        new ShowDialogExecutor().execute(page, new JsApiObject(new JSONObject("{\"dialogType\":\"toast\"}")), callback);
        assertEquals(List.of("4005 null"), answers);
    }

    @Test
    public void aClickInTheFirstOfTwoOpenDialogsGoesToItsOwnPageFunction() throws Exception {
        Page page = openPage();
        for (String fn : new String[] {"onFirst", "onSecond"}) {
            new ShowDialogExecutor().execute(page, new JsApiObject(new JSONObject("{\"dialogType\":\"centerDialog\","
                    + "\"positiveBtnText\":\"OK\",\"callbackFn\":\"" + fn + "\"}")), callback);
            ShadowLooper.idleMainLooper();
        }
        int firstId = new JSONObject(answers.get(0).substring(2)).getInt("dialogId");
        UwsCenterDialogFragment first = (UwsCenterDialogFragment) page.requireActivity().getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(firstId));

        ((AlertDialog) first.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onFirst{\"dialogId\":" + firstId + ",\"clickEvent\":\"btnPositive\"}"), page.calls);
    }
}
