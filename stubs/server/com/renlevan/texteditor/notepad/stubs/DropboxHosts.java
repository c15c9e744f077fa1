// Route for tests to the Dropbox API replacement: an https URL handler, installed once per JVM,
// that sends api.dropboxapi.com and content.dropboxapi.com to DropboxServer over plain http on
// 127.0.0.1 and leaves every other host to the JDK's own https handler. The SDK's transport stays.
package com.renlevan.texteditor.notepad.stubs;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

public class DropboxHosts {
    // A system property, so that the port is shared by every class loader (Robolectric makes one
    // per sandbox) and the handler is installed only once.
    private static final String PORT = "notepad.stubs.dropbox.port";

    /**
     * Sends the Dropbox API hosts to 127.0.0.1:port; later calls only change the port.
     */
    public static synchronized void install(int port) throws MalformedURLException {
        boolean installed = System.getProperty(PORT) != null;
        System.setProperty(PORT, String.valueOf(port));
        if (installed) {
            return;
        }
        // Made before the factory is set, so it keeps the JDK's https handler for other hosts.
        final URL jdkHttps = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return target(u).openConnection();
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                return target(u).openConnection(proxy);
            }

            private URL target(URL u) throws MalformedURLException {
                return u.getHost().matches("(api|content)\\.dropboxapi\\.com")
                        ? new URL("http", "127.0.0.1", Integer.getInteger(PORT), u.getFile())
                        : new URL(jdkHttps, u.toExternalForm());
            }
        });
    }
}
