/*
 * Handles taps on a city weather page, with the action picked by the mode given at construction.
 * Mode 0 opens the AQI screen for the page's city, and mode 1 shows today's index advice in a
 * dialog. Mode 2 turns on the reminder through RetentionHooks, and any other mode opens the detail
 * screen.
 */
package app.banner;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valmeria.beautifulweather.desktop.AqiActivity;
import com.valmeria.beautifulweather.widget.RetentionHooks;

import app.service.AdServiceLocator;

import java.util.Objects;

public final class HomeClickListener implements View.OnClickListener {
    public final int mode;
    public final CityWeatherFragment owner;

    public HomeClickListener(CityWeatherFragment fragment, int clickMode) {
        mode = clickMode;
        owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                Objects.requireNonNull(owner);
                Intent intent = new Intent(owner.requireContext(), AqiActivity.class);
                intent.putExtra("cityStr", owner.cityStr);
                owner.startActivity(intent);
                break;
            case 1:
                StringBuilder builder = new StringBuilder();
                // A missing adapter counts as an empty block. Non-empty blocks are joined with one
                // blank line: first "A" and second "B" give "A\n\nB", while only "B" gives "B"
                // with no leading gap.
                String firstBlock = owner.firstIndicesAdapter == null ? "" : owner.firstIndicesAdapter.buildSummary();
                String secondBlock = owner.secondIndicesAdapter == null ? "" : owner.secondIndicesAdapter.buildSummary();
                if (!TextUtils.isEmpty(firstBlock)) {
                    builder.append(firstBlock);
                }
                if (!TextUtils.isEmpty(secondBlock)) {
                    if (builder.length() > 0) {
                        builder.append("\n\n");
                    }
                    builder.append(secondBlock);
                }
                if (builder.length() == 0) {
                    AdServiceLocator.showToast("生活指数还在加载");
                } else {
                    // The dialog has a single positive button with no listener, so tapping it only
                    // dismisses the dialog.
                    new AlertDialog.Builder(owner.requireContext()).setTitle("今日建议").setMessage(builder.toString()).setPositiveButton("知道了", null).show();
                }
                break;
            case 2:
                Objects.requireNonNull(owner);
                RetentionHooks.enableReminder(owner, true);
                break;
            default:
                owner.openDetail();
                break;
        }
    }
}
