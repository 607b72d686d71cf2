/*
 * Parses list-view attributes purely through ViewGroupParser, with no additions.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;

public class RapidNearListViewParser extends ViewGroupParser {

}
