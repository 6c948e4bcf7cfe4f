/*
 * Before each draw, compares r's rotation with the value held in k; on a change it stores the new
 * value and calls s. Both branches return true, so the draw always proceeds.
 */
package app.fab;

import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.d;

public final class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final d impl;

    public RotationPreDrawListener(d fab) {
        this.impl = fab;
    }

    @Override
    public final boolean onPreDraw() {
        d fab = this.impl;
        float rotation = fab.r.getRotation();
        if (fab.k != rotation) {
            fab.k = rotation;
            fab.s();
            return true;
        }
        return true;
    }
}
