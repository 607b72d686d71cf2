package com.jalrovik.kreflect

/**
 * Implemented by both declarations and type bounds, which carry annotations.
 */
interface Annotated {
    /**
     * Returns the annotations present on this element.
     */
    val annotations: List<Annotation>
}
