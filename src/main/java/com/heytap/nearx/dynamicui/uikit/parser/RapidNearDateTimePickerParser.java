/*
 * Inherits all attribute handling from ViewGroupParser and adds nothing.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

public class RapidNearDateTimePickerParser extends ViewGroupParser {
}
