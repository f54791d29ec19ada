/*
 * Stand-in for the ad server, which can't be had. It answers the status path with the status it
 * is started with, every other path with an empty 200, and prints each request with its
 * parameters. Run it on its own: java stubs/adserver/AdServer.java PORT STATUS
 */
package adserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class AdServer {
    public static HttpServer start(int port, String status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int c = in.read(); c != -1; c = in.read()) {
                body.write(c);
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            System.out.println(exchange.getRequestMethod() + " " + path + (query == null ? "" : " " + query)
                    + (body.size() == 0 ? "" : " " + body));
            byte[] answer = (path.equals("/status") ? status : "").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("ad server stand-in on port " + args[0] + ", status " + args[1]);
    }
}
