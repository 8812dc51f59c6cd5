/*
 * Shows the about-us page: a title, a WebView that loads a local HTML asset chosen by the device
 * language, and a back button that closes the screen.
 */
package com.bradavan.zhilide.activity;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    private AboutActivity context;

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mWebView)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        // context is assigned here as a side effect; initView and onViewClicked both use it, so it
        // must be set before they run.
        context = this;
        return R.layout.activity_about_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.about_us);
        // Only the exact code "zh" gets the Chinese page; any other value, e.g. "en" or "fr",
        // loads about_en.html.
        if (Tools.getLanguage().equals("zh")) {
            mWebView.loadUrl("file:///android_asset/about.html");
        } else {
            mWebView.loadUrl("file:///android_asset/about_en.html");
        }
    }

    @OnClick(R.id.mTvBack)
    public void onViewClicked() {
        ScreenSwitch.finish(context);
    }
}
