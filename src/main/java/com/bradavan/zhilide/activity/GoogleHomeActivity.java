/*
 * Screen showing an image about using Google Home: initData sets the title and chooses the image
 * by locale, and the back view closes the screen. context is assigned in getLayoutId and then used
 * by initView to bind views and by the back handler to finish.
 */
package com.bradavan.zhilide.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;

public class GoogleHomeActivity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mIvGoogle)
    ImageView mIvGoogle;

    private GoogleHomeActivity context;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_google_home_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.use_googlehome_tip);
        // Tools.isZh selects the googlehome image; every other locale gets googlehome_en.
        if (Tools.isZh()) {
            mIvGoogle.setBackgroundResource(R.mipmap.googlehome);
        } else {
            mIvGoogle.setBackgroundResource(R.mipmap.googlehome_en);
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Bound only to the back view; takes no View because only one id is handled.
     */
    @OnClick(R.id.mTvBack)
    public void onViewClicked() {
        ScreenSwitch.finish(context);
    }
}
