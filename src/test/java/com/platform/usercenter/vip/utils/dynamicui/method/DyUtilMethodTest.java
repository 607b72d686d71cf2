package com.platform.usercenter.vip.utils.dynamicui.method;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

/**
 * Lua bridge methods of the dynamic UI: an unknown string name or rounding mode gives a plain
 * result instead of failing the Lua call.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DyUtilMethodTest {

    @Test
    public void formattedGetStringOfUnknownNameIsEmpty() {
        assertEquals("", new DyUtilMethod().getString(RuntimeEnvironment.getApplication(), "no_such_string", "1"));
    }

    @Test
    public void formatCurrencyWithUnrecognisedRoundingModeKeepsDefault() {
        assertEquals("2", new DyUtilMethod().formatCurrency(1.5, "0", "floor"));
    }
}
