/*
 * Declares logout taking one string, which may throw IOException.
 */
package app.http;

import java.io.IOException;

public interface LogoutService {

  void logout(String str) throws IOException;
}
