/*
 * Parses a slide view using only LinearLayoutParser's inherited attributes.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;

public class RapidNearSlideView extends LinearLayoutParser {
}
