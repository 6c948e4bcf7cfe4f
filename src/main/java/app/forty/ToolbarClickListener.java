package app.forty;

import android.content.Intent;
import android.view.View;

import com.valmeria.beautifulweather.city.activity.CityManagerActivity;

/**
 * action 0 starts CityManagerActivity directly and 1 goes through owner.openCityManager. Any other
 * value opens the feedback page.
 */
public final class ToolbarClickListener implements View.OnClickListener {
    public ToolbarClickListener(MoreFragment owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    public final MoreFragment owner;
    public final int action;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                owner.requireActivity().startActivity(new Intent(owner.requireActivity(), CityManagerActivity.class));
                return;
            case 1:
                owner.openCityManager();
                return;
            default:
                owner.openWebPage("意见反馈", "https://support.qq.com/product/YOUR_PRODUCT_ID");
                return;
        }
    }
}
