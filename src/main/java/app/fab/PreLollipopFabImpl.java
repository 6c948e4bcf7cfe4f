/*
 * Extends d with a StateListAnimator that, for each of several state sets, sets elevation at once
 * and animates translation Z over 100 ms. The animator is rebuilt only while r still holds the
 * animator this object last installed. In f, the padding depends on a flag read through s, then on
 * b with a negative size dimension, and is zero otherwise.
 */
package app.fab;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.d;

import java.util.ArrayList;

import app.shadow.ShadowDelegate;

public final class PreLollipopFabImpl extends d {
    /**
     * Starts null, so the first l call builds an animator only when r has none set.
     */
    public StateListAnimator elevationAnimator;

    public PreLollipopFabImpl(
            FloatingActionButton view, ShadowDelegate shadowViewDelegate) {
        super(view, shadowViewDelegate);
    }

    @Override
    public final float e() {
        return r.getElevation();
    }

    @Override
    public final void f(Rect rect) {
        // With the flag set, the rect is left to the superclass. Otherwise, b with a negative size
        // dimension pads each side by half its magnitude, so -10 gives 5; in all other cases the
        // padding is zero.
        if (((FloatingActionButton.b_2) s).this$0.k) {
            super.f(rect);
        } else if (b && r.getSizeDimension() < 0) {
            int padding = (0 - r.getSizeDimension()) / 2;
            rect.set(padding, padding, padding, padding);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    @Override
    public final void i() {
    }

    @Override
    public final void j() {
        t();
        throw null;
    }

    @Override
    public final boolean q() {
        // True in exactly the two cases where f does not zero the rect.
        return ((FloatingActionButton.b_2) s).this$0.k
                || (b && r.getSizeDimension() < 0);
    }

    @Override
    public final void k(int[] drawableState) {
    }

    @Override
    public final void l(float elevation, float focusedTranslationZ, float pressedTranslationZ) {
        // Compares by identity, so an animator installed on r by other code is left untouched.
        if (r.getStateListAnimator() == elevationAnimator) {
            StateListAnimator animator = new StateListAnimator();
            animator.addState(
                    d.D,
                    createElevationAnimator(elevation, pressedTranslationZ));
            animator.addState(d.E,
                    createElevationAnimator(elevation, focusedTranslationZ));
            animator.addState(
                    d.F,
                    createElevationAnimator(elevation, focusedTranslationZ));
            animator.addState(
                    d.G,
                    createElevationAnimator(elevation, focusedTranslationZ));

            // Set elevation immediately, then animate translationZ to 0
            AnimatorSet set = new AnimatorSet();
            ArrayList<Animator> animators = new ArrayList<>();
            animators.add(ObjectAnimator.ofFloat(r, "elevation", elevation).setDuration(0));
            animators.add(
                    ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, 0f).setDuration(100));
            set.playSequentially(animators.toArray(new Animator[0]));
            set.setInterpolator(y);

            // The two-step sequence, instant elevation then translation Z to 0, is used for the
            // d.H state set.
            animator.addState(d.H, set);

            // Animate everything to 0
            animator.addState(d.I,
                    createElevationAnimator(0f, 0f));
            // Stored before being installed, so the next l call recognises its own animator and
            // rebuilds it with the new values.
            elevationAnimator = animator;
            r.setStateListAnimator(elevationAnimator);
        }
        if (q()) {
            t();
            throw null;
        }
    }

    @Override
    public final void p() {
    }

    @Override
    public final void s() {
    }

    /**
     * Plays an instant elevation change together with a 100 ms translation Z animation, both using
     * interpolator y.
     */
    public final Animator createElevationAnimator(final float elevation, final float translationZ) {
        final AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(r, "elevation", elevation).setDuration(0))
                .with(
                        ObjectAnimator.ofFloat(r, View.TRANSLATION_Z, translationZ)
                                .setDuration(100));
        set.setInterpolator(y);
        return set;
    }
}
