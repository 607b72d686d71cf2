package com.jalrovik.kreflect

/**
 * Represents a type used as a bound or in a projection.
 */
interface TypeBound : Annotated
