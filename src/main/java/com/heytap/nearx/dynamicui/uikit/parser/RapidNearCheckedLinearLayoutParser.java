/*
 * Adds no attributes of its own, so every attribute is handled exactly as by LinearLayoutParser.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;

public class RapidNearCheckedLinearLayoutParser extends LinearLayoutParser {
}
