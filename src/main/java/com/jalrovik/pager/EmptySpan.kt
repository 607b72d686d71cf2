/*
 * A Span whose title and summary are both null, built only through a protected constructor.
 */
package com.jalrovik.pager

class EmptySpan protected constructor() : Span(null, null)
