package app.citylist;

import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.valmeria.beautifulweather.city.activity.CityManagerActivity;

/**
 * Starts a drag of the pressed row through the activity's ItemTouchHelper on long press. It always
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
                // The cast assumes the listener is the activity's DragHandler, and any other
                // listener type throws.
                ItemTouchHelper touchHelper = ((CityManagerActivity.DragHandler) listener).val$a;
                String message;
                // Drag direction flags sit in bits 16–23 of the movement flags. Zero there means
                // this holder has no drag direction.
                if ((touchHelper.m.d(touchHelper.q, holder) & 0xff0000) == 0) {
                    message = "Start drag has been called but dragging is not enabled";
                } else {
                    if (holder.itemView.getParent() == touchHelper.q) {
                        VelocityTracker tracker = touchHelper.s;
                        // The old tracker is recycled before it is replaced so its pooled instance
                        // is returned.
                        if (tracker != null) {
                            tracker.recycle();
                        }
                        touchHelper.s = VelocityTracker.obtain();
                        touchHelper.i = 0.0F;
                        touchHelper.h = 0.0F;
                        touchHelper.l(holder, 2);
                        return false;
                    }
                    message = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
                }
                // Both failure cases only log. The long press still returns false.
                Log.e("ItemTouchHelper", message);
            }
        }
        return false;
    }
}
