/*
 * Declares a single no-argument callback for implementers to receive.
 */
package com.valmeria.beautifulweather.impl;

public interface FontChangeListener {

    /**
     * 切换字体的回调
     */
    void onFontChanged();

}
