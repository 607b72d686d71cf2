package com.platform.usercenter.msgcenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.platform.account.init.StartApp;
import com.platform.usercenter.msgcenter.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * One service account's messages in their host: offline shows the no-network state, a signed-in query that nothing
 * answers ends in the error state, and the adapter's "all deleted" shows the empty text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApp.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceNumberMsgListFragmentTest {

    private static ServiceNumberMsgListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceNumberMsgListActivity.class)
                .putExtra("serviceCode", "wallet")
                .putExtra("serviceName", "Wallet");
        return Robolectric.buildActivity(ServiceNumberMsgListActivity.class, intent).setup().get();
    }

    private MessageCenterFragmentTest.MessageServer server;

    @After
    public void signOut() {
        MessageCenterFragmentTest.AccountRows.token = null;
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void theServiceAccountsMessagesAreListed() throws Exception {
        server = new MessageCenterFragmentTest.MessageServer("{\"code\":200,\"success\":true,\"data\":{\"dataList\":["
                + "{\"messageId\":\"m7\",\"messageType\":0,\"title\":\"Card ready\",\"content\":\"Your card is ready\","
                + "\"serviceCode\":\"wallet\",\"createTime\":1700000000000}],\"pageInfoRes\":{\"totalPage\":1}}}");
        MessageCenterFragmentTest.goOnline();
        MessageCenterFragmentTest.signIn("TOKEN-5");
        ServiceNumberMsgListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        MessageCenterFragmentTest.awaitRows(list, 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(server.paths.contains("/v1.0/message-center/message/user/message-list"));
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(body -> body.contains("\"serviceCode\":\"wallet\"")));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView content = list.findViewById(R.id.tv_msg_content);
        assertEquals("Your card is ready", content.getText().toString());
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyText() throws Exception {
        server = new MessageCenterFragmentTest.MessageServer(MessageCenterFragmentTest.EMPTY_PAGE);
        MessageCenterFragmentTest.goOnline();
        MessageCenterFragmentTest.signIn("TOKEN-6");
        ServiceNumberMsgListActivity activity = open();
        View list = activity.findViewById(R.id.recycle_view);
        MessageCenterFragmentTest.awaitGone(list);
        assertEquals(View.GONE, list.getVisibility());
        TextView text = activity.findViewById(R.id.error_loading_view).findViewById(R.id.error_operate);
        assertEquals(activity.getString(R.string.ucvip_msg_center_no_content), text.getText().toString());
    }

    @Test
    public void offlineShowsNoNetworkAndHidesTheList() {
        MessageCenterFragmentTest.goOffline();
        ServiceNumberMsgListActivity activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
    }

    @Test
    public void signedInQueryThatFailsHidesTheList() throws InterruptedException {
        MessageCenterFragmentTest.goOnline();
        MessageCenterFragmentTest.signIn("TOKEN-2");
        ServiceNumberMsgListActivity activity = open();
        View list = activity.findViewById(R.id.recycle_view);
        MessageCenterFragmentTest.awaitGone(list);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_loading_view).getVisibility());
    }

    @Test
    public void allDeletedShowsTheEmptyText() {
        ServiceNumberMsgListActivity activity = open();
        ServiceNumberMsgListFragment fragment = (ServiceNumberMsgListFragment)
                activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        fragment.onAllDeleted();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.recycle_view).getVisibility());
        View status = activity.findViewById(R.id.error_loading_view);
        assertEquals(View.VISIBLE, status.getVisibility());
        TextView text = status.findViewById(R.id.error_operate);
        assertEquals(activity.getString(R.string.ucvip_msg_center_no_content), text.getText().toString());
    }
}
