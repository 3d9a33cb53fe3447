/*
 * Shows a web page under a small header holding a title and a back button. newInstance packs url,
 * title and the header and back flags into arguments. init runs after the views are bound; it
 * reads those arguments, configures the WebView, loads the page and installs the clients. The back
 * button's visibility follows the page's history: navigations and finished pages with history
 * reveal it, and going back hides it. File inputs on the page open the system picker, and the
 * result returns through onActivityResult.
 */
package com.melrano.ttbox_nine_game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.title)
    TextView mTitle;

    @BindView(R.id.ic_back)
    View mBack;

    @BindView(R.id.header_container)
    View mHeaderContainer;

    @BindView(R.id.banner_container)
    FrameLayout mBannerContainer;

    @BindView(R.id.webview)
    WebView mWebView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_webview;
    }

    /**
     * Set in init from the arguments; it is the first page loaded.
     */
    String url;
    private boolean isShowBack;

    /**
     * Holds the page's pending file callback between onShowFileChooser and onActivityResult; it is
     * null when no pick is in progress.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;//回调用

    /**
     * Request code for the picker started with startActivityForResult and matched in
     * onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    public static WebViewFragment newInstance(String url,String title, boolean header,boolean isShowBack) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title",title);
        bundle.putBoolean("isShowBack", isShowBack);
        bundle.putBoolean("header", header);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init() {
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings mWebSettings = mWebView.getSettings();
        //设置自适应屏幕，两者合用
        mWebSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //其他细节操作
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSavePassword(false);//保存密码提示框
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//js支持window.open
        String title = getArguments().getString("title");
        url = getArguments().getString("url");
        // Hides the header for that title. The "header" check after the load runs later, though,
        // and shows the header again when that flag is true.
        if (title != null && title.contains("联系客服")){
            mHeaderContainer.setVisibility(View.GONE);
        }

        isShowBack = getArguments().getBoolean("isShowBack", false);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no page history to step back through, the button closes the host activity.
                if (!onBackPressed()) {
                    getActivity().finish();
                }
            }
        });
        if (isShowBack) {
            mBack.setVisibility(View.VISIBLE);
        } else {
            mBack.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.i("xss", "shouldOverrideUrlLoading: " + view.getUrl() + "\n" + url);
                mBack.setVisibility(View.VISIBLE);
                // The default returns false, so the WebView loads the link itself instead of
                // handing it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Once a page finishes with history behind it, the back button reappears, even
                // after onBackPressed hid it.
                if (view.canGoBack()) {
                    mBack.setVisibility(View.VISIBLE);
                }
                super.onPageFinished(view, url);
            }

        });
        // Subclasses can return false to skip the first load.
        if (doBeforeLoadUrl()) {
            mWebView.loadUrl(url);
        }
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        if (getArguments().getBoolean("header")) {
            mHeaderContainer.setVisibility(View.VISIBLE);
        }

        // This replaces the WebChromeClient set at the top of init. Returning true tells WebView
        // the app owns filePathCallback: onActivityResult answers it with the picked file.
        mWebView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams)
            {
                mUploadCallbackAboveL = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                return true;
            }
        });
    }
    
    /**
     * Returns true when the WebView consumed the press by going back one page; WebViewActivity and
     * the header button act only on false.
     */
    public boolean onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            // Hidden after each step back; onPageFinished shows it again if more history remains.
            mBack.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Hands the file picked for the page's file input to its callback, or null when cancelled,
     * once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadCallbackAboveL != null) {
            Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            mUploadCallbackAboveL.onReceiveValue(uri == null ? null : new Uri[]{uri});
            // Clearing the field keeps a later, unrelated result from answering an old callback.
            mUploadCallbackAboveL = null;
        }
    }

    public boolean doBeforeLoadUrl() {
        return true;
    }
}
