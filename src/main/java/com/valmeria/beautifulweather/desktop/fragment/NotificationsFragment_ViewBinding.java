/*
 * Wires a fragment's views and click handlers to its layout. The constructor looks up required
 * views in `source`, stores the ad container and calendar in `target`'s fields, and gives four
 * text views click listeners that forward to `target.onTextViewClick`. It also collects the same
 * four views into `target.mtimes`. `unbind` reverses this by clearing the fields and listeners,
 * and it can succeed only once per binding.
 */
package com.valmeria.beautifulweather.desktop.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valmeria.beautifulweather.R;
import com.necer.calendar.Miui10Calendar;

public class NotificationsFragment_ViewBinding implements Unbinder {
    private NotificationsFragment target;

    /**
     * These four references are kept only so that `unbind` can remove the listeners set on them.
     */
    private View timeLeftView;
    private View timeView;
    private View timeRightView;
    private View todayView;

    public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
        this.target = target;

        View view;
        target.flAd = Utils.findRequiredViewAsType(source, R.id.flAd, "field 'flAd'", FrameLayout.class);
        target.mMiui10Calendar = Utils.findRequiredViewAsType(source, R.id.miui10Calendar, "field 'mMiui10Calendar'", Miui10Calendar.class);
        // A required lookup throws when the layout has no view with this id, so a missing id fails
        // at bind time rather than at click time.
        view = Utils.findRequiredView(source, R.id.timeleft, "method 'onTextViewClick'");
        timeLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // `castParam` casts the clicked view to `TextView`. The debouncing base class
                // drops clicks that arrive in quick succession, so a rapid double tap calls the
                // handler once.
                target.onTextViewClick(Utils.castParam(clicked, "doClick", 0, "onTextViewClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.time, "method 'onTextViewClick'");
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTextViewClick(Utils.castParam(clicked, "doClick", 0, "onTextViewClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.timeright, "method 'onTextViewClick'");
        timeRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTextViewClick(Utils.castParam(clicked, "doClick", 0, "onTextViewClick", 0, TextView.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.today, "method 'onTextViewClick'");
        todayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTextViewClick(Utils.castParam(clicked, "doClick", 0, "onTextViewClick", 0, TextView.class));
            }
        });
        // `listFilteringNull` drops nulls, but required lookups never return null. The list
        // therefore always holds all four views in the order timeleft, time, timeright, today.
        target.mtimes = Utils.listFilteringNull(
          (TextView) Utils.findRequiredViewAsType(source, R.id.timeleft, "field 'mtimes'", TextView.class),
          (TextView) Utils.findRequiredViewAsType(source, R.id.time, "field 'mtimes'", TextView.class),
          (TextView) Utils.findRequiredViewAsType(source, R.id.timeright, "field 'mtimes'", TextView.class),
          (TextView) Utils.findRequiredViewAsType(source, R.id.today, "field 'mtimes'", TextView.class));
    }

    @Override
    public void unbind() {
        NotificationsFragment target = this.target;
        // A second `unbind` call finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flAd = null;
        target.mMiui10Calendar = null;
        target.mtimes = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the fragment.
        timeLeftView.setOnClickListener(null);
        timeLeftView = null;
        timeView.setOnClickListener(null);
        timeView = null;
        timeRightView.setOnClickListener(null);
        timeRightView = null;
        todayView.setOnClickListener(null);
        todayView = null;
    }
}
