/*
 * Shows the aroma screen, which only sets its title and closes when back is tapped; context, set
 * in getLayoutId, is what initView binds.
 */
package com.bradavan.zhilide.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

/**
 * 香薰
 */
public class AromaActivity extends BaseActivity {

	private AromaActivity context;

	@Bind(R.id.mTvBack)
	TextView mTvBack;
	@Bind(R.id.mTvTitle)
	TextView mTvTitle;

	@Override
	protected int getLayoutId() {
		context = this;
		return R.layout.activity_aroma_layout;
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void initData() {
		// mTvTitle is read here, so this relies on initView having bound the views already.
		mTvTitle.setText(R.string.aroma);
	}

	@Override
	protected void initView() {
		ButterKnife.bind(context);
	}

	@OnClick(R.id.mTvBack)
	public void onViewClicked() {
		ScreenSwitch.finish(context);
	}
}
