/*
 * Shows a titled screen with one image, chosen by Tools.isZh() between two mipmap resources, and a
 * back label that finishes the screen through ScreenSwitch.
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

public class TmallActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mIvTmall)
    ImageView mIvTmall;
    private TmallActivity context;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_tmall_layout;
    }

    @Override
    protected void initData() {
        // Needs the views bound by initView; mTvTitle and mIvTmall are null before
        // ButterKnife.bind.
        mTvTitle.setText(R.string.tmall);
        if (Tools.isZh()) {
            mIvTmall.setBackgroundResource(R.mipmap.tianmao);
        }else{
            mIvTmall.setBackgroundResource(R.mipmap.tmall_en);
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
     * Bound only to mTvBack, so it needs no view argument to tell sources apart.
     */
    @OnClick(R.id.mTvBack)
    public void onViewClicked() {
        ScreenSwitch.finish(context);
    }
}
