// Stand-in for the speech SDK's (com.alibaba.idst.nui, not served by any registry) constants: the
// engine mode and the log level the app passes.
package com.alibaba.idst.nui;

public class Constants {
    public enum ModeType {
        MODE_TTS
    }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }
}
