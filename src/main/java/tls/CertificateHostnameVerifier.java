/*
 * Checks that a TLS peer certificate covers the requested host name, and is exposed as a
 * HostnameVerifier through the single INSTANCE. verify passes the first peer certificate to
 * matchesHostname. For IP-address hosts, matchesHostname compares against iPAddress subject
 * alternative names (X.509 type 7). For other hosts it compares against dNSName entries (type 2)
 * and allows a wildcard only in the leftmost label. getSubjectAltNames extracts the entries of one
 * type, and a certificate that fails to parse yields no names, so matching fails rather than
 * throwing.
 */
package tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import util.InetAddressChecker;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    private CertificateHostnameVerifier() {
    }

    /**
     * IP entries come first, followed by DNS entries, in a list sized exactly to hold both.
     */
    public static ArrayList subjectAltNames(X509Certificate certificate) {
        List ips   = getSubjectAltNames(certificate, 7);
        List names = getSubjectAltNames(certificate, 2);

        ArrayList result = new ArrayList(ips.size() + names.size());
        result.addAll(ips);
        result.addAll(names);

        return result;
    }

    /**
     * Each entry is a list of [Integer type, value]; entries that are too short, of another type
     * or have a null value are skipped. A certificate with no alternative-name extension returns
     * an empty immutable list.
     */
    private static List getSubjectAltNames(X509Certificate certificate, int type) {
        ArrayList result = new ArrayList();

        try {
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();

            if (subjectAltNames == null) {
                return Collections.emptyList();
            }

            for (List pair : (Collection<List>) subjectAltNames) {
                if (pair == null || pair.size() < 2) {
                    continue;
                }
                Integer altNameType = (Integer) pair.get(0);
                if (altNameType == null || altNameType != type) {
                    continue;
                }
                String altName = (String) pair.get(1);
                if (altName != null) {
                    result.add(altName);
                }
            }

            return result;
        } catch (CertificateParsingException certificateParsingException) {
            return Collections.emptyList();
        }
    }

    public static boolean matchesHostname(String host, X509Certificate certificate) {
        // IP hosts are compared case-insensitively with IP entries only; no wildcards apply, and
        // the subject common name is never consulted.
        if (InetAddressChecker.isIpAddress(host)) {
            List altNames = getSubjectAltNames(certificate, 7);
            int size = altNames.size();

            for (int i = 0; i < size; ++i) {
                if (host.equalsIgnoreCase((String) altNames.get(i))) {
                    return true;
                }
            }
        } else {
            // Locale.US keeps lowercasing independent of the device locale, so for example Turkish
            // dotted and dotless i rules cannot alter ASCII host names.
            String lowercaseHost = host.toLowerCase(Locale.US);
            boolean altNameIsDnsName;
            for (String altName : (List<String>) getSubjectAltNames(certificate, 2)) {
                // Empty names, names with a leading dot and names ending in ".." are rejected on
                // either side; such an entry is simply skipped.
                if (lowercaseHost != null
                        && lowercaseHost.length() != 0
                        && !lowercaseHost.startsWith(".")
                        && !lowercaseHost.endsWith("..")
                        && altName != null
                        && altName.length() != 0
                        && !altName.startsWith(".")
                        && !altName.endsWith("..")) {
                    // Both sides are made absolute with a trailing dot, so "example.com" and
                    // "example.com." compare equal.
                    if (!lowercaseHost.endsWith(".")) {
                        lowercaseHost = lowercaseHost + '.';
                    }

                    if (!altName.endsWith(".")) {
                        altName = altName + '.';
                    }

                    altName = altName.toLowerCase(Locale.US);
                    if (!altName.contains("*")) {
                        altNameIsDnsName = lowercaseHost.equals(altName);
                        if (altNameIsDnsName) {
                            return altNameIsDnsName;
                        }
                        continue;
                    }

                    // A wildcard may only stand for the single leftmost label.
                    if (altName.startsWith("*.")
                            && altName.indexOf(42, 1) == -1
                            && lowercaseHost.length() >= altName.length()
                            && !"*.".equals(altName)) {
                        // Dropping the star leaves the suffix to match; e.g. "*.example.com."
                        // becomes ".example.com.", and for host "a.example.com." that suffix
                        // starts at index 1.
                        altName = altName.substring(1);
                        if (lowercaseHost.endsWith(altName)) {
                            int suffixStartIndexInHostname = lowercaseHost.length() - altName.length();
                            if (suffixStartIndexInHostname <= 0
                                    || lowercaseHost.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1) {
                                return true;
                            }
                        }
                        // A wildcard entry that fails moves the search on to the next alternative
                        // name.
                        continue;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public final boolean verify(String host, SSLSession sslSession) {
        try {
            // Only the leaf certificate at index 0 is checked; an SSLException, such as an
            // unverified peer, yields false.
            return matchesHostname(host, (X509Certificate) sslSession.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
