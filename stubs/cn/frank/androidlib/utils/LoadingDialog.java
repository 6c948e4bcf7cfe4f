// Stand-in for cn.frank.androidlib's loading dialog (the library is not served): a plain dialog
// holding a spinner.
package cn.frank.androidlib.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }
}
