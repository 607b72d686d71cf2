/*
 * Lua string library whose number formatting uses Java's String.format.
 */
package org.luaj.vm2.lib.jse;

import org.luaj.vm2.lib.StringLib;

public class JseStringLib extends StringLib {
    @Override
    protected String format(String format, double number) {
        try {
            return String.format(format, Double.valueOf(number));
        } catch (Throwable e) {
            return super.format(format, number);
        }
    }
}
