/*
 * Parses a support menu view using only ViewParser's inherited attribute handling.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;

public class RapidNearSupportMenuViewParser extends ViewParser {

    public RapidNearSupportMenuViewParser() {
    }

}
