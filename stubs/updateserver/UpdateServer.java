/*
 * Stand-in for the vendor's update server, which the program asks at start for
 * the newest version (SolvaZoApp.fetchRemoteVersion, setting "updateUrl").
 * It serves a version document on this machine: the first line is the version
 * with its "(build)" part, the following lines describe it.
 *
 *   java -cp target/classes updateserver.UpdateServer [port] (file | "version" ["description" ...])
 *
 * The port is 8400 unless given; the program's default updateUrl is
 * http://localhost:8400/version.
 */
package updateserver;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class UpdateServer {

    private UpdateServer() {
    }

    /**
     * Serves the document under /version on localhost until the server is stopped.
     */
    public static HttpServer start(int port, final String document) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/version", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = document.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int first = 0;
        int port = 8400;
        if (args.length > 0 && args[0].matches("\\d+")) {
            port = Integer.parseInt(args[0]);
            first = 1;
        }
        if (args.length <= first) {
            System.err.println("usage: UpdateServer [port] (file | version [description ...])");
            System.exit(1);
        }
        String document;
        if (Files.isRegularFile(Paths.get(args[first]))) {
            document = new String(Files.readAllBytes(Paths.get(args[first])), StandardCharsets.UTF_8);
        } else {
            StringBuilder lines = new StringBuilder();
            for (int i = first; i < args.length; i++)
                lines.append(args[i]).append('\n');
            document = lines.toString();
        }
        start(port, document);
        System.out.println("Serving the version document on http://localhost:" + port + "/version");
    }
}
