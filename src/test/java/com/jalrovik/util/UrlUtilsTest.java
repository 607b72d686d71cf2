/*
 * Checks UrlUtils.appendParams, which merges a map of parameters into a URL's query. Existing keys
 * keep their values unless overwrite is true, in which case a key is replaced where it stands. New
 * keys are added after the existing ones, and the fragment stays after the query. Values come out
 * form-encoded, with spaces as "+". A null or empty URL, or an empty map, comes back unchanged.
 */
package com.jalrovik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.HashMap;
import java.util.LinkedHashMap;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class UrlUtilsTest {

    /**
     * A LinkedHashMap is returned under the HashMap type so that parameters keep their argument
     * order, which the expected strings rely on.
     */
    private static HashMap<String, String> params(String... kv) {
        HashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    @Test
    public void existingKeysWinWhenNotOverwriting() {
        assertEquals("https://h/p?x=1&y=3",
                UrlUtils.appendParams("https://h/p?x=1", params("x", "2", "y", "3"), false));
    }

    @Test
    public void overwriteReplacesExistingValueInPlace() {
        assertEquals("https://h/p?x=2&z=0&y=3",
                UrlUtils.appendParams("https://h/p?x=1&z=0", params("x", "2", "y", "3"), true));
    }

    @Test
    public void fragmentIsKeptAfterTheNewQuery() {
        assertEquals("https://h/p?a=1#/home?tab=2",
                UrlUtils.appendParams("https://h/p#/home?tab=2", params("a", "1"), false));
    }

    @Test
    public void valuesAreDecodedThenReEncoded() {
        // "a%20b" is decoded and re-encoded as "a+b", a key without "=" gains an empty value, and
        // "&" and "=" in a new value become %26 and %3D.
        assertEquals("https://h/p?q=a+b&flag=&n=%26%3D",
                UrlUtils.appendParams("https://h/p?q=a%20b&flag", params("n", "&="), false));
    }

    @Test
    public void emptyUrlOrEmptyParamsReturnTheUrlUnchanged() {
        assertNull(UrlUtils.appendParams(null, params("a", "1"), true));
        assertEquals("", UrlUtils.appendParams("", params("a", "1"), true));
        // With an empty map the URL is returned as given, so %20 is not rewritten as "+".
        assertEquals("https://h/p?b=%20", UrlUtils.appendParams("https://h/p?b=%20", new HashMap(), true));
    }
}
