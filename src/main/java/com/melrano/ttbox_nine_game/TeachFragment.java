/*
 * Fills its layout's container with a WebViewFragment showing a fixed home page, with the header
 * shown and the back button hidden at first. commitAllowingStateLoss lets the swap go through even
 * after state has been saved.
 */
package com.melrano.ttbox_nine_game;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class TeachFragment extends BaseFragment {
    @Override
    protected void init() {
        mFragment = WebViewFragment.newInstance("https://web.example/#/home?v=1&qudao=baidu&version=0.4.8", "出海宝典", true, false);
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container,mFragment).commitAllowingStateLoss();
    }

    WebViewFragment mFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_single_fragment;
    }
}
