// Stand-in for the district's feed server (its hosts can't be reached from here). It serves the
// file <folder>/<host>/<path> for each request, 404 where there is none. The app reaches it when
// the JVM's http.proxyHost and http.proxyPort point at it, as start() sets them.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class FeedServer {
    private final HttpServer server;

    /** Serves the files under folder; the folder is stubs/feeds unless the feeds.dir setting names another. */
    public FeedServer(final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                URI uri = exchange.getRequestURI();
                String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
                File file = new File(new File(folder, host), uri.getPath());
                byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
                exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public FeedServer() throws IOException {
        this(new File(System.getProperty("feeds.dir", "stubs/feeds")));
    }

    /** Sends the app's http requests here. */
    public FeedServer start() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public void stop() {
        server.stop(0);
    }
}
