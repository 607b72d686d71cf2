package com.jalrovik.fido;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** JsonUtil: decoding into a bean whose primitive fields get a null or an unconvertible value. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class JsonUtilTest {

    public static class Bean {
        public int count = 7;
        public int[] values;
        public String name;
    }

    @Test
    public void aNullOrLongValueLeavesThePrimitiveFieldAndTheOtherFieldsAreRead() throws Exception {
        Bean bean = JsonUtil.unwrapObject(new JSONObject("{\"count\":null,\"values\":[1,null,3],\"name\":\"a\"}"), Bean.class);
        assertEquals(7, bean.count);
        assertArrayEquals(new int[]{1, 0, 3}, bean.values);
        assertEquals("a", bean.name);

        bean = JsonUtil.unwrapObject(new JSONObject("{\"count\":5000000000,\"name\":\"b\"}"), Bean.class);
        assertEquals(7, bean.count);
        assertEquals("b", bean.name);
    }
}
