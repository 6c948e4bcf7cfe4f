/*
 * Starts a vertical scroller animation on a SmartDragLayout, moving it by a fixed offset from
 * where it is now. It then asks ViewHelper.impl to post an invalidate on the next animation frame,
 * so the layout redraws.
 */
package app.scroll;

import android.view.View;

import com.lxj.xpopup.widget.SmartDragLayout;

import anim.AnimationConfig;
import viewcompat.ViewAnimator;
import viewcompat.ViewHelper;

import java.util.WeakHashMap;

public final class ScrollStepTask implements Runnable {
    public final SmartDragLayout layout;
    public final int offset;
    public ScrollStepTask(SmartDragLayout layout, int offset) {
        this.layout = layout;
        this.offset = offset;
    }
    @Override
    public void run() {
        // Only Y moves, by offset pixels from the current position. The duration comes from
        // AnimationConfig.
        layout.scroller.startScroll(layout.getScrollX(), layout.getScrollY(), 0, offset, AnimationConfig.duration);
        // Reading the map makes sure the helper class is initialised before it is used
        WeakHashMap<View, ViewAnimator> animators = ViewHelper.animators;
        ViewHelper.impl.postInvalidateOnAnimation(layout);
    }
}
