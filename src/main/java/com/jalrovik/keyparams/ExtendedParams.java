/*
 * Adds no members to ParamsBase, so it is a public-key parameter.
 */
package com.jalrovik.keyparams;

public final class ExtendedParams extends ParamsBase {
}
