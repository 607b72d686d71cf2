/*
 * Reuses LinearLayoutParser's attribute handling as it is, adding nothing of its own.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;

public class RapidNearDraggableVerticalLinearLayoutParser extends LinearLayoutParser {
}
