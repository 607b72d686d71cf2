package com.fenrenia.oaps.api.book;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.fenrenia.oaps.wrapper.BaseRespWrapper;
import com.fenrenia.oaps.wrapper.book.BookReqWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** BookApi: the caller's key picks the store; with no store provider the query answers the provider error, an unknown key answers result "0". */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class BookApiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bookedGamesQueryWithoutStoreProviderAnswersProviderError() {
        AtomicReference<Map<String, Object>> got = new AtomicReference<>();
        BookApi api = new BookApi(app, "13", "secret");
        api.queryBookedGames(got::set);
        assertEquals(-4, BaseRespWrapper.wrapper(got.get()).getCode());
        assertEquals(10, BookReqWrapper.wrapper(got.get()).getType());
        assertEquals(BookApi.NOT_SUPPORT, api.isSupport());
    }

    @Test
    public void bookedGamesQueryWithKey12GoesToTheGcHost() {
        AtomicReference<Map<String, Object>> got = new AtomicReference<>();
        new BookApi(app, "12", "secret").queryBookedGames(got::set);
        assertEquals("gc", got.get().get("host"));
    }

    @Test
    public void unknownKeySendsNothingAndAnswersResultZero() {
        AtomicReference<Map<String, Object>> got = new AtomicReference<>();
        new BookApi(app, "99", "secret").deleteRegionGames(got::set);
        assertEquals("0", got.get().get(BookReqWrapper.KEY_RESULT));
        assertEquals("/book/sql2", got.get().get("path"));
    }
}
