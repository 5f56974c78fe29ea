/*
 * Cleans a certificate chain by reflectively calling a trust manager's checkServerTrusted with the
 * chain as an array, the auth type "RSA" and the host name, and returns the list it gives back.
 */
package app.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import certs.CertificateChainCleaner;

final class  ReflectiveChainCleaner extends CertificateChainCleaner {
  private final Object trustManager;
  private final Method checkServerTrusted;

   ReflectiveChainCleaner(Object trustManager, Method checkServerTrusted) {
    this.trustManager = trustManager;
    this.checkServerTrusted = checkServerTrusted;
  }

  @Override public List cleanCertificateChain(String hostname, List chain)
      throws SSLPeerUnverifiedException {
    try {
      X509Certificate[] certificates = (X509Certificate[]) chain.toArray(new X509Certificate[chain.size()]);
      return (List) checkServerTrusted.invoke(trustManager, certificates, "RSA",
          hostname);
    } catch (InvocationTargetException e) {
      // A failure inside the checked method becomes an SSLPeerUnverifiedException with the
      // original as its cause; an access failure becomes an AssertionError.
      SSLPeerUnverifiedException exception = new SSLPeerUnverifiedException(e.getMessage());
      exception.initCause(e);
      throw exception;
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  @Override public boolean equals(Object other) {
    // Any two instances compare equal whatever they wrap, which matches the constant hash code.
    return other instanceof ReflectiveChainCleaner;
  }

  @Override public int hashCode() {
    return 0;
  }
}
