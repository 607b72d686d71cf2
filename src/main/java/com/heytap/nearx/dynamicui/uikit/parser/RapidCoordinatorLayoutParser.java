/*
 * Adds nothing to ViewGroupParser; this layout is parsed like any other view group.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

public class RapidCoordinatorLayoutParser extends ViewGroupParser {
}
