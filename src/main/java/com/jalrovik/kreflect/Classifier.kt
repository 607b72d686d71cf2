/*
 * A marker interface with no members, serving as a supertype of Declaration.
 */
package com.jalrovik.kreflect

interface Classifier {
}
