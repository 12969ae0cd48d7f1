// Stand-in for the web search page the app reads to learn its public address (fetchPageText):
// a small HTTP server on this machine that answers any GET with a page of the same shape, an
// element of class ip_chk_box holding an em with the caller's address. Runs and tests start it
// and point the app at it with the system property ipcheck.url.
package ipcheck;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class IpCheckServer {
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Callers reach this server over loopback, so the page shows a loopback address, not
            // the public address a real search page would show.
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            byte[] page = ("<html><head><meta charset=\"utf-8\"></head><body>"
                    + "<div class=\"ip_chk_box\"><em>" + caller + "</em></div></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
        });
        server.start();
        System.setProperty("ipcheck.url", "http://" + server.getAddress().getHostString() + ":"
                + server.getAddress().getPort() + "/");
        return server;
    }
}
