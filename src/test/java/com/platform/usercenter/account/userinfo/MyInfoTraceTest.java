package com.platform.usercenter.account.userinfo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** my_info events: the omoji button click is reported from the native page, as the other events of the page. */
public class MyInfoTraceTest {

    @Test
    public void theOmojiClickComesFromTheNativePage() {
        assertEquals("native_page", MyInfoTrace.omojiBtn().get("page_mode"));
        assertEquals("native_page", com.platform.account.userinfo.MyInfoTrace.omojiBtn().get("page_mode"));
    }
}
