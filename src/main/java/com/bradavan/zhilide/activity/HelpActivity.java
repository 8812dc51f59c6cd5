/*
 * Shows a help page in a WebView, with a back view that finishes the screen. The views must be
 * bound in initView before initData sets the title and picks a bundled HTML page by the current
 * language.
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

public class HelpActivity extends BaseActivity {


    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mWebView)
    WebView mWebView;

    private HelpActivity context;

    @Override
    protected int getLayoutId() {
        // context is set as a side effect of supplying the layout id. initView and onViewClicked
        // both use it, so they need this method to have run first.
        context = this;
        return R.layout.activity_help_layout;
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
        mTvTitle.setText(R.string.help_word_);
        // Only the exact value "zh" gets the Chinese page. Any other language value loads
        // help_en.html.
        if (Tools.getLanguage().equals("zh")) {
            mWebView.loadUrl("file:///android_asset/help.html");
        } else {
            mWebView.loadUrl("file:///android_asset/help_en.html");
        }

    }

    @OnClick(R.id.mTvBack)
    public void onViewClicked() {
        ScreenSwitch.finish(context);
    }

}
