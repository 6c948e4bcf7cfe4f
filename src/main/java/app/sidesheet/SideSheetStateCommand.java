/*
 * Sets a side sheet to a requested state as a ViewCommand, rejecting the dragging and settling
 * states. If the behavior holds no view, the state goes straight to s. Otherwise a kind-0
 * SideSheetRunnable applies it: the runnable is posted to the view when the parent has a layout
 * pending and the view is already laid out, and run immediately in every other case.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.viewcommand.ViewCommand;
import app.viewsupport.ViewSupport;

public final class SideSheetStateCommand implements ViewCommand {
    public final SideSheetBehavior sheet;

    public final int state;

    public SideSheetStateCommand(SideSheetBehavior sheet, int state) {
        this.sheet = sheet;
        this.state = state;
    }

    @Override
    public final boolean perform(@NonNull View child, @Nullable ViewCommand.Arguments commandArgs) {
        SideSheetBehavior sheet = this.sheet;
        int state = this.state;
        // 1 (dragging) and 2 (settling) may only be entered by the behavior itself
        if (state == 1 || state == 2) {
            // For example, state 2 throws with the message "STATE_SETTLING should not be set
            // externally."
            throw new IllegalArgumentException(
                    "STATE_"
                            + (state == 1 ? "DRAGGING" : "SETTLING")
                            + " should not be set externally.");
        }
        if (sheet.o == null || sheet.o.get() == null) {
            sheet.s(state);
        } else {
            View sheetView = (View) sheet.o.get();

            SideSheetRunnable runnable = new SideSheetRunnable(sheet, state, 0);
            boolean shouldPost = false;
            ViewParent parent = sheetView.getParent();
            // Both conditions must hold to post; with no parent, no pending layout, or a view not
            // yet laid out, the state is applied synchronously.
            if (parent != null && parent.isLayoutRequested()) {
                if (ViewSupport.Layout.isLaidOut(sheetView)) {
                    shouldPost = true;
                }
            }
            if (shouldPost) {
                sheetView.post(runnable);
            } else {
                runnable.run();
            }
        }
        // Returns true whenever no exception is thrown, including when the state only went to s.
        return true;
    }
}
