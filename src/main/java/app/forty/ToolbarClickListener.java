/*
 * Dispatches a click to MineFragment according to the action code fixed at construction.
 */
package app.forty;

import android.content.Intent;
import android.view.View;

import com.valmeria.beautifulweather.city.activity.CityManagerActivity;

/**
 * action 0 starts CityManagerActivity and 1 toggles the font size. Any other value opens the
 * feedback page.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public ToolbarClickListener(MineFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public final MineFragment owner;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // requireActivity throws if the owner is no longer attached when the click
                // arrives.
                owner.requireActivity().startActivity(new Intent(owner.requireActivity(), CityManagerActivity.class));
                return;
            case 1:
                owner.toggleFontSize();
                return;
            default:
                // The feedback page opens inside the owner's web view through openWebPage, the
                // same path the other listener uses.
                owner.openWebPage("意见反馈", "https://support.qq.com/product/YOUR_PRODUCT_ID");
                return;
        }
    }
}
