// Stand-in for the speech SDK's (com.alibaba.idst.nui, not served by any registry) helper that
// names the engine's working directory: a folder in the app's files.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public class CommonUtils {
    public static String getModelPath(Context context) {
        File dir = new File(context.getFilesDir(), "nui");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
