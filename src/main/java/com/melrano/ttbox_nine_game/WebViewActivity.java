/*
 * Hosts one WebViewFragment full screen, opened through static starters that each pick a page and
 * a title. Each starter builds a default URL and lets a stored preference string replace it. It
 * then passes both through startActivity as "url" and "title" extras, and init reads them back.
 * Back presses go first to the web page's history and close the activity only when none is left.
 */
package com.melrano.ttbox_nine_game;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.Date;

public class WebViewActivity extends BaseActivity {

    public static void startYSZCActivity(Context context){//隐私政策
        // The current time in milliseconds is appended as the "v" query value, so every open
        // requests a distinct URL. This starter has no preference override.
        String url = "https://web.example/protocol/TTBoxyszc.html" + "?v=" + new Date().getTime();
        startActivity(context, url, "隐私政策");
    }
    public static void startYHXYActivity(Context context) {//用户协议
        String url = "https://web.example/protocol/TTBoxyhxy.html" + "?v=" + new Date().getTime();
        // A stored "userAgreement" value replaces the whole default URL, including its time
        // suffix; a missing key keeps the default.
        String uaUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "userAgreement", null);
        if (uaUrl != null) {
            url = uaUrl;
        }
        startActivity(context, url, "用户协议");
    }

    public static void startYJFKActivity(Context context) {//意见反馈
        String url = "http://203.0.113.10/protocol/feedback.html" + "?v=" + new Date().getTime();
        String fdUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "feedback", null);
        if (fdUrl != null) {
            url = fdUrl;
        }
        startActivity(context, url, "意见反馈");
    }

    public static void startCJWTActivity(Context context) {//常见问题
        String url = "https://help.example/icon/ysdw/html/qa/qa.html" + "?v=" + new Date().getTime();
        String cjwtUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "commonQuestion", null);
        if (cjwtUrl != null) {
            url = cjwtUrl;
        }
        startActivity(context, url, "常见问题");
    }

    public static void startLXKFActivity(Context context) {//联系客服
        // Unlike the other starters, this default URL has no time suffix.
        String url = "https://p.qiao.baidu.com/cps/chat?siteId=YOUR_SITE_ID&userId=YOUR_USER_ID&siteToken=YOUR_SITE_TOKEN";
        String lxkfUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "contact_customer", null);
        if (lxkfUrl != null) {
            url = lxkfUrl;
        }
        startActivity(context, url, "联系客服");
    }

    public static void startXSJCActivity(Context context) {//新手教程
        String url = "https://help.example/icon/ysdw/html/qa/newHand.html" + "?v=" + new Date().getTime();
        String xsjcUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "noviceTutorial", null);
        if (xsjcUrl != null) {
            url = xsjcUrl;
        }
        startActivity(context, url, "新手教程");
    }

    public static void startProductActivity(Context context) {//热销榜
        String url = "https://web.example/protocol/shop/product.html" + "?v=" + new Date().getTime();
        String rxbUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "h5_product", null);
        if (rxbUrl != null) {
            url = rxbUrl;
        }
        startActivity(context, url, "热销榜");
    }

    public static void startSuperActivity(Context context) {//达人榜
        String url = "https://web.example/protocol/shop/super.html" + "?v=" + new Date().getTime();
        String dansUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "h5_super", null);
        if (dansUrl != null) {
            url = dansUrl;
        }
        startActivity(context, url, "达人榜");
    }

    public static void starth5ShopActivity(Context context) {//小店榜
        String url = "https://web.example/protocol/shop/shop.html" + "?v=" + new Date().getTime();
        String dpUrl = PreferenceUtils.getPrefString(context.getApplicationContext(), "h5_shop", null);
        if (dpUrl != null) {
            url = dpUrl;
        }
        startActivity(context, url, "小店榜");
    }

    /**
     * Opens any caller-given URL and title, with no default and no override.
     */
    public static void startBannerActivity(Context context, String url, String title) {
        startActivity(context, url, title);
    }


    /**
     * Every starter ends here, and the extra keys must match the ones init reads.
     */
    public static void startActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void init() {
        // The extras must carry "url" and "title", as startActivity puts them. The header is
        // shown, and the back button is visible from the start.
        mFragment = WebViewFragment.newInstance(getIntent().getExtras().getString("url"), getIntent().getExtras().getString("title"), true,true);
        FragmentManager supportFragmentManager = getSupportFragmentManager() ;
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // replace drops any fragment already in the container, so the activity holds a single
        // page.
        fragmentTransaction.replace(R.id.container,mFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if (mFragment != null) {
            if (mFragment instanceof WebViewFragment) {
                // True means the page went back one step and the press is consumed; false lets the
                // activity close normally.
                if (mFragment.onBackPressed()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    WebViewFragment mFragment;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_single_fragment;
    }

}
