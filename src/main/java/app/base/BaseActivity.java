/*
 * Sets up a shared screen for subclasses. onCreate inflates a common container layout and fills
 * its PageViewStatusLayout with one child view per page status, then shows only the content child.
 * It makes the window full screen through ImmersionBar, creates and initialises a Presenter over
 * the container, and calls the subclass hooks in a fixed order. Subclasses plug in through
 * getStatusMode, setupViews, setupExtras, loadData and bindEvents. The status views end up shared
 * by the PageStatusAdapter and the container, and RxJava subscriptions collected in disposables
 * are disposed in onDestroy.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cn.frank.androidlib.pagestatus.PageViewStatusLayout;

import com.gyf.immersionbar.BarParams;
import com.gyf.immersionbar.ImmersionBar;
import com.weather.huilong.love.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

import mvp.MvpView;

import pagestatus.PageStatusAdapter;

import presenter.Presenter;

public abstract class BaseActivity extends AppCompatActivity implements MvpView {
    /**
     * The inflated common container. It is set in onCreate before any hook runs, and it is the
     * view handed to the Presenter.
     */
    public View contentView;
    /**
     * A subclass may assign this before onCreate, for example in a field initializer. onCreate
     * builds one only when it is still null.
     */
    public Presenter presenter;
    /**
     * Refers to this same instance once onCreate has started, and is null before that.
     */
    public BaseActivity activity;

    /**
     * Subscriptions added here are disposed and the list emptied in onDestroy. Null entries and
     * entries already disposed are skipped.
     */
    public ArrayList<Disposable> disposables = new ArrayList<>();


    /**
     * Declared final, so subclasses cannot override onStop. It only forwards to the superclass.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is set, which is why this call
        // comes ahead of super.onCreate and setContentView.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        this.activity = this;
        getWindow().addFlags(128);
        // Inflated without a parent, so the root's own layout attributes are not applied.
        // setContentView then sizes the view to fill the window.
        contentView = LayoutInflater.from(this).inflate(R.layout.layout_common_container, null);
        setContentView(contentView);
        // layout_common_container must contain this status container. Its adapter is replaced with
        // one built from getStatusMode, so an override of that method can change the mode.
        PageViewStatusLayout pageViewStatusContainer = findViewById(R.id.layout_common_content_container);
        pageViewStatusContainer.adapter = new PageStatusAdapter(this, getStatusMode());

        // The eight blocks below repeat the same steps for one status each. Each removes the
        // container's previous view for that status, and reuses the adapter's view or inflates the
        // default layout. It stores the view in both adapter and container, tags it with its
        // status type, adds it with the container's shared layoutParams and hides it.
        pageViewStatusContainer.removeView(pageViewStatusContainer.contentView);
        PageStatusAdapter contentAdapter = pageViewStatusContainer.adapter;
        LayoutInflater contentInflater = contentAdapter.inflater;
        if (contentInflater != null && contentAdapter.contentView == null) {
            contentAdapter.contentView = null;
        }
        if (contentAdapter.contentView == null) {
            contentAdapter.contentView = contentInflater.inflate(R.layout.layout_default_page_status_content, null);
        }
        pageViewStatusContainer.contentView = contentAdapter.contentView;
        // The boolean tag marks the child as a status view. The type tag says which one it is,
        // here 0 for content, and it is the only thing the visibility loop below compares.
        pageViewStatusContainer.contentView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.contentView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(0));
        pageViewStatusContainer.addView(pageViewStatusContainer.contentView, pageViewStatusContainer.layoutParams);
        // Every status view starts hidden. Only the loop at the end decides which one becomes
        // visible.
        pageViewStatusContainer.contentView.setVisibility(View.GONE);

        pageViewStatusContainer.removeView(pageViewStatusContainer.emptyView);
        PageStatusAdapter emptyAdapter = pageViewStatusContainer.adapter;
        LayoutInflater emptyInflater = emptyAdapter.inflater;
        if (emptyInflater == null && emptyAdapter.emptyView != null) {
            emptyAdapter.emptyView = null;
        }
        if (emptyAdapter.emptyView == null) {
            emptyAdapter.emptyView = emptyInflater.inflate(R.layout.layout_default_page_status_empty, null);
        }
        pageViewStatusContainer.emptyView = emptyAdapter.emptyView;
        pageViewStatusContainer.emptyView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.emptyView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(6));
        pageViewStatusContainer.addView(pageViewStatusContainer.emptyView, pageViewStatusContainer.layoutParams);
        pageViewStatusContainer.emptyView.setVisibility(View.GONE);


        pageViewStatusContainer.removeView(pageViewStatusContainer.errorView);
        PageStatusAdapter errorAdapter = pageViewStatusContainer.adapter;
        LayoutInflater errorInflater = errorAdapter.inflater;
        if (errorInflater == null && errorAdapter.errorView != null) {
            errorAdapter.errorView = null;
        }
        if (errorAdapter.errorView == null) {
            errorAdapter.errorView = errorInflater.inflate(R.layout.layout_default_page_status_error, null);
        }
        pageViewStatusContainer.errorView = errorAdapter.errorView;
        pageViewStatusContainer.errorView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.errorView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(2));
        pageViewStatusContainer.addView(pageViewStatusContainer.errorView, pageViewStatusContainer.layoutParams);
        pageViewStatusContainer.errorView.setVisibility(View.GONE);


        pageViewStatusContainer.removeView(pageViewStatusContainer.loadingView);
        PageStatusAdapter loadingAdapter = pageViewStatusContainer.adapter;
        LayoutInflater loadingInflater = loadingAdapter.inflater;
        if (loadingInflater != null && loadingAdapter.loadingView == null) {
            loadingAdapter.loadingView = null;
        }
        if (loadingAdapter.loadingView == null) {
            loadingAdapter.loadingView = loadingInflater.inflate(R.layout.layout_default_page_status_loading, null);
        }
        pageViewStatusContainer.loadingView = loadingAdapter.loadingView;
        pageViewStatusContainer.loadingView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.loadingView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(3));
        pageViewStatusContainer.addView(pageViewStatusContainer.loadingView, pageViewStatusContainer.layoutParams);
        pageViewStatusContainer.loadingView.setVisibility(View.GONE);

        pageViewStatusContainer.removeView(pageViewStatusContainer.retryView);
        PageStatusAdapter retryAdapter = pageViewStatusContainer.adapter;
        if (retryAdapter.retryView == null && retryAdapter.inflater != null) {
            retryAdapter.retryView = null;
        }
        if (retryAdapter.retryView == null) {
            retryAdapter.retryView = retryAdapter.inflater.inflate(R.layout.layout_default_page_status_retry, null);
        }
        pageViewStatusContainer.retryView = retryAdapter.retryView;
        pageViewStatusContainer.retryView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.retryView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(1));
        pageViewStatusContainer.addView(pageViewStatusContainer.retryView, pageViewStatusContainer.layoutParams);
        pageViewStatusContainer.retryView.setVisibility(View.GONE);


        pageViewStatusContainer.removeView(pageViewStatusContainer.settingView);
        PageStatusAdapter settingAdapter = pageViewStatusContainer.adapter;
        if (settingAdapter.settingView == null && settingAdapter.inflater != null) {
            settingAdapter.settingView = null;
        }
        if (settingAdapter.settingView == null) {
            settingAdapter.settingView = settingAdapter.inflater.inflate(R.layout.layout_default_page_status_setting, null);
        }
        pageViewStatusContainer.settingView = settingAdapter.settingView;
        pageViewStatusContainer.settingView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.settingView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(4));
        pageViewStatusContainer.addView(pageViewStatusContainer.settingView, pageViewStatusContainer.layoutParams);
        pageViewStatusContainer.settingView.setVisibility(View.GONE);


        pageViewStatusContainer.removeView(pageViewStatusContainer.unLoginView);
        PageStatusAdapter unLoginAdapter = pageViewStatusContainer.adapter;
        if (unLoginAdapter.unLoginView == null && unLoginAdapter.inflater != null) {
            unLoginAdapter.unLoginView = null;
        }
        if (unLoginAdapter.unLoginView == null) {
            unLoginAdapter.unLoginView = unLoginAdapter.inflater.inflate(R.layout.layout_default_page_status_un_login, null);
        }
        pageViewStatusContainer.unLoginView = unLoginAdapter.unLoginView;
        pageViewStatusContainer.unLoginView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.unLoginView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(5));
        pageViewStatusContainer.addView(pageViewStatusContainer.unLoginView, pageViewStatusContainer.layoutParams);
        pageViewStatusContainer.unLoginView.setVisibility(View.GONE);

        pageViewStatusContainer.removeView(pageViewStatusContainer.networkView);
        PageStatusAdapter networkAdapter = pageViewStatusContainer.adapter;
        LayoutInflater networkInflater = networkAdapter.inflater;
        if (networkInflater != null && networkAdapter.networkView == null) {
            networkAdapter.networkView = null;
        }
        if (networkAdapter.networkView == null) {
            networkAdapter.networkView = networkInflater.inflate(R.layout.layout_default_page_status_network, null);
        }
        pageViewStatusContainer.networkView = networkAdapter.networkView;
        pageViewStatusContainer.networkView.setTag(R.id.tag_page_view_status, Boolean.valueOf(true));
        pageViewStatusContainer.networkView.setTag(R.id.tag_page_view_status_type, Integer.valueOf(7));
        pageViewStatusContainer.addView(pageViewStatusContainer.networkView, pageViewStatusContainer.layoutParams);
        pageViewStatusContainer.networkView.setVisibility(View.GONE);


        // Status 0 is the content status. The loop shows each child whose type tag is 0 and hides
        // the others, which are tagged empty 6, error 2, loading 3, retry 1, setting 4, un-login 5
        // and network 7. Children with no type tag keep their visibility, and any other child
        // tagged 0 would be shown as well.
        pageViewStatusContainer.status = 0;
        int count = pageViewStatusContainer.getChildCount();
        for (int i = 0; i < count; i = i + 1) {
            if (pageViewStatusContainer.getChildAt(i).getTag(R.id.tag_page_view_status_type) != null) {
                if (((Integer) pageViewStatusContainer.getChildAt(i).getTag(R.id.tag_page_view_status_type)).intValue() == 0) {
                    pageViewStatusContainer.getChildAt(i).setVisibility(View.VISIBLE);
                } else {
                    pageViewStatusContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }

        // All bar params are set before init() is called.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        BarParams params = immersionBar.getBarParams();
        params.statusBarColor = 0;
        params.navigationBarColor = 0;
        params.fullScreen = true;
        immersionBar.init();

        // A presenter already set by a subclass is kept. Otherwise one is built over contentView,
        // which must already be inflated at this point.
        if (presenter == null) {
            presenter = new Presenter(this, contentView);
        }
        if (presenter != null) {
            // init runs before any subclass hook, so view and data code in the hooks can rely on
            // an initialised presenter.
            presenter.init();
        }


        // Hooks run in this order: setupViews through initViews, then setupExtras, then loadData
        // through initData, then bindEvents. Because setupExtras runs after setupViews, values it
        // sets are not available while the views are being set up. bindEvents runs only after
        // loadData has returned.
        initViews();
        setupExtras();
        initData();
        bindEvents();
    }


    /**
     * 页面状态的模式
     */
    public int getStatusMode() {
        // Read in onCreate before any hook has run. An override must therefore not depend on state
        // set in setupViews or the later hooks.
        return getDefaultStatusMode();
    }


    /**
     * 页面状态的模式
     */
    public int getDefaultStatusMode() {
        // Mode 0 is used whenever neither status-mode method is overridden.
        return 0;
    }


    /**
     * 实现此方法 填写参数
     */
    public void setupExtras() {
    }

    /**
     * 实现此方法 初始化控件
     */
    public void setupViews() {
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // An override of initViews that does not call super skips setupViews.
        setupViews();
    }

    /**
     * 实现此方法 加载数据
     */
    public void loadData() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // An override of initData that does not call super skips loadData.
        loadData();
    }

    /**
     * 实现此方法 绑定事件监听
     */
    public void bindEvents() {
    }

    @Override
    public void onDestroy() {
        // disposables is public and not final, so it is checked for null before use.
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            // After clearing, the list is empty and no longer references the disposed
            // subscriptions.
            disposables.clear();
        }
        super.onDestroy();
    }

}
