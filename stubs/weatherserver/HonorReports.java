// Stand-in for the app server's ad conversion reports (the app's network.HonorApi calls): one
// record per device (OAID), kept in memory while the server runs. A device unknown so far gets a
// new record with no event reported. Event reports set the event's flag, eCPM reports are added
// to the record, and every answer is the device's record.
package weatherserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

final class HonorReports {
    /** The record's flag of each event type: 1 active, 2 register, 3 pay, 4 next day. */
    private static final String[] EVENTS = {"isActive", "isRegister", "isPay", "isNextDay"};
    private final Map<String, JsonObject> records = new HashMap<>();

    /** The device's record after the request, or null for an unknown path, event or record id. */
    synchronized JsonObject answer(String path, Map<String, String> query, String body) {
        JsonObject record = records.computeIfAbsent(query.getOrDefault("oaid", ""), HonorReports::newRecord);
        switch (path) {
            case "honor/monitoring":
                return record;
            case "honor/monitoring/update":
                String type = query.getOrDefault("type", "");
                if (!type.matches("[1-4]") || !record.get("unique_id").getAsString().equals(query.get("unique_id"))) {
                    return null;
                }
                record.addProperty(EVENTS[Integer.parseInt(type) - 1], 1);
                return record;
            case "honor/ecpm":
                record.getAsJsonArray("ecpmReports").add(JsonParser.parseString(body));
                return record;
            default:
                return null;
        }
    }

    private static JsonObject newRecord(String oaid) {
        JsonObject record = new JsonObject();
        record.addProperty("oaid", oaid);
        record.addProperty("unique_id", UUID.randomUUID().toString());
        record.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
        for (String event : EVENTS) {
            record.addProperty(event, 0);
        }
        record.add("ecpmReports", new JsonArray());
        return record;
    }
}
