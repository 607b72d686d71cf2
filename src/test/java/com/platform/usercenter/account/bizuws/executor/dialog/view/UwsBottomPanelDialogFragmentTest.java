package com.platform.usercenter.account.bizuws.executor.dialog.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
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

/** A page's showDialog call with type bottomPanel: the statement shows, and its main button goes back to the page. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UwsBottomPanelDialogFragmentTest {

    /** The web page: records the js functions the app calls on it. */
    public static class Page extends WebProFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public void callJsFunction(String function, JSONObject argument) {
            calls.add(function + argument);
        }
    }

    @Test
    public void statementShowsAndItsMainButtonIsSentToThePage() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page page = new Page();
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
        JSONObject[] answer = new JSONObject[1];
        new ShowDialogExecutor().execute(page, new JsApiObject(new JSONObject("{\"dialogType\":\"bottomPanel\","
                + "\"title\":\"Terms\",\"message\":\"Read the terms\",\"positiveBtnText\":\"Agree\",\"callbackFn\":\"cb\"}")),
                new IJsApiCallback() {
                    public void invoke(Object code, String message, JSONObject obj) { answer[0] = obj; }
                    public void success(JSONObject obj) { }
                    public void fail(Object code, String message) { }
                });
        ShadowLooper.idleMainLooper();
        int dialogId = answer[0].getInt("dialogId");
        UwsBottomPanelDialogFragment panel = (UwsBottomPanelDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(dialogId));
        NearFullPageStatement statement = find(panel.requireDialog().getWindow().getDecorView());
        assertEquals("Read the terms", statement.getAppStatementView().getText().toString());

        View agree = findText(statement, "Agree");
        agree.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("cb{\"dialogId\":" + dialogId + ",\"clickEvent\":\"btnPositive\"}"), page.calls);
    }

    private static NearFullPageStatement find(View view) {
        if (view instanceof NearFullPageStatement) {
            return (NearFullPageStatement) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NearFullPageStatement found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        ArrayList<View> out = new ArrayList<>();
        view.findViewsWithText(out, text, View.FIND_VIEWS_WITH_TEXT);
        return out.get(0);
    }
}
