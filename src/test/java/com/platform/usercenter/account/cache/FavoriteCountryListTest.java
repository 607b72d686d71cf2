/*
 * Tests FavoriteCountryList, a newest-first list of calling codes capped at six entries. add2First
 * puts a code at the front, removes any earlier copy, and drops the oldest entry beyond six. get
 * returns null for any index outside the list. fromJson restores the list from the Gson form of
 * its mFavorites field, trims a longer stored list to its first six entries, and yields an empty
 * list for malformed JSON.
 */
package com.platform.usercenter.account.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FavoriteCountryListTest {

    @Test
    public void newestCallingCodeGoesFirstAndRepeatsMoveUp() {
        FavoriteCountryList list = new FavoriteCountryList();
        list.add2First("+86");
        list.add2First("+1");
        list.add2First("+44");
        // Re-adding "+86" moves it from last to first instead of adding a second copy, so +44, +1,
        // +86 becomes +86, +44, +1.
        list.add2First("+86");
        assertEquals(Arrays.asList("+86", "+44", "+1"), list.getFavoriteList());
    }

    @Test
    public void listIsCappedAtSixDroppingTheOldest() {
        FavoriteCountryList list = new FavoriteCountryList();
        for (int i = 1; i <= 8; i++) {
            list.add2First("+" + i);
        }
        // Eight adds leave +8 newest, and +2 and +1 fall off the end.
        assertEquals(Arrays.asList("+8", "+7", "+6", "+5", "+4", "+3"), list.getFavoriteList());
        assertEquals(6, list.size());
    }

    @Test
    public void getReturnsNullOutOfRangeOrWhenEmpty() {
        FavoriteCountryList list = new FavoriteCountryList();
        assertNull(list.get(0));
        assertTrue(list.isNullOrEmpty());
        list.add2First("+1");
        assertEquals("+1", list.get(0));
        // Indexes past the end and negative indexes both return null instead of throwing.
        assertNull(list.get(1));
        assertNull(list.get(-1));
    }

    @Test
    public void storedJsonRoundTripsKeepingOrderAndLongStoredListIsTrimmedOnRead() {
        FavoriteCountryList list = new FavoriteCountryList();
        list.add2First("+1");
        list.add2First("+2");
        // Gson writes the list by its field, and fromJson reads it back in the same order.
        FavoriteCountryList restored = FavoriteCountryList.fromJson(new Gson().toJson(list));
        assertEquals(Arrays.asList("+2", "+1"), restored.getFavoriteList());

        FavoriteCountryList longList = FavoriteCountryList.fromJson(
                "{\"mFavorites\":[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\",\"g\"]}");
        // Trimming keeps the first six stored entries, which are the newest, and drops "g".
        assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), longList.getFavoriteList());
    }

    @Test
    public void corruptJsonGivesEmptyList() {
        // A parse failure gives an empty list, not null and not an exception.
        FavoriteCountryList list = FavoriteCountryList.fromJson("{not json");
        assertEquals(0, list.size());
    }
}
