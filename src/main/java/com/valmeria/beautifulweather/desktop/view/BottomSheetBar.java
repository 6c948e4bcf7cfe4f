/*
 * Builds its children from the Tab enum: one equal-width TextView per value, in declaration order,
 * so child i stands for Tab.values()[i]. A tap calls setCurrentTab, which records the tab,
 * recolours every label and tells the listener. No tab is selected until setCurrentTab is first
 * called.
 */
package com.valmeria.beautifulweather.desktop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The main screen's bottom tab bar: one label per tab; tapping a tab selects it.
 */
public class BottomSheetBar extends LinearLayout {

    public enum Tab {
        HOME("首页"), RAIN("降雨"), FORTY("30天"), MINE("我的");

        public final String label;

        Tab(String label) {
            this.label = label;
        }
    }

    public interface OnTabSelectListener {
        void onTabSelect(Tab tab);
    }

    private OnTabSelectListener listener;
    private Tab currentTab;

    public BottomSheetBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (Tab tab : Tab.values()) {
            TextView item = new TextView(context);
            item.setText(tab.label);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(v -> setCurrentTab(tab));
            // Width 0 with weight 1 splits the bar evenly among the labels.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // currentTab is still null here, so every label starts grey and unselected.
        showSelected();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public Tab getCurrentTab() {
        return currentTab;
    }

    /**
     * Marks the tab and tells the listener, also when the tab was already selected.
     */
    public void setCurrentTab(Tab tab) {
        currentTab = tab;
        showSelected();
        if (listener != null) {
            listener.onTabSelect(tab);
        }
    }

    private void showSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // Relies on child i being the label for Tab.values()[i], as the constructor adds them.
            boolean selected = Tab.values()[i] == currentTab;
            getChildAt(i).setSelected(selected);
            ((TextView) getChildAt(i)).setTextColor(selected ? Color.parseColor("#2F80ED") : Color.parseColor("#666666"));
        }
    }
}
