/*
 * Gives each thread its own StringBuilder, created on first get() with an initial capacity of 8192
 * chars.
 */
package app.collect;

final class StringBuilderHolder extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        return new StringBuilder(8*1024);
    }
}
