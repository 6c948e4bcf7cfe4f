/*
 * Handles drag reordering in a city RecyclerView through ItemTouchHelper, keeping mData in step
 * with the adapter and handing each reordered list to CityUtils.replaceCities. The row at
 * fixedPosition, initially 0, can neither move nor be a drop target. Long-press dragging and user
 * swipes are both turned off, so a drag only begins when ItemTouchHelper.startDrag is called. A
 * picked-up row grows to 1.3 times its size, and clearView returns it to full size.
 */
package com.valmeria.beautifulweather.city.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.citylist.CityManagerAdapter;
import app.weather.CityUtils;
import model.CityItem;

import java.util.Collections;
import java.util.List;

public class DragCallBack extends ItemTouchHelper.Callback {

    private final CityManagerAdapter mAdapter;
    private final List<CityItem> mData;
    /**
     * Package-private and not final, so code in this package can change which row is pinned; 0
     * pins the first row.
     */
    int fixedPosition = 0;

    public DragCallBack(CityManagerAdapter adapter, List<CityItem> mData) {
        this.mAdapter = adapter;
        this.mData = mData;
    }

    /**
     * Refills the constructor's list in place, so that reference keeps pointing at current data.
     */
    public void setData(List<CityItem> data) {
        mData.clear();
        mData.addAll(data);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // GridLayoutManager extends LinearLayoutManager, so the grid check has to come first or
        // grids would only get vertical drag.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int drag = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            return makeMovementFlags(drag, 0);
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {

            final int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipe = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(drag, swipe);
        }
        // Any other layout manager gets no movement flags, which turns dragging off completely.
        return 0;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // With fixedPosition 0, dragging row 2 onto row 0 returns false and the list stays
        // unchanged, while dragging from 3 to 1 is allowed.
        if (fromPosition == fixedPosition || toPosition == fixedPosition) {
            return false;
        }
        // Adjacent swaps: 1 to 3 swaps (1,2) then (2,3), so the item lands at 3 and rows 2 and 3
        // shift up; moving up does the same the other way.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // ItemTouchHelper may call onMove several times during one drag, so the move animation and
        // replaceCities run after every intermediate step, not only at the drop.
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        CityUtils.replaceCities(mData);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Removes from mData only, without saving.
        int position = viewHolder.getAdapterPosition();
        mData.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only when code calls ItemTouchHelper.startDrag on a holder.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // User swipes are off even though linear layouts report swipe flags, so onSwiped runs only
        // after an explicit startSwipe.
        return false;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            // Any non-idle state, dragging or swiping, enlarges the row over 200 ms.
            ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1.3f).scaleY(1.3f).start();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Runs when the interaction ends and undoes the enlargement from onSelectedChanged.
        ViewCompat.animate(viewHolder.itemView).setDuration(200).scaleX(1.0f).scaleY(1.0f).start();
        super.clearView(recyclerView, viewHolder);
    }
}
