/*
 * Base fragment that inflates the subclass's layout and switches the host window to a stable,
 * full-screen, sticky-immersive layout with a transparent status bar and a white navigation bar.
 * It then calls initRootView, initViews and loadData in that order before returning the view. The
 * context is kept from onAttach, rootView is cleared when the view is destroyed, and subscriptions
 * collected in disposables are disposed in onDestroy.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment {

    public Context context;
    public View rootView;
    /**
     * RxJava订阅管理
     */
    public ArrayList<Disposable> disposables = new ArrayList<>();

    /**
     * onPause, onAttach and onCreateView are final. Subclasses customise the fragment only through
     * the abstract hooks.
     */
    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // With attachToRoot false, the container only supplies layout parameters, and the fragment
        // framework adds the returned view itself.
        rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // Like the two colors below, these flags change the host activity's whole window every
        // time the view is created.
        this.requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        this.requireActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        this.requireActivity().getWindow().setNavigationBarColor(Color.WHITE);
        // rootView is already assigned when the hooks run, so they may read the field as well as
        // the argument.
        initRootView(rootView);
        initViews();
        loadData();
        return rootView;
    }

    /**
     * 获取布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 初始化rootView
     */
    public abstract void initRootView(View rootView);

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 加载数据
     */
    public abstract void loadData();

    @Override
    public void onDestroyView() {
        // Dropping the reference lets the view tree be collected while the fragment itself lives
        // on. rootView stays null until onCreateView runs again.
        this.rootView = null;
        super.onDestroyView();
    }

    /**
     * 取消所有订阅
     */
    @Override
    public void onDestroy() {
        if (disposables != null) {
            for (Disposable disposable : disposables) {
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
            disposables.clear();
        }
        super.onDestroy();
    }

}
