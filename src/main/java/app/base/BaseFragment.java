package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * initRootView, initViews and loadData always run in that order from onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;
    public View rootView;
    /**
     * RxJava订阅管理
     */
    public ArrayList<Disposable> disposables = new ArrayList<>();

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
        // The parent supplies layout params only; attachToRoot is false because the fragment
        // manager adds the view.
        rootView = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        // 5376 is LAYOUT_STABLE | LAYOUT_FULLSCREEN | IMMERSIVE_STICKY. Like the two colors below,
        // it changes the host activity's whole window every time the view is created.
        this.requireActivity().getWindow().getDecorView().setSystemUiVisibility(5376);
        this.requireActivity().getWindow().setStatusBarColor(0);
        this.requireActivity().getWindow().setNavigationBarColor(-1);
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
        // The fragment can outlive its view, so the reference is dropped here.
        this.rootView = null;
        super.onDestroyView();
    }

    /**
     * 取消所有订阅
     */
    @Override
    public void onDestroy() {
        // Done in onDestroy rather than onDestroyView, so subscriptions survive a view being
        // recreated.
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
