/*
 * Functional interface mapping any nullable object to another nullable object.
 */
package functional

public fun interface Transformer {
	public fun transform(obj: Any?): Any?
}
