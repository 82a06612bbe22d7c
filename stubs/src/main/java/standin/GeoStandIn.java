// Stand-in: the two IP lookup web services, answering from a small table on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class GeoStandIn {
    private static final String[][] TABLE = {
        {"1.2.3.", "中国", "广东省", "深圳市"},
        {"36.152.", "中国", "江苏省", "南京市"},
        {"5.6.7.", "Germany", "Hesse", "Frankfurt"},
    };

    // Starts both services on a free loopback port and points the plugin's lookups at them.
    public static HttpServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String ip = query.replaceAll("^(.*&)?ip=([^&]*).*$", "$2");
            String[] row = null;
            for (String[] candidate : TABLE) {
                if (ip.startsWith(candidate[0])) {
                    row = candidate;
                }
            }
            byte[] body = null;
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/ipJson.jsp")) {
                // The primary knows Chinese addresses only, leaves the fields empty for others, and answers in GBK.
                String[] found = row != null && row[1].equals("中国") ? row : new String[] {"", "", "", ""};
                body = String.format("{\"ip\":\"%s\",\"pro\":\"%s\",\"city\":\"%s\",\"addr\":\"%s%s\"}",
                        ip, found[2], found[3], found[2], found[3]).getBytes(Charset.forName("GBK"));
            } else if (row != null && path.equals("/")) {
                body = String.format("{\"IP\":{\"Country\":\"%s\",\"Region\":\"%s\",\"City\":\"%s\"}}",
                        row[1], row[2], row[3]).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty("hioverworld.geo.primary", base + "/ipJson.jsp?ip=%s&json=true");
        System.setProperty("hioverworld.geo.backup", base + "/?ip=%s");
        return http;
    }
}
