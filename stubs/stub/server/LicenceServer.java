/*
 * Stand-in for the licence and update server that ConnectionUtil.url names, on this machine.
 * It reads the request's JSON as a JsonBean and answers JsonBean JSON. As a licence server it
 * always refuses: "sq" answers FALSE with the reason, "gxdq" FALSE with no date. "gx" compares
 * the request's version with the latest one it was started with.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.selneno.bean.JsonBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class LicenceServer implements HttpHandler {
    private final HttpServer server;
    private final String latestVersion;
    private final String content;

    private LicenceServer(int port, String latestVersion, String content) throws IOException {
        this.latestVersion = latestVersion;
        this.content = content;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts the server on the port (0 for a free one) with the latest release and its notes. */
    public static LicenceServer start(int port, String latestVersion, String content) throws IOException {
        return new LicenceServer(port, latestVersion, content);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            body.write(buffer, 0, len);
        }
        JsonBean request = JSON.parseObject(body.toString("UTF-8"), JsonBean.class);
        byte[] reply = JSON.toJSONString(answer(request)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    private JsonBean answer(JsonBean request) {
        JsonBean reply = new JsonBean(request.getId(), request.getThing());
        if ("sq".equals(request.getThing())) {
            reply.setResult("FALSE授权码无效");
        } else if ("gx".equals(request.getThing()) && !latestVersion.equals(request.getVersion())) {
            reply.setResult("TRUE");
            reply.setVersion(latestVersion);
            reply.setContent(content);
        } else {
            reply.setResult("FALSE");
        }
        return reply;
    }

    /** Arguments: port (8080), latest version (1.0), release notes. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String version = args.length > 1 ? args[1] : "1.0";
        String notes = args.length > 2 ? args[2] : "";
        System.out.println("LicenceServer on " + start(port, version, notes).url());
    }
}
