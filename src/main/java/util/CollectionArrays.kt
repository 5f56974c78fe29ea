/*
 * Copies a collection's elements into arrays by walking its iterator. The copy starts from the
 * reported size but grows or trims when the iterator yields more or fewer elements, so the result
 * matches what iteration produced.
 */
package util

import java.lang.reflect.Array as ReflectArray

public fun Collection<*>.toArray(): Array<Any?> {
    val current = this
    val size = current.size
    // Empty collections, and ones whose iterator is already exhausted, share EMPTY_ARRAY instead
    // of allocating.
    if (size == 0) {
        return EMPTY_ARRAY
    }
    val iterator = current.iterator()
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }
    var result = arrayOfNulls<Any>(size)
    var i = 0
    while (true) {
        result[i++] = iterator.next()

        if (i >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // grow by about half, capped near the maximum array length
            var cap = (i * 3 + 1) ushr 1
            // If i * 3 + 1 overflows, the new capacity is no larger than i, so it is clamped to
            // 2147483645, or OutOfMemoryError is thrown if i is already there; normally i = 10
            // grows to 15.
            if (cap <= i) {
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
                cap = 2147483645
            }
            result = result.copyOf(cap)
        } else if (!iterator.hasNext()) {

            result = result.copyOf(i)
            return result
        }
    }
}

public fun Collection<*>.toArrayInto(array: Array<Any?>): Array<Any?> {
    val current = this
    val size = current.size
    var result = array
    if (size == 0) {
        if (result.size > 0) {
            result[0] = null
        }
        return result
    }
    val iterator = current.iterator()
    if (!iterator.hasNext()) {
        if (result.size > 0) {
            result[0] = null
        }
        return result
    }
    // A given array that is large enough is filled in place; otherwise a new array with the same
    // component type and exactly size slots is created reflectively.
    if (size <= result.size) {
        result = array
    } else {
        result = ReflectArray.newInstance(result::class.java.getComponentType(), size) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()

        if (i >= result.size) {
            if (!iterator.hasNext()) {
                return result
            }
            // grow by about half, capped near the maximum array length
            var cap = (i * 3 + 1) ushr 1
            if (cap <= i) {
                if (i >= 2147483645) {
                    throw OutOfMemoryError()
                }
                cap = 2147483645
            }
            result = result.copyOf(cap)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // the given array was large enough: terminate the elements with null
                result[i] = null
                return result
            }
            // A new array that the iterator did not fill is trimmed to the elements written.
            return result.copyOf(i)
        }
    }
}

private val EMPTY_ARRAY = arrayOfNulls<Any>(0)
