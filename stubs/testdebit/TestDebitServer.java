// Stand-in for the speed-test server 1.testdebit.info:80, which can't be reached here: on 127.0.0.1:80
// it answers GET /fichiers/10Mo.dat with 10 MB and reads a POST body to / whole. stubs/hosts points
// the name at this machine.
package testdebit;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class TestDebitServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/fichiers/10Mo.dat", exchange -> {
            byte[] chunk = new byte[100000];
            exchange.sendResponseHeaders(200, chunk.length * 100L);
            try (OutputStream body = exchange.getResponseBody()) {
                for (int i = 0; i < 100; i++) {
                    body.write(chunk);
                }
            }
        });
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
