/*
 * Obtains a speech-service access token and builds the JSON ticket used to initialise TTS. The
 * constructor starts a background thread that runs `apply`, which sends a signed request and
 * stores either the token and its expiry or an error status and message. `getToken` and
 * `getExpireTime` read those stored fields. `genTicket` embeds the current token, so it is
 * meaningful only after `apply` has finished; before that the token is null, and `JSONObject.put`
 * leaves the "token" key out.
 */
package com.valmeria.beautifulweather.tts;

import android.content.Context;
import android.util.Log;

import com.alibaba.idst.nui.CommonUtils;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TtsHelper {

    private static final String TAG = "AliSpeechSDK";
    private static final String NODE_TOKEN = "Token";

    private static String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private static String app_key = "YOUR_APP_KEY";

    /**
     * These endpoint values, with the key pair, go into the signed token request.
     */
    private String domain = "nls-meta.cn-shanghai.aliyuncs.com";
    private String regionId = "cn-shanghai";
    private String version = "2019-02-28";
    private String action = "CreateToken";

    private String token;
    private long expireTime;
    private int statusCode;
    private String errorMessage;
    private Context context;

    public TtsHelper(Context context) {
        this.context = context;
        // `apply` blocks on the network, so it runs off the caller's thread, and the constructor
        // returns before the token is set.
        Thread thread = new Thread() {

            @Override
            public void run() {
                apply();
            }
        };
        thread.start();
    }

    /**
     * Blocks on the network. A failed response only sets statusCode and errorMessage; IO and parse
     * errors set errorMessage.
     */
    public void apply() {
        HttpRequest request = new HttpRequest(accessKeyId, accessKeySecret, domain, regionId, version);
        request.authorize();
        try {
            HttpResponse response = HttpUtil.send(request);
            // A null error message on the response is taken as success.
            if (response.getErrorMessage() == null) {
                String result = response.getResult();

                Log.e("aa", "请求token");
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.has(NODE_TOKEN)) {
                        token = json.getJSONObject(NODE_TOKEN).getString("Id");
                        // The expiry is read as an int and widened into the long field.
                        expireTime = json.getJSONObject(NODE_TOKEN).getInt("ExpireTime");
                    } else {
                        // A reply without a Token node is recorded as status 500 together with the
                        // raw body.
                        statusCode = 500;
                        errorMessage = "Received unexpected result: " + result;
                    }
                } catch (JSONException e) {
                    // Rethrowing as `IOException` sends parse failures to the outer catch, which
                    // sets `errorMessage` and leaves `statusCode` unchanged.
                    throw new IOException("Failed to parse result: " + result, e);
                }
            } else {
                Log.e(TAG, response.getErrorMessage());
                statusCode = response.getStatusCode();
                errorMessage = response.getErrorMessage();
            }
        } catch (IOException e) {
            // The request failed or its reply could not be read: no token, as for a failed reply.
            Log.e(TAG, "token request failed", e);
            errorMessage = e.getMessage();
        }
    }

    public String getToken() {
        return token;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * 生成TTS的初始配置信息
     */
    public String genTicket() {
        JSONObject object = new JSONObject();

        try {
            object.put("app_key", app_key);
            object.put("token", token);
            // A fresh random id is generated on each call, so two tickets never share a device id.
            object.put("device_id", UUID.randomUUID().toString());//设备id
            object.put("tts_version", "0");//TTS SDK的版本号。
            object.put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1");
            // The workspace is the local model path that the SDK utility resolves from the
            // context.
            object.put("workspace", CommonUtils.getModelPath(context));
            object.put("mode_type", "2");
            return object.toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
