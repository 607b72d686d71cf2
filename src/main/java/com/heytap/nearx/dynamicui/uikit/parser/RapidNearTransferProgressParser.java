/*
 * Inherits every attribute handler from RapidNearLoadProgressParser and adds or overrides nothing.
 */
package com.heytap.nearx.dynamicui.uikit.parser;

public class RapidNearTransferProgressParser extends RapidNearLoadProgressParser {
}
