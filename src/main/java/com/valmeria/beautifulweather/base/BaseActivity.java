/*
 * Base for screens that supply a layout and three setup hooks. onCreate removes the title bar,
 * sets the layout, then calls initView, initData with the launching Intent's extras, and
 * initListener, in that order. It finally lets content draw behind a transparent status bar and a
 * white navigation bar. Subclasses add RxJava subscriptions to mSubscriptions, which onDestroy
 * disposes and empties.
 */
package com.valmeria.beautifulweather.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.valmeria.beautifulweather.city.activity.CityManagerActivity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    protected ArrayList<Disposable> mSubscriptions = new ArrayList<>();

    public abstract void initData(Bundle bundle);

    public abstract int getLayoutView();

    public abstract void initView();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());

        initView();
        // getExtras returns null when the Intent carried no extras, so initData must accept a null
        // bundle.
        initData(getIntent().getExtras());
        initListener();

        changeFullScreen();

    }

    /**
     * 全面屏适配
     */
    public void changeFullScreen() {
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(option);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.WHITE);
    }

    public void toCityManagerActivity(Activity activity) {
        Intent intent = new Intent(activity, CityManagerActivity.class);
        // The activity argument only serves as the Intent's context; the launch itself is made
        // from this activity.
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (mSubscriptions != null) {
            for (Disposable disposable : mSubscriptions) {
                // Null entries and already-disposed subscriptions are skipped, so the list may
                // keep finished subscriptions until destroy.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            mSubscriptions.clear();
        }
        super.onDestroy();
    }
}
