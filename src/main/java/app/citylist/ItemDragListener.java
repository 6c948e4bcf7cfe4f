package app.citylist;

import android.view.View;

/**
 * Starts a drag of the pressed row through the adapter's listener on long press. It always
 * returns false, so the long press is never consumed.
 */
public final class ItemDragListener implements View.OnLongClickListener {
    public final CityManagerAdapter adapter;

    public final CityManagerAdapter.CityManagerViewHolder holder;

    public ItemDragListener(CityManagerAdapter adapter,
            CityManagerAdapter.CityManagerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        // the first item is never dragged
        if (((Integer) v.getTag()).intValue() != 0) {
            CityManagerAdapter.CityManagerListener listener = adapter.listener;
            if (listener != null) {
                listener.onStartDrag(holder);
            }
        }
        return false;
    }
}
