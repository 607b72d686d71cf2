/*
 * Declares an empty final class with no members or behavior.
 */
package com.jalrovik.dns.api;

public final class DnsPlaceholder {
}
