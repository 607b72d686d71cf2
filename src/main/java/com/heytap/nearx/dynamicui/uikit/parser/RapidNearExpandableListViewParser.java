/*
 * Declares no attributes of its own, so ViewGroupParser handles every attribute.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

public class RapidNearExpandableListViewParser extends ViewGroupParser {
}
