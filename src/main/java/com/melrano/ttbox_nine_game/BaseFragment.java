/*
 * Gives fragments one setup path: onCreateView inflates the layout from setLayoutId, binds views
 * with ButterKnife, then calls init, so init can use bound fields. Visibility hints from the host
 * are folded into resume and pause, so onResumeAndVisible runs only when the fragment is both
 * resumed and hinted visible.
 */
package com.melrano.ttbox_nine_game;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(setLayoutId(),container,false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(getClass().getSimpleName(),"onResume");
        if (!getUserVisibleHint()){
            return;
        }
        onResumeAndVisible();
    }

    public void onResumeAndVisible() {
        Log.i(getClass().getSimpleName(),"onResumeAndVisible");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }
}
