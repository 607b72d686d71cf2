package com.platform.usercenter.sdk.verifysystembasic.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FavoriteCountryListTest {

    @Test
    public void savedListReadsBackInTheSameOrder() {
        FavoriteCountryList list = new FavoriteCountryList();
        list.add2First("+1");
        list.add2First("+44");
        list.add2First("+86");

        String json = FavoriteCountryList.toJSON(list);
        FavoriteCountryList read = FavoriteCountryList.fromJson(json);

        assertEquals(json, FavoriteCountryList.toJSON(read));
    }

    @Test
    public void storedObjectWithoutTheListReadsAsEmpty() {
        assertEquals(0, FavoriteCountryList.fromJson("{}").size());
    }
}
