/*
 * Declares an empty class with no members or behavior.
 */
package com.jalrovik.stub

class StubHolder
