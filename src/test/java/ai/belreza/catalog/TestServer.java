package ai.belreza.catalog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import catalogserver.CatalogServer;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server once, on the address the system property catalog.server names (set
 * by the pom for the tests), sends https addresses to it, and waits for the app's asynchronous
 * answers.
 */
public final class TestServer {
    private static CatalogServer server;

    public static synchronized CatalogServer start() throws Exception {
        if (server == null) {
            try {
                server = CatalogServer.start(URI.create(System.getProperty("catalog.server")).getPort());
            } catch (BindException started) {
                // another Robolectric sandbox of this run (another graphics mode) started it
            }
            try {
                // No proxy can answer https here: those addresses (pictures) go over http, through
                // the stand-in as the pom's proxy, so nothing leaves this machine.
                URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return new URL("http", url.getHost(), url.getFile()).openConnection();
                    }
                });
            } catch (Error set) {
                // set by another sandbox of this run
            }
        }
        return server;
    }

    /** Runs the main looper, where the answers are delivered, until the condition holds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
