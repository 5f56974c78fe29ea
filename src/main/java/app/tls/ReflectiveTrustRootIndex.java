/*
 * Finds the trusted root that issued a certificate by reflectively calling a lookup method on a
 * trust manager and unwrapping the TrustAnchor it returns. Two instances are equal when they wrap
 * an equal trust manager and an equal method.
 */
package app.tls;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

import net.tls.TrustRootIndex;
import support.InetAddressChecker;

final class ReflectiveTrustRootIndex implements TrustRootIndex {
  private final X509TrustManager trustManager;
  private final Method findByIssuerAndSignatureMethod;

   ReflectiveTrustRootIndex(X509TrustManager trustManager,
      Method findByIssuerAndSignatureMethod) {
    this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    this.trustManager = trustManager;
  }

  @Override public X509Certificate findTrustAnchor(X509Certificate cert) {
    try {
      Object trustAnchor = findByIssuerAndSignatureMethod.invoke(trustManager, cert);
      // A null anchor, or an exception thrown by the lookup itself, gives null, meaning no trusted
      // issuer was found; only an access failure is raised, through InetAddressChecker.create.
      return trustAnchor != null ? ((TrustAnchor) trustAnchor).getTrustedCert() : null;
    } catch (IllegalAccessException e) {
      throw InetAddressChecker.create("unable to get issues and signature", e);
    } catch (InvocationTargetException e) {
      return null;
    }
  }

  @Override public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ReflectiveTrustRootIndex)) {
      return false;
    }
    ReflectiveTrustRootIndex that = (ReflectiveTrustRootIndex) obj;
    return trustManager.equals(that.trustManager)
        && findByIssuerAndSignatureMethod.equals(that.findByIssuerAndSignatureMethod);
  }

  @Override public int hashCode() {
    // Combines both fields that equals compares, so equal indexes hash alike.
    return trustManager.hashCode() + 31 * findByIssuerAndSignatureMethod.hashCode();
  }
}
