/*
 * Declares ResultWrapper as an empty public class generic over T, with no members.
 */
package com.jalrovik.callback4

public class ResultWrapper<T>
