/*
 * Holds trusted certificates indexed by subject name and, for a given certificate, finds a trusted
 * one that actually signed it. The constructor groups certificates that share a subject into
 * insertion-ordered sets. findIssuer looks up the certificate's issuer name and returns the first
 * candidate whose public key verifies the signature. Equality and hashing depend only on this map.
 */
package tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class TrustRootSet implements TrustRoots {
    /**
     * Maps a subject principal to a LinkedHashSet of certificates. Insertion order fixes which
     * candidate is tried first, and duplicate certificates collapse into one entry.
     */
    private final LinkedHashMap certsBySubject = new LinkedHashMap();

    public TrustRootSet(X509Certificate... certificates) {
        for (X509Certificate certificate : certificates) {
            X500Principal subject = certificate.getSubjectX500Principal();
            Set existing = (Set) certsBySubject.get(subject);
            if (existing == null) {
                existing = new LinkedHashSet(1);
                certsBySubject.put(subject, existing);
            }
            existing.add(certificate);
        }
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        // A matching name alone is not enough: a candidate whose verification fails is skipped.
        // Null is returned when no name matches or no candidate verifies.
        Set candidates = (Set) certsBySubject.get(issuer);
        if (candidates == null) {
            return null;
        } else {
            for (X509Certificate candidate : (Set<X509Certificate>) candidates) {
                PublicKey candidateKey = candidate.getPublicKey();
                try {
                    certificate.verify(candidateKey);
                    return candidate;
                } catch (Exception exception) {
                }
            }

            return null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else {
            return !(other instanceof TrustRootSet) || !((TrustRootSet) other).certsBySubject.equals(certsBySubject) ? false : true;
        }
    }

    @Override
    public final int hashCode() {
        return certsBySubject.hashCode();
    }
}
