/*
 * Declares an empty final class with no constants or methods.
 */
package app.animation;

public final class TransitionConstants {
}
