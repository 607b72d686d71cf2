package com.jalrovik.dialog4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.heytap.webview.extension.fragment.WebExtFragment;
import com.jalrovik.jsonutil.JsonCallback;
import com.jalrovik.jsonutil.JsonObjectWrapper;
import com.platform.account.acwebview.executor.showdialog.DialogParam;
import com.platform.account.acwebview.executor.showdialog.ShowDialogExecutor;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** ButtonDialogFragment: a web page's dialog of up to three buttons; the one pressed goes back to the host by name. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ButtonDialogFragmentTest {

    @Test
    public void showsTheButtonsAndReportsThePositiveOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> events = new ArrayList<>();
        activity.getSupportFragmentManager().setFragmentResultListener("fragment_correspond_request_key", activity,
                (key, result) -> events.add(result.getString("clickEvent")));
        DialogParam param = new DialogParam();
        param.setMessage("Network is slow");
        param.setTitle("Update"); param.setPositiveBtnText("Install");
        param.setNegativeBtnText("Cancel");
        param.setBackCancel(false);
        Bundle args = new Bundle();
        args.putParcelable("fragment_bundle_param_key", param);
        ButtonDialogFragment fragment = new ButtonDialogFragment();
        fragment.setArguments(args);
        fragment.show(activity.getSupportFragmentManager(), "buttons");
        ShadowLooper.idleMainLooper();

        AlertDialog dialog = (AlertDialog) fragment.requireDialog();
        assertEquals("Install", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("btnPositive"), events);
    }

    /** The web page: records the js functions the app calls on it. */
    public static class Page extends WebExtFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void callJsFunction(String method, JSONObject params) {
            calls.add(method + params);
        }
    }

    @Test
    public void aClickInTheFirstOfTwoOpenDialogsGoesToItsOwnPageFunction() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        List<Integer> ids = new ArrayList<>();
        JsonCallback callback = new JsonCallback() {
            public void onJson(JSONObject json) { ids.add(json.optInt("dialogId")); }
            public void onEvent(String eventName, Integer errorCode) { }
        };
        for (String fn : new String[] {"onFirst", "onSecond"}) {
            new ShowDialogExecutor().execute(page, new JsonObjectWrapper(new JSONObject(
                    "{\"dialogType\":\"centerDialog\",\"positiveBtnText\":\"OK\",\"callbackFn\":\"" + fn + "\"}")), callback);
            ShadowLooper.idleMainLooper();
        }
        ButtonDialogFragment first = (ButtonDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(ids.get(0)));

        ((AlertDialog) first.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("onFirst{\"dialogId\":" + ids.get(0) + ",\"clickEvent\":\"btnPositive\"}"), page.calls);
    }
}
