/*
 * Checks how the text and plain formatters lay out a log record as prefix, extras and content
 * joined by bars, and how formatExtras writes each extra as key:value followed by a bar. Empty
 * extras are dropped, and memory sizes given in kilobytes are shown in gigabytes.
 */
package app.log.format;

import static org.junit.Assert.assertEquals;

import app.lifecycle.LogRecord;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** Text and plain formatting of log records: "prefix|extras|content". */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // no conscrypt_jni for this machine's arch
public class ReportFormatterTest {

    /**
     * Builds a record with a fixed title, a byte of 1 and a trailing null, so that only prefix,
     * extras and content vary between tests.
     */
    private static LogRecord record(String prefix, HashMap<String, String> extras, Object content) {
        return new LogRecord("title", content, (byte) 1, prefix, extras, null);
    }

    private static HashMap<String, String> extras(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void textFormatterJoinsPrefixExtrasAndContent() {
        assertEquals("main|user:42|opened",
                new TextFormatter().format2(record("main", extras("user", "42"), "opened")));
    }

    @Test
    public void plainFormatterWritesTheSameLayout() {
        assertEquals("io|opened", new PlainFormatter().format2(record("io", null, "opened")));
    }

    @Test
    public void withoutPrefixOrExtrasOnlyContentIsWritten() {
        // With a null prefix and null extras no bar is written at all, only the content.
        assertEquals("opened", new TextFormatter().format2(record(null, null, "opened")));
    }

    @Test
    public void emptyExtrasMapStillEndsWithBar() {
        // An empty prefix and an empty map differ from null: the expected output still starts with
        // a bar.
        assertEquals("|opened", new TextFormatter().format2(record("", new HashMap<>(), "opened")));
    }

    @Test
    public void entryWithEmptyValueIsLeftOut() {
        // An extra whose value is empty is left out, leaving only the closing bar.
        assertEquals("|", new TextFormatter().formatExtras(record(null, extras("user", ""), "x")));
    }

    @Test
    public void memorySizesInKilobytesAreShownInGigabytes() {
        ReportFormatter formatter = new TextFormatter();
        // 8388608 KB divided by 1024 twice is 8, shown with no decimal part; 1572864 KB divided
        // the same way gives 1.5.
        assertEquals("RAMSize:8GB|", formatter.formatExtras(record(null, extras("RAMSize", "8388608"), "x")));
        assertEquals("InternalFreeSpace:1.5GB|",
                formatter.formatExtras(record(null, extras("InternalFreeSpace", "1572864"), "x")));
    }

    @Test
    public void unreadableSizeIsShownAsZero() {
        // A value that does not parse as a number is shown as 0GB instead of failing the format.
        assertEquals("RAMSize:0GB|",
                new TextFormatter().formatExtras(record(null, extras("RAMSize", "lots"), "x")));
    }
}
