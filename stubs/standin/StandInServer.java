/*
 * Stand-in for the app's home-data and language servers, which can't be had here: a small HTTP
 * server on this machine that answers GET /<folder>/<package> with the file <folder>/<package>.json
 * of its data folder (stubs/data), ignoring the query, and 404 where there is no such file.
 * Run alone: java standin.StandInServer [dataDir] [port]; the start command and the tests start it too.
 */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StandInServer {
    public static final int PORT = 8089;
    private final HttpServer server;

    public StandInServer(Path data, int port) throws IOException {
        Path dataDir = data.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = dataDir.resolve(exchange.getRequestURI().getPath().substring(1) + ".json").normalize();
            byte[] body = file.startsWith(dataDir) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        Path dataDir = Paths.get(args.length > 0 ? args[0] : "stubs/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new StandInServer(dataDir, port).start();
        System.out.println("stand-in server on http://localhost:" + port + "/ serving " + dataDir);
    }
}
