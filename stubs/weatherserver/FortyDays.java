// Stand-in for the outside 40-day forecast service the older 40-day tab asks (path "api", the
// city's name without a trailing 市 in "city"): answers from forty/<city id>.json of the data dir,
// the days in the shape bean.FortyWeatherBean reads ({"data":[{tem1, tem2, wea, wea_img, humidity,
// air_level, rain_day}, …]}), dated from the server's today on. The named city of the table is
// answered with the data of the nearest city that has some; a name the table lacks gets no days.
package weatherserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

final class FortyDays {
    static final String PATH = "api";

    private FortyDays() {
    }

    static String answer(File dataDir, List<WeatherServer.City> cities, String name) throws IOException {
        Gson gson = new Gson();
        Optional<WeatherServer.City> named = cities.stream().filter(c -> c.name.equals(name)).findFirst();
        if (!named.isPresent()) {
            named = cities.stream().filter(c -> name != null && !name.isEmpty() && c.name.contains(name)).findFirst();
        }
        JsonObject json = new JsonObject();
        if (!named.isPresent()) {
            json.add("data", new JsonArray());
            return gson.toJson(json);
        }
        double lat = Double.parseDouble(named.get().lat);
        double lon = Double.parseDouble(named.get().lon);
        double cos = Math.cos(Math.toRadians(lat));
        WeatherServer.City nearest = cities.stream().filter(c -> file(dataDir, c).isFile()).min(Comparator.comparingDouble(c -> {
            double dx = (Double.parseDouble(c.lon) - lon) * cos;
            double dy = Double.parseDouble(c.lat) - lat;
            return dx * dx + dy * dy;
        })).orElse(null);
        if (nearest == null) {
            json.add("data", new JsonArray());
            return gson.toJson(json);
        }
        json = gson.fromJson(new String(Files.readAllBytes(file(dataDir, nearest).toPath()), StandardCharsets.UTF_8), JsonObject.class);
        LocalDate date = LocalDate.now();
        for (JsonElement day : json.getAsJsonArray("data")) {
            day.getAsJsonObject().addProperty("date", date.toString());
            date = date.plusDays(1);
        }
        return gson.toJson(json);
    }

    private static File file(File dataDir, WeatherServer.City city) {
        return new File(dataDir, "forty/" + city.id + ".json");
    }
}
