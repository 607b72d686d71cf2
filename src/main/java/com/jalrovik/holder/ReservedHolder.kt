/*
 * Declares ReservedHolder as an empty public class with no members.
 */
package com.jalrovik.holder

public class ReservedHolder
