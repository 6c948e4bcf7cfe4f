// Stand-in for the speech service's token service (the app's tts.TtsHelper asks it through
// tts.HttpUtil: a GET of the root with Action=CreateToken and a signed query). A request that
// carries the access key id, the stamp and the signature gets a new token valid for a day:
// {"Token":{"Id":..,"ExpireTime":<seconds>,"UserId":<access key id>},"RequestId":..}; one that
// lacks any of them gets {"Code":"MissingParameter","Message":..,"RequestId":..}, no token.
package weatherserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.UUID;

final class SpeechTokens {
    private static final String[] REQUIRED = {"AccessKeyId", "Timestamp", "SignatureNonce", "Signature"};
    private static final long DAY_SECONDS = 24 * 60 * 60;

    static String answer(Map<String, String> query) {
        JsonObject json = new JsonObject();
        json.addProperty("RequestId", UUID.randomUUID().toString());
        for (String name : REQUIRED) {
            if (query.getOrDefault(name, "").isEmpty()) {
                json.addProperty("Code", "MissingParameter");
                json.addProperty("Message", name + " is required");
                return json.toString();
            }
        }
        JsonObject token = new JsonObject();
        token.addProperty("Id", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("ExpireTime", System.currentTimeMillis() / 1000 + DAY_SECONDS);
        token.addProperty("UserId", query.get("AccessKeyId"));
        json.add("Token", token);
        return json.toString();
    }
}
