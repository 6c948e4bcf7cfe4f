// Stand-in for the speech SDK's (com.alibaba.idst.nui, not served by any registry) engine, in its
// speech synthesis mode. No speech engine is rebuilt here: the engine takes the ticket (it must
// carry a token), the parameters and the text, and answers on the main looper as the engine's
// callback does: TTS_EVENT_START, silent 16-bit mono PCM at the set sample_rate (a quarter second
// per character of the text, in chunks of 100 ms), then TTS_EVENT_END. pauseTts drops the audio
// not yet sent and reports TTS_EVENT_PAUSE; startTts before tts_initialize reports TTS_EVENT_ERROR.
package com.alibaba.idst.nui;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class NativeNui {
    private static final int ERROR_TOKEN = 144003;
    private static final int ERROR_NOT_CREATED = 140001;
    private static final int ERROR_STATE = 140011;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> params = new HashMap<>();
    private INativeTtsCallback callback;
    private boolean created;
    private Runnable task;
    private String taskId = "";

    public NativeNui(Constants.ModeType mode) {
    }

    public int tts_initialize(INativeTtsCallback callback, String ticket, Constants.LogLevel level, boolean saveLog) {
        this.callback = callback;
        try {
            if (new JSONObject(ticket).optString("token").isEmpty()) {
                params.put("error_msg", "no token in the ticket");
                return ERROR_TOKEN;
            }
        } catch (JSONException e) {
            params.put("error_msg", "ticket is not JSON: " + e.getMessage());
            return ERROR_TOKEN;
        }
        params.put("error_msg", "");
        params.put("sample_rate", "16000");
        created = true;
        return 0;
    }

    public int setparamTts(String name, String value) {
        params.put(name, value);
        return 0;
    }

    public String getparamTts(String name) {
        return params.get(name);
    }

    /** Synthesizes text as task taskId; the answers come on the main looper. */
    public int startTts(String priority, String taskId, String text) {
        if (!created) {
            params.put("error_msg", "engine not created");
            if (callback != null) {
                INativeTtsCallback failed = callback;
                handler.post(() -> failed.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_ERROR, taskId, ERROR_NOT_CREATED));
            }
            return ERROR_NOT_CREATED;
        }
        handler.removeCallbacks(task);
        this.taskId = taskId;
        int chunk = Integer.parseInt(params.get("sample_rate")) / 10 * 2;
        int chunks = text.length() * 10 / 4;
        task = () -> {
            callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_START, taskId, 0);
            for (int i = 0; i < chunks; i++) {
                callback.onTtsDataCallback("", 0, new byte[chunk]);
            }
            task = null;
            callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_END, taskId, 0);
        };
        handler.post(task);
        return 0;
    }

    public int pauseTts() {
        if (task == null) {
            params.put("error_msg", "nothing to pause");
            return ERROR_STATE;
        }
        handler.removeCallbacks(task);
        task = null;
        callback.onTtsEventCallback(INativeTtsCallback.TtsEvent.TTS_EVENT_PAUSE, taskId, 0);
        return 0;
    }

    public int tts_release() {
        handler.removeCallbacks(task);
        task = null;
        callback = null;
        created = false;
        params.clear();
        return 0;
    }
}
