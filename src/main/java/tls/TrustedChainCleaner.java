/*
 * Rebuilds a server certificate chain from the leaf toward a trusted root using TrustRoots. Each
 * step first asks the trust roots for a signer of the last certificate. Failing that, it searches
 * the remaining presented certificates for one whose subject matches and whose key verifies the
 * signature, removing it once used. The chain ends at a verified self-signed trusted certificate,
 * or when no signer is left after a trusted one was reached. Otherwise SSLPeerUnverifiedException
 * is thrown, and it is also thrown after nine steps.
 */
package tls;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import certs.ChainCleaner;

public final class TrustedChainCleaner extends ChainCleaner {
    private final TrustRoots trustRoots;

    public TrustedChainCleaner(TrustRoots trustRoots) {
        this.trustRoots = trustRoots;
    }

    @Override
    public final List clean(String hostname, List chain) throws SSLPeerUnverifiedException {
        // The deque is a copy, so removing used signers leaves the caller's list untouched; an
        // empty chain makes removeFirst throw NoSuchElementException.
        ArrayDeque queue = new ArrayDeque(chain);
        ArrayList result = new ArrayList();
        result.add(queue.removeFirst());
        boolean foundTrustRoot = false;
        int depth = 0;

        // The depth limit bounds the work; a chain still unresolved after nine steps ends in the
        // "too long" exception.
        while (depth < 9) {
            X509Certificate toVerify = (X509Certificate) result.get(result.size() - 1);
            X509Certificate issuer = trustRoots.findIssuer(toVerify);

            if (issuer != null) {
                // A trusted leaf is not listed twice; e.g. chain [root] with root trusted gives
                // result [root].
                if (result.size() > 1 || !toVerify.equals(issuer)) {
                    result.add(issuer);
                }

                // A self-signed trusted certificate ends the chain.
                if (issuer.getIssuerDN().equals(issuer.getSubjectDN())) {
                    // A self-signed issuer whose own signature fails does not end the chain; the
                    // loop goes on with it as the next certificate to verify.
                    try {
                        issuer.verify(issuer.getPublicKey());
                        return result;
                    } catch (GeneralSecurityException exception) {
                    }
                }

                // Once any trusted issuer has been added, running out of presented signers later
                // ends the chain successfully instead of failing.
                foundTrustRoot = true;
            } else {
                Iterator iterator = queue.iterator();

                while (true) {
                    if (iterator.hasNext()) {
                        X509Certificate signer = (X509Certificate) iterator.next();

                        // The name is matched first, then the signature; a candidate that fails
                        // verification stays in the queue and the search continues.
                        if (toVerify.getIssuerDN().equals(signer.getSubjectDN())) {
                            try {
                                toVerify.verify(signer.getPublicKey());
                            } catch (GeneralSecurityException exception) {
                                continue;
                            }

                            // Removing the used signer means no presented certificate can appear
                            // twice in the result.
                            iterator.remove();
                            result.add(signer);
                            break;
                        }
                        continue;
                    }

                    if (foundTrustRoot) {
                        return result;
                    } else {
                        throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                    }
                }
            }

            ++depth;
        }

        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            // Two cleaners are equal exactly when their trust roots are equal, matching hashCode.
            return !(other instanceof TrustedChainCleaner) || !((TrustedChainCleaner) other).trustRoots.equals(trustRoots) ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        return trustRoots.hashCode();
    }
}
