// Stand-in for the outside minute-rain service the older city page asks by coordinates
// (version=rain, lng, lat): the answer for the city of the table nearest to the coordinates is
// the data file rain/<city id>.json ({"msg":..,"data":[{"time","value","level"}]}); a city with no
// such file gets the service's no-data message and no rows.
package weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class RainService {
    private RainService() {
    }

    static String answer(File dataDir, WeatherServer.City city) throws IOException {
        File file = new File(dataDir, "rain/" + (city == null ? "" : city.id) + ".json");
        if (city != null && file.isFile()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        JsonObject json = new JsonObject();
        json.addProperty("msg", "无该地区数据");
        json.add("data", new JsonArray());
        return json.toString();
    }
}
