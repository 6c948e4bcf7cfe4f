// Stand-in for the weather service the weather SDK talks to: a small HTTP server on loopback that
// answers the SDK's GET requests from a data directory.
//
// The directory holds cities.csv (id,name,adm2,adm1,country,lat,lon,top: the city table; top is
// the rank in the top-cities list, empty for none) and one JSON answer per path and location id,
// e.g. v7/sdk5/weather/now/101010100.json. A location given as "lon,lat" stands for the nearest
// city of the table. City look-ups and the top-cities list are computed from the table. A request
// that has no data gets a non-200 answer with the error JSON.
//
// It also stands in for the app's own server: a path under app/ is answered with the data file of
// that path (e.g. app/init.json), stamped with the server's clock in seconds ("timestamp"), a page
// such as app/weather_privacy.html as it is, and a
// path under honor/ by the ad conversion reports (HonorReports).
package weatherserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WeatherServer {
    private static final String LOOKUP = "geo/v2/sdk5/city/lookup";
    private static final String TOP = "geo/v2/sdk5/city/top";
    private static final String APP = "app/";
    private static final String HONOR = "honor/";

    /** One row of cities.csv; its fields but top are the JSON of a city. */
    static final class City {
        String id, name, adm2, adm1, country, lat, lon;
        transient int top;
    }

    private final File dataDir;
    private final List<City> cities = new ArrayList<>();
    private final Gson gson = new Gson();
    private final HonorReports honorReports = new HonorReports();
    private final UserAccounts accounts = new UserAccounts();
    private HttpServer server;

    public WeatherServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        List<String> rows = Files.readAllLines(new File(dataDir, "cities.csv").toPath(), StandardCharsets.UTF_8);
        for (String row : rows.subList(1, rows.size())) {
            String[] fields = row.split(",", -1);
            City city = new City();
            city.id = fields[0];
            city.name = fields[1];
            city.adm2 = fields[2];
            city.adm1 = fields[3];
            city.country = fields[4];
            city.lat = fields[5];
            city.lon = fields[6];
            city.top = fields[7].isEmpty() ? 0 : Integer.parseInt(fields[7]);
            cities.add(city);
        }
    }

    /** Starts serving on a free loopback port and returns the base URL to give the SDK. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return baseUrl();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Usage: WeatherServer [data dir]; prints the base URL and serves until stopped. */
    public static void main(String[] args) throws IOException {
        WeatherServer weatherServer = new WeatherServer(new File(args.length > 0 ? args[0] : "stubs/weatherserver/data"));
        System.out.println(weatherServer.start());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String location = query.get("location");
        int number = query.containsKey("number") ? Integer.parseInt(query.get("number")) : 10;
        int status = 200;
        String body;
        String type = "application/json; charset=utf-8";
        if (path.startsWith(APP) && path.endsWith(".html") && new File(dataDir, path).isFile()) {
            body = new String(Files.readAllBytes(new File(dataDir, path).toPath()), StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else if (path.equals(TOP)) {
            List<City> top = new ArrayList<>();
            for (City city : cities) {
                if (city.top > 0) top.add(city);
            }
            top.sort(Comparator.comparingInt(c -> c.top));
            body = answer("topCityList", top.subList(0, Math.min(number, top.size())));
        } else if (path.equals(FortyDays.PATH)) {
            body = FortyDays.answer(dataDir, cities, query.get("city"));
        } else if (path.startsWith(HONOR)) {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject record = honorReports.answer(path, query, request);
            if (record == null) {
                status = 404;
                body = error(status, "not-found", "Not Found", "no report at " + path);
            } else {
                body = gson.toJson(record);
            }
        } else if (path.startsWith(UserAccounts.PATH)) {
            body = gson.toJson(accounts.answer(path, query));
        } else if (path.startsWith(APP)) {
            File file = new File(dataDir, path + ".json");
            if (file.isFile()) {
                JsonObject json = gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), JsonObject.class);
                json.addProperty("timestamp", System.currentTimeMillis() / 1000);
                body = gson.toJson(json);
            } else {
                status = 404;
                body = error(status, "not-found", "Not Found", "no data at " + path);
            }
        } else if (path.isEmpty() && "CreateToken".equals(query.get("Action"))) {
            body = SpeechTokens.answer(query);
        } else if (path.isEmpty() && "rain".equals(query.get("version"))) {
            body = RainService.answer(dataDir, resolve(query.get("lng") + "," + query.get("lat")));
        } else if (location == null || location.isEmpty()) {
            status = 400;
            body = error(status, "invalid-parameters", "Invalid Parameters", "location is required");
        } else if (path.equals(LOOKUP)) {
            List<City> found = lookup(location, number);
            if (found.isEmpty()) {
                status = 404;
                body = error(status, "not-found", "Not Found", "no city matches '" + location + "'");
            } else {
                body = answer("location", found);
            }
        } else {
            City city = resolve(location);
            File file = new File(dataDir, path + "/" + (city == null ? location : city.id) + ".json");
            if (file.isFile()) {
                body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                status = 404;
                body = error(status, "not-found", "Not Found", "no data at " + path + " for location '" + location + "'");
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A location id, "lon,lat" (the nearest city), or a part of city names (up to number cities). */
    private List<City> lookup(String location, int number) {
        List<City> found = new ArrayList<>();
        City city = resolve(location);
        if (city != null) {
            found.add(city);
            return found;
        }
        for (City c : cities) {
            if (found.size() < number && c.name.contains(location)) found.add(c);
        }
        return found;
    }

    /** The city of a location id or the nearest city to "lon,lat"; null for anything else. */
    private City resolve(String location) {
        String[] lonLat = location.split(",");
        if (lonLat.length == 2 && lonLat[0].matches("-?[0-9.]+") && lonLat[1].matches("-?[0-9.]+")) {
            double lon = Double.parseDouble(lonLat[0]);
            double lat = Double.parseDouble(lonLat[1]);
            double cos = Math.cos(Math.toRadians(lat));
            return cities.stream().min(Comparator.comparingDouble(c -> {
                double dx = (Double.parseDouble(c.lon) - lon) * cos;
                double dy = Double.parseDouble(c.lat) - lat;
                return dx * dx + dy * dy;
            })).orElse(null);
        }
        for (City c : cities) {
            if (c.id.equals(location)) return c;
        }
        return null;
    }

    private String answer(String key, List<City> list) {
        JsonObject json = new JsonObject();
        json.addProperty("code", "200");
        json.add(key, gson.toJsonTree(list));
        return gson.toJson(json);
    }

    private String error(int status, String type, String title, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", status);
        error.addProperty("type", type);
        error.addProperty("title", title);
        error.addProperty("detail", detail);
        JsonObject json = new JsonObject();
        json.add("error", error);
        return gson.toJson(json);
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }
}
