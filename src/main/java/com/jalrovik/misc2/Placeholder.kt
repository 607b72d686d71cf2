package com.jalrovik.misc2

/**
 * Empty class with no members or behaviour.
 */
class Placeholder
