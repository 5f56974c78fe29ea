/*
 * Read-only iterator that moves a cursor forward over an array; remove always throws.
 */
package util

import markers.CollectionMarker
import java.util.NoSuchElementException

internal class ArrayIterator(private val array: Array<Any?>) : MutableIterator<Any?>, CollectionMarker {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): Any? {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // index++ ran before the failed read, so it is undone and index stays at size, which
            // keeps hasNext false for later calls.
            index--
            throw NoSuchElementException(e.message)
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
