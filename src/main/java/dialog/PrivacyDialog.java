package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.weather.huilong.love.R;

/**
 * 隐私政策弹窗: the user agrees or refuses; the dialog cannot be dismissed any other way.
 */
public class PrivacyDialog extends Dialog {

    public interface OnActionListener {
        void onAgree();

        void onCancel();
    }

    public final OnActionListener listener;

    public PrivacyDialog(Context context, OnActionListener listener) {
        super(context, R.style.Common_Dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Four fifths of the screen wide, as tall as its text.
            window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_privacy_agree).setOnClickListener(v -> listener.onAgree());
        findViewById(R.id.tv_privacy_cancel).setOnClickListener(v -> listener.onCancel());
    }
}
