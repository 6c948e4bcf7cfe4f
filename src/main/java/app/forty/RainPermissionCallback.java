/*
 * Completes the rain reminder toggle after the notification permission prompt. Only a full grant
 * turns reminders on, refreshes the fragment's icon and confirms with a toast. A denial or partial
 * grant shows the same permission-needed toast.
 */
package app.forty;

import com.valmeria.beautifulweather.widget.RainReminderScheduler;

import java.util.List;

import app.service.AdServiceLocator;
import permission.PermissionResultListener;

public final class RainPermissionCallback implements PermissionResultListener {
    public final MineFragment fragment;

    @Override
    public final void onDenied(List<String> denied, boolean never) {
        AdServiceLocator.showToast("需要通知权限才能开启降雨提醒");
    }

    public RainPermissionCallback(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public final void onGranted(List<String> granted, boolean all) {
        if (!all) {
            AdServiceLocator.showToast("需要通知权限才能开启降雨提醒");
            return;
        }
        RainReminderScheduler.setEnabled(fragment.requireContext(), true);
        fragment.refreshRainReminderIcon();
        AdServiceLocator.showToast("已开启降雨提醒，桌面也可添加天气小组件");
    }
}
