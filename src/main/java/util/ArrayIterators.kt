/*
 * Exposes the internal ArrayIterator through a public factory that returns a MutableIterator.
 */
package util

public object ArrayIterators {
    public fun iteratorOf(array: Array<Any?>): MutableIterator<Any?> {
        return ArrayIterator(array)
    }
}
