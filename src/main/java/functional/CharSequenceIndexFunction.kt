/*
 * Functional interface mapping a nullable CharSequence and a nullable Int to any value.
 */
package functional

public fun interface CharSequenceIndexFunction {
    public fun lookup(sequence: CharSequence?, index: Int?): Any?
}
