/*
 * Empty final class that declares no fields, constructors or methods.
 */
package com.jalrovik.placeholder;

public final class Placeholder {
}
