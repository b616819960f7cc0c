/*
 * 替身(stand-in)：Aomi collector 是 Aomi 自己的服务器，这里不重建，也不在 jar 里。
 * 用 JDK 直接运行：java stubs/collector/CollectorStub.java PORT
 * 监听 127.0.0.1:PORT，接收 POST /collector/reportModelData.action，
 * Content-Encoding: gzip 的报文先解压，每个报文的 JSON 打印为一行，回答 200。
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class CollectorStub {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/collector/reportModelData.action", CollectorStub::handle);
        server.start();
        System.out.println("aomi collector stand-in listening on 127.0.0.1:" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream body = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(body);
            }
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            body.transferTo(json);
            System.out.println(json.toString(StandardCharsets.UTF_8).replace('\n', ' '));
            status = 200;
        }
        byte[] answer = (status == 200 ? "ok" : "method not allowed").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }
}
