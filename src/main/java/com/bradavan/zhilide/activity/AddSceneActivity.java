/*
 * Lets the user build a named lighting scene: a colour picker and a brightness bar drive a
 * preview, and while the device reports itself on, each picked colour or released bar is sent to
 * it scaled by brightness. The on state comes only from a DeviceManager callback registered in
 * initData. Saving appends an entry to the scene list stored per device MAC and closes the screen.
 */
package com.bradavan.zhilide.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.holocolorpicker.ColorPicker;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ObjectSaveUtils;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.bean.SceneListBean;
import com.bradavan.zhilide.utils.SendMessage;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 添加场景
 */
public class AddSceneActivity extends BaseActivity {

	private AddSceneActivity context;

	@Bind(R.id.mTvBack)
	TextView mTvBack;
	@Bind(R.id.mTvRight)
	TextView mTvRight;
	@Bind(R.id.mTvTitle)
	TextView mTvTitle;
	@Bind(R.id.mColorPicker)
	ColorPicker mColorPicker;
	@Bind(R.id.mIvRgbLight)
	ImageView mIvLightBg;
	@Bind(R.id.mSbProgress)
	SeekBar mSbProgress;
	@Bind(R.id.mEtName)
	EditText mEtName;

	/**
	 * isOn starts false, so nothing is sent until a 1802 message with first byte 1 arrives; isShow
	 * limits the off warning to one toast per screen.
	 */
	private boolean isOn;
	private boolean isShow = false;
	private DTIDeviceMessageCallback messageCallback;

	@Override
	protected int getLayoutId() {
		context = this;
		return R.layout.activity_add_scene_layout;
	}

	@Override
	protected void initView() {
		ButterKnife.bind(context);
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(context);
		mTvTitle.setText(R.string.create_scene);
		mTvRight.setVisibility(View.VISIBLE);
		mTvRight.setText(R.string.save);
		mIvLightBg.setBackgroundColor(mColorPicker.getColor());
		// Alpha is the bar value plus 12, so a bar at 0 still gives alpha 12.
		mIvLightBg.getBackground().setAlpha(mSbProgress.getProgress() + 12);
		messageCallback = new DTIDeviceMessageCallback() {
			@Override
			public void onMessageReceive(String mac, String cmd, byte[] data) {
				// Other MACs and commands are ignored; only data[0] is read, and any value other
				// than 1 counts as off.
				if (mac.equals(App.getInstance().getCurrentDevice().getMac())) {
					if (cmd.equals("1802")) {
						isOn = data[0] == 1;
						if (!isOn && !isShow) {
							MyToast.show(context, R.string.suggest_open_light);
							isShow = true;
						}
					}
				}
			}
		};
		DeviceManager.registerDeviceMessageCallback(messageCallback);

		SendMessage.sendData("1002", "00");
	}

	@Override
	protected void initEvents() {
		mColorPicker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
			@Override
			public void onColorChanged(int color) {
				mIvLightBg.setBackgroundColor(color);
			}
		});

		mColorPicker.setOnColorSelectedListener(new ColorPicker.OnColorSelectedListener() {
			@Override
			public void onColorSelected(int color) {
				if (isOn) {
					changeColor(color);
				}
			}
		});

		mSbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mIvLightBg.getBackground().setAlpha(progress + 12);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (isOn) {
					changeColor(mColorPicker.getColor());
				}
			}
		});
	}

	/**
	 * Example: bar at 243 gives 255 and percent 1.0, so red 200 stays 200; bar at 115 gives 127,
	 * percent about 0.498, so red 200 becomes 99. Each product is cut to an int and then to a
	 * byte's low eight bits; the fourth byte is always 0.
	 */
	private void changeColor(int argb) {
		// 按亮度缩放 RGB 后发送给设备
		int progress = mSbProgress.getProgress() + 12;
		float percent = progress / 255f;
		int red = Color.red(argb);
		int green = Color.green(argb);
		int blue = Color.blue(argb);
		byte[] bytes = {
				(byte) (red * percent),
				(byte) (green * percent),
				(byte) (blue * percent),
				(byte) 0x00,
		};
		// 1006 sets the lamp's colour, as every other colour sender does; 1001 is its power.
		SendMessage.sendData("1006", Tools.bytesToHexString(bytes));
	}

	@OnClick({R.id.mTvBack, R.id.mTvRight})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.mTvBack:
				ScreenSwitch.finish(context);
				break;
			case R.id.mTvRight:
				addScene();
				break;
		}
	}

	private void addScene() {
		// Trimming first makes a name of only spaces count as empty; 11 or more characters by
		// String.length are rejected.
		String name = mEtName.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			MyToast.show(context, R.string.input_scene_name);
		} else if (name.length() > 10) {
			MyToast.show(context, R.string.no_more_ten);
		} else {
			// Read and write use the same key, device_scene_list plus the current device's MAC, so
			// each device keeps its own list.
			SceneListBean sceneList = (SceneListBean) ObjectSaveUtils.getObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac());
			List<SceneListBean.DataBean> dataList = sceneList.getData();
			int color = mColorPicker.getColor();
			int r = Color.red(color);
			int g = Color.green(color);
			int b = Color.blue(color);
			int progress = mSbProgress.getProgress() + 12;
			float percent = progress / 255f;
			// Same brightness scaling as changeColor, but with 0xff as first byte; the result goes
			// through Tools.bytesToInt before storing.
			byte[] value = {(byte) 0xff, (byte) (r * percent), (byte) (g * percent), (byte) (b * percent)};
			color = Tools.bytesToInt(value);
			// The first argument is the list size plus one, e.g. 4 when three scenes exist; the
			// scaled colour is passed twice.
			SceneListBean.DataBean dataBean = new SceneListBean.DataBean(dataList.size() + 1, 1, color, name, color);
			dataList.add(dataBean);
			sceneList.setData(dataList);
			ObjectSaveUtils.saveObject(context, "device_scene_list" + App.getInstance().getCurrentDevice().getMac(), sceneList);
			MyToast.show(context, R.string.add_device);
			ScreenSwitch.finish(context);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(context);
		ButterKnife.unbind(context);
		if (messageCallback != null) {
			DeviceManager.unregisterDeviceMessageCallback(messageCallback);
		}
	}
}
