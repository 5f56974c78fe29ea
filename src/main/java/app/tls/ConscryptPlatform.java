/*
 * Platform variant that performs TLS through the Conscrypt library when it is present.
 * buildIfSupported returns an instance only when the class loads and Conscrypt reports itself
 * available; otherwise it returns null. The other methods apply Conscrypt settings only to
 * Conscrypt-backed sockets and factories and leave the rest untouched.
 */
package app.tls;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.conscrypt.Conscrypt;

public final class ConscryptPlatform extends Platform {
    private ConscryptPlatform() {
    }

    public static ConscryptPlatform buildIfSupported() {
        try {
            // Loading the class by name first turns a missing library into a caught
            // ClassNotFoundException and a null result.
            Class.forName("org.conscrypt.Conscrypt");

            if (Conscrypt.isAvailable()) {
                return new ConscryptPlatform();
            }

        } catch (ClassNotFoundException ignored) {
        }
        return null;
    }


    private static Provider newProvider() {
        return Conscrypt.newProviderBuilder().provideTrustManager().build();
    }

    @Override public void configureSocketFactory(SSLSocketFactory socketFactory) {
        if (Conscrypt.isConscrypt(socketFactory)) {
            Conscrypt.setUseEngineSocket(socketFactory, true);
        }
    }

    @Override public void configureTlsExtensions(
            SSLSocket sslSocket, String hostname, List protocols) {
        if (Conscrypt.isConscrypt(sslSocket)) {
            // Session tickets and the host name are set only when a host is given; the application
            // protocol list is applied either way.
            if (hostname != null) {
                Conscrypt.setUseSessionTickets(sslSocket, true);
                Conscrypt.setHostname(sslSocket, hostname);
            }
            Conscrypt.setApplicationProtocols(
                    sslSocket, (String[]) Platform.protocolNames(protocols).toArray(new String[0]));
        }
    }


    @Override public SSLContext newSslContext() {
        try {
            // Asks for TLSv1.3 first and falls back to TLS. If both fail, the thrown error carries
            // the first failure as its cause. Each attempt builds a new provider.
            return SSLContext.getInstance("TLSv1.3", newProvider());
        } catch (NoSuchAlgorithmException e) {
            try {
                return SSLContext.getInstance("TLS", newProvider());
            } catch (NoSuchAlgorithmException e2) {
                throw new IllegalStateException("No TLS provider", e);
            }
        }

    }

    @Nullable @Override public String getSelectedProtocol(SSLSocket socket) {
        if (Conscrypt.isConscrypt(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        return null;
    }
}
