/*
 * On a tap, calls the adapter's OnCitySelectedListener with the fullName from the clicked view's
 * tag, and with the name, location and id read from the adapter's cities at the stored position.
 */
package app.citylist;

import android.view.View;

public final class CityClickListener implements View.OnClickListener {
    public final CityAdapter adapter;

    public final int position;

    public CityClickListener(CityAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.listener.onCitySelected((String) v.getTag(), adapter.cities
                .get(position).name, adapter.cities
                .get(position).location, adapter.cities
                .get(position).id);
    }
}
