/*
 * Shows a tip screen before adding a device, with a title, a flipper cycling two pictures and a
 * row that opens AddDeviceActivity. getLayoutId sets context, initView binds views with it and
 * initData fills them, so the three must run in that order. The screen can also be closed through
 * the EventBus tag finish_activity.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterViewFlipper;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.PicShanAdapter;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 添加体脂称提示
 */
public class AddDeviceWeightTipActivity extends BaseActivity {

	private AddDeviceWeightTipActivity context;

	@Bind(R.id.mTvBack)
	TextView mTvBack;
	@Bind(R.id.mTvTitle)
	TextView mTvTitle;
	@Bind(R.id.mRlAddDevice)
	RelativeLayout mRlAddDevice;
	@Bind(R.id.mTvOnlineTip)
	TextView mTvOnlineTip;
	@Bind(R.id.mAvShan)
	AdapterViewFlipper mAvShan;

	private int[] pics = {
			R.mipmap.img_tizhong_nor,
			R.mipmap.img_tizhong_light,
	};

	@Override
	protected int getLayoutId() {
		// Every later hook passes context to ButterKnife, EventBus or ScreenSwitch, so it must be
		// set here first.
		context = this;
		return R.layout.activity_add_device_weight_tip;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(context);
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(context);
		mTvTitle.setText(R.string.add_device);
		// The adapter gets both entries of pics, and startFlipping cycles them until onDestroy
		// stops it.
		PicShanAdapter adapter = new PicShanAdapter(pics, context);
		mAvShan.setAdapter(adapter);
		mAvShan.startFlipping();
	}

	@Override
	protected void initEvents() {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@OnClick({R.id.mTvBack, R.id.mRlAddDevice, R.id.mTvOnlineTip})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.mTvBack:
				ScreenSwitch.finish(context);
				break;
			case R.id.mRlAddDevice:
				Bundle bundle = new Bundle();
				// This screen is not finished here; it stays until back is tapped or a
				// finish_activity event arrives.
				bundle.putInt("device_type", 3);
				ScreenSwitch.switchActivity(context, AddDeviceActivity.class, bundle);
				break;
			case R.id.mTvOnlineTip:
				break;
		}
	}

	@Subscriber(tag = "finish_activity")
	@Override
	public void finishActivity(int flag) {
		// isFinishing prevents a second finish call while the activity is already closing; flag is
		// not read.
		if (!isFinishing())
			finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAvShan.stopFlipping();
		EventBus.getDefault().unregister(context);
		ButterKnife.unbind(context);
	}
}
