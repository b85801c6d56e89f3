// Stand-in for the iFlytek framework's BaseFragment (android.app.Fragment): injects @ViewInject fields once the view exists.
package com.iflytek.android.framework.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.iflytek.android.framework.annotation.ViewInjector;

public class BaseFragment extends Fragment {

    private View injectedView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inject(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inject(getView());
    }

    private void inject(View view) {
        if (view != null && view != injectedView) {
            injectedView = view;
            ViewInjector.inject(this, view);
        }
    }
}
