/*
 * Posts a ScrollStepTask whose offset is minus the current scrollY, so the layout scrolls back to
 * zero. For example, scrollY 120 gives an offset of -120.
 */
package app.scroll;

import com.lxj.xpopup.widget.SmartDragLayout;

public final class ScrollSettleTask implements Runnable {
    public final SmartDragLayout layout;
    public ScrollSettleTask(SmartDragLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        ScrollStepTask scrollStepTask = new ScrollStepTask(layout, 0 - layout.getScrollY());
        layout.post(scrollStepTask);
    }
}
