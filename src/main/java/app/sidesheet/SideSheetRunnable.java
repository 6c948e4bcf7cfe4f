/*
 * Runs one of two deferred state changes, chosen by kind. Kind 0 treats target as a
 * SideSheetBehavior and calls its u with the view read from o. Any other kind treats target as a
 * StateHost.Callback and forwards the state to applyState on its host. The target's class must
 * match the kind, or the cast throws ClassCastException.
 */
package app.sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.statehost.StateHost;

public final class SideSheetRunnable implements Runnable {
    public final Object target;

    public final int state;

    public final int kind;

    public SideSheetRunnable(Object target, int state, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
    }

    @Override
    public final void run() {
        // kind 0 settles a side sheet, any other kind hands the state to a host callback
        switch (kind) {
            case 0: {
                SideSheetBehavior sheet = (SideSheetBehavior) target;
                int state = this.state;
                View child = (View) sheet.o.get();
                // The view is read again when the runnable runs, and nothing happens if none is
                // present.
                if (child != null) {
                    sheet.u(child, state, false);
                }
                break;
            }
            default: {
                StateHost.Callback callback = (StateHost.Callback) target;
                int state = this.state;
                callback.this$0.applyState(state);
                break;
            }
        }
    }
}
