/*
 * Template for fragments built from one layout: onCreateView inflates getLayoutResId(), keeps the
 * root, then calls initViews before initData, so initData can use the views set up there.
 * getRootView and findView read the kept root and return null before onCreateView has run.
 */
package com.mivavel.yakkatv.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivavel.yakkatv.utils.Logger;

public abstract class BaseParentFragment extends BaseFragment {
    private View rootView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.trace( "-----------BaseParentFragment onCreateView--- ");
        // With attachToRoot false, the fragment system adds the returned root to the container
        // itself.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.trace( "-----------BaseParentFragment onCreate--- ");
    }

    /**
     * 返回布局资源ID
     */
    protected abstract int getLayoutResId();

    /**
     * 初始化控件
     */
    protected abstract void initViews();

    /**
     * Called after initViews() when the view is created.
     */
    protected abstract void initData();

    protected View getRootView() {
        return rootView;
    }

    /**
     * 查找控件
     */
    protected <T extends View> T findView(int viewId) {
        if (rootView != null)
            return (T) rootView.findViewById(viewId);

        return null;
    }
}
