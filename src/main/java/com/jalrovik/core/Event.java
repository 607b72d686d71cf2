package com.jalrovik.core;

/**
 * An event handed to the listeners of an EventDispatcher.
 */
public class Event {
}
