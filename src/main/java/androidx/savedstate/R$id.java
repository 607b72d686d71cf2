/*
 * Empty holder class; its private constructor keeps it from being instantiated.
 */
package androidx.savedstate;

public final class R$id {
   private R$id() {
   }
}
