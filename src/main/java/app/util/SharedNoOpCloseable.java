/*
 * Closeable whose close does nothing. The private constructor means every caller shares one
 * instance, which can be closed any number of times.
 */
package app.util;

import java.io.Closeable;

public final class SharedNoOpCloseable implements Closeable {
   private static final SharedNoOpCloseable INSTANCE = new SharedNoOpCloseable();

   public static SharedNoOpCloseable getInstance() {
      return INSTANCE;
   }

   @Override
   public void close() {
   }

   private SharedNoOpCloseable() {
   }
}
