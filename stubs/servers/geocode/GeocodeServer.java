/*
 * Stand-in for the reverse-geocode web API that LocationUtils.requestNetworkHazyAddress calls,
 * which can't be had here. It answers GET /feed/geo:<lat>;<lng>/ with {"data":{"city":{"name":..}}}
 * for the city of its small table nearest to that point (great-circle distance), 400 for a
 * malformed point and 404 for any other path. Runs on 127.0.0.1 in the tests and the screen
 * runner; point LocationSettingConfigure.geocodeBaseUrl at baseUrl(server).
 */
package geocode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GeocodeServer {
    private static final Pattern PATH = Pattern.compile("/feed/geo:([^;/]+);([^;/]+)/?");
    /** Name, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"London", 51.5074, -0.1278}, {"Paris", 48.8566, 2.3522}, {"Berlin", 52.52, 13.405},
            {"Madrid", 40.4168, -3.7038}, {"Cairo", 30.0444, 31.2357}, {"Mecca", 21.3891, 39.8579},
            {"Delhi", 28.6139, 77.209}, {"Beijing", 39.9042, 116.4074}, {"Shenzhen", 22.5431, 114.0579},
            {"Tokyo", 35.6762, 139.6503}, {"Sydney", -33.8688, 151.2093}, {"New York", 40.7128, -74.006},
            {"Los Angeles", 34.0522, -118.2437}, {"Sao Paulo", -23.5505, -46.6333},
    };

    /** Starts the server on 127.0.0.1 at port (0: any free port). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", GeocodeServer::handle);
        server.start();
        return server;
    }

    public static String baseUrl(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static String nearestCity(double lat, double lng) {
        String nearest = null;
        double best = Double.MAX_VALUE;
        for (Object[] city : CITIES) {
            double la1 = Math.toRadians(lat), la2 = Math.toRadians((Double) city[1]);
            double dLat = la2 - la1, dLng = Math.toRadians((Double) city[2] - lng);
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLng / 2), 2);
            if (h < best) {
                best = h;
                nearest = (String) city[0];
            }
        }
        return nearest;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Matcher m = PATH.matcher(exchange.getRequestURI().getPath());
        int code = 200;
        String body;
        if (!m.matches()) {
            code = 404;
            body = "{\"status\":\"error\",\"data\":\"Unknown path\"}";
        } else {
            try {
                String name = nearestCity(Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2)));
                body = "{\"status\":\"ok\",\"data\":{\"city\":{\"name\":\"" + name + "\"}}}";
            } catch (NumberFormatException e) {
                code = 400;
                body = "{\"status\":\"error\",\"data\":\"Invalid geo position\"}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
