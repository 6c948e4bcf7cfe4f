package app.banner;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.valmeria.beautifulweather.desktop.AqiActivity;
import com.valmeria.beautifulweather.widget.RetentionHooks;

import app.service.AdServiceLocator;
import app.forty.HomeFragment;

import java.util.Objects;

/**
 * Modes: 0 opens AqiActivity, 1 shows the combined indices summary, 2 enables the reminder, and
 * anything else opens the detail view.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final int mode;
    public final CityWeatherFragment owner;

    public HomeClickListener(CityWeatherFragment f, int type) {
        mode = type;
        owner = f;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                CityWeatherFragment fragment = this.owner;
                HomeFragment.HomeListener homeListener = CityWeatherFragment.homeListener;
                Objects.requireNonNull(fragment);
                Intent intent = new Intent(fragment.requireContext(), AqiActivity.class);
                // The city is passed under the "cityStr" extra key, and the receiving activity has
                // to read that same key.
                intent.putExtra("cityStr", fragment.cityStr);
                fragment.startActivity(intent);
                break;
            case 1:
                CityWeatherFragment fragment3 = this.owner;
                StringBuilder builder = new StringBuilder();
                // A missing adapter counts as an empty block.
                String firstBlock = fragment3.firstIndicesAdapter == null ? "" : fragment3.firstIndicesAdapter.buildSummary();
                String secondBlock = fragment3.secondIndicesAdapter == null ? "" : fragment3.secondIndicesAdapter.buildSummary();
                if (!TextUtils.isEmpty(firstBlock)) {
                    builder.append(firstBlock);
                }
                if (!TextUtils.isEmpty(secondBlock)) {
                    // The blank line goes in only between two non-empty blocks. When only the
                    // second block has text, it stands alone.
                    if (builder.length() > 0) {
                        builder.append("\n\n");
                    }
                    builder.append(secondBlock);
                }
                // When both blocks are empty, a toast shows instead of the dialog.
                if (builder.length() == 0) {
                    AdServiceLocator.showToast("生活指数还在加载");
                } else {
                    new AlertDialog.Builder(fragment3.requireContext()).setTitle("今日建议").setMessage(builder.toString()).setPositiveButton("知道了", null).show();
                }
                break;
            case 2:
                CityWeatherFragment fragment4 = this.owner;
                HomeFragment.HomeListener homeListener4 = CityWeatherFragment.homeListener;
                Objects.requireNonNull(fragment4);
                RetentionHooks.enableReminder(fragment4, true);
                break;
            default:
                CityWeatherFragment fragment2 = this.owner;
                HomeFragment.HomeListener homeListener2 = CityWeatherFragment.homeListener;
                fragment2.openDetail();
                break;
        }
    }
}
