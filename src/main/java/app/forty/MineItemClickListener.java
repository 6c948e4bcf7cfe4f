/*
 * Handles clicks on MineFragment rows, choosing the behaviour from the action index given at
 * construction. Action 0 opens the air quality ranking in the in-app web page, 1 turns the rain
 * reminder off or on, and any other value opens YinsiActivity. Turning the reminder on may first
 * go through a notification permission request, whose result RainPermissionCallback handles.
 */
package app.forty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.valmeria.beautifulweather.webview.YinsiActivity;
import com.valmeria.beautifulweather.widget.RainReminderScheduler;
import com.valmeria.beautifulweather.widget.WeatherSnapshot;

import java.util.Objects;

import app.service.AdServiceLocator;
import permission.PermissionRequest;

public final class MineItemClickListener implements View.OnClickListener {
    public final int action;
    public final MineFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                fragment.openWebPage("空气质量排行", "https://waptianqi.2345.com/h5/rank/index.html?source=air");
                return;
            case 1:
                // Throws NullPointerException at once if the listener was built without a
                // fragment.
                Objects.requireNonNull(fragment);
                // An enabled reminder is switched off with no permission check, and the icon is
                // refreshed after the scheduler call.
                if (WeatherSnapshot.reminderEnabled()) {
                    RainReminderScheduler.setEnabled(fragment.requireContext(), false);
                    fragment.refreshRainReminderIcon();
                    AdServiceLocator.showToast("已关闭降雨提醒");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                    // Android 13+ needs the notification permission before reminders can be enabled
                    FragmentActivity activity = fragment.getActivity();
                    PermissionRequest permissionRequest = new PermissionRequest(activity);
                    permissionRequest.permission("android.permission.POST_NOTIFICATIONS");
                    permissionRequest.request(new RainPermissionCallback(fragment));
                } else {
                    RainReminderScheduler.setEnabled(fragment.requireContext(), true);
                    fragment.refreshRainReminderIcon();
                    AdServiceLocator.showToast("已开启降雨提醒，桌面也可添加天气小组件");
                }
                return;
            // Covers action 2 and every other value.
            default:
                Objects.requireNonNull(fragment);
                fragment.requireActivity().startActivity(new Intent(fragment.requireContext(), YinsiActivity.class));
                return;
        }
    }

    public MineItemClickListener(MineFragment mineFragment, int action) {
        this.action = action;
        this.fragment = mineFragment;
    }
}
