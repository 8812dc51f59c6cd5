/*
 * Shows the chuanglian layout and binds its views; it sets up no data and no events.
 */
package com.bradavan.zhilide.activity;

import butterknife.ButterKnife;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.zhilide.R;

public class ChuanglianActivity extends BaseActivity{


    private ChuanglianActivity context;

    @Override
    protected int getLayoutId() {
        // Kept in context so initView can bind this activity.
        context = this;
        return R.layout.activity_chuanglian_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);

    }

    @Override
    protected void initEvents() {

    }
}
