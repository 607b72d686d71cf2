/*
 * Another empty ParamsBase subtype; only its class tells it apart.
 */
package com.jalrovik.keyparams;

public final class StandardParams extends ParamsBase {
}
