// Stand-in for the speech SDK's (com.alibaba.idst.nui, not served by any registry) speech
// synthesis callback: the engine's events, its audio data and its volume.
package com.alibaba.idst.nui;

public interface INativeTtsCallback {
    enum TtsEvent {
        TTS_EVENT_START,
        TTS_EVENT_END,
        TTS_EVENT_PAUSE,
        TTS_EVENT_RESUME,
        TTS_EVENT_ERROR
    }

    void onTtsEventCallback(TtsEvent event, String task_id, int ret_code);

    void onTtsDataCallback(String info, int info_len, byte[] data);

    void onTtsVolCallback(int vol);
}
