// Stand-in for the app server's accounts (the app's network.WeatherApi sign-in calls): a WeChat
// sign-in code makes a user, kept in memory while the server runs; the same code gives the same
// user. app/user/login?code=.. and app/user/info?userid=.. answer {"info": user}; a missing code,
// an unknown user or another path gets {"code", "message"}.
package weatherserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

final class UserAccounts {
    static final String PATH = "app/user/";
    private final Map<String, JsonObject> byCode = new HashMap<>();
    private final Map<String, JsonObject> byId = new HashMap<>();

    synchronized JsonObject answer(String path, Map<String, String> query) {
        JsonObject user = null;
        String refusal = "no such call";
        if (path.equals(PATH + "login")) {
            String code = query.getOrDefault("code", "");
            user = code.isEmpty() ? null : byCode.computeIfAbsent(code, c -> newUser());
            refusal = "登录失败";
        } else if (path.equals(PATH + "info")) {
            user = byId.get(query.getOrDefault("userid", ""));
            refusal = "用户不存在";
        }
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("code", "401");
            answer.addProperty("message", refusal);
        } else {
            answer.add("info", user);
        }
        return answer;
    }

    private JsonObject newUser() {
        String id = String.valueOf(100001 + byId.size());
        JsonObject user = new JsonObject();
        user.addProperty("userid", id);
        user.addProperty("nickname", "微信用户" + id);
        user.addProperty("avatar", "");
        user.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.addProperty("isRealName", false);
        user.addProperty("hasWithdrawal", false);
        user.addProperty("videoRedNumber", 0);
        byId.put(id, user);
        return user;
    }
}
