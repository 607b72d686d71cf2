/*
 * Joins Classifier and Annotated into one generic type without adding members.
 */
package com.jalrovik.kreflect

interface Declaration<T> : Classifier, Annotated {
}
