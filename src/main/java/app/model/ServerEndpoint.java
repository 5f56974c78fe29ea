package app.model;

import java.net.URL;

/**
 * One backend the app can work with, as the server registry lists it: the API address, the
 * address media are loaded from, and the name shown in the server choice.
 */
public final class ServerEndpoint {
    private final URL endpoint;
    private final URL mediaContext;
    private final String name;

    /**
     * Either address may be null when the registry left it blank.
     */
    public ServerEndpoint(URL endpoint, URL mediaContext, String name) {
        this.endpoint = endpoint;
        this.mediaContext = mediaContext;
        this.name = name;
    }

    public final URL getEndpoint() {
        return this.endpoint;
    }

    public final URL getMediaContext() {
        return this.mediaContext;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The name, which list adapters show for the entry.
     */
    @Override
    public final String toString() {
        return this.name;
    }
}
