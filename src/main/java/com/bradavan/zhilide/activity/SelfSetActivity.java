/*
 * Lets the user pick a bake time on a seek bar and a crust colour with radio buttons, then sends
 * both to the device and closes. getLayoutId sets context, which initView then passes to
 * ButterKnife, so getLayoutId must run first. initData creates the handler, which save needs to
 * delay the second command. Saving sends the time frame at once and the colour frame 100 ms later,
 * after the screen has already begun to close.
 */
package com.bradavan.zhilide.activity;

import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

/**
 * Bread maker's own programme (BreadActivity has already sent mode "11"): like BakeActivity it sets
 * the time ("100e" hours, minutes) and the crust colour ("100c"), then closes.
 */
public class SelfSetActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mSbTime)
    SeekBar mSbTime;
    @Bind(R.id.mTvTime)
    TextView mTvTime;
    @Bind(R.id.mRbColor2)
    RadioButton mRbColor2;
    @Bind(R.id.mRbColor3)
    RadioButton mRbColor3;
    @Bind(R.id.mTvSave)
    TextView mTvSave;
    /**
     * Null until getLayoutId runs; every later call here uses it as the activity.
     */
    private SelfSetActivity context;
    private Handler handler;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_self_set_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("自编程序");
        mTvSave.setText(R.string.save);
        // Handler on the thread running initData, used only by save to delay the colour command.
        handler = new Handler();
    }

    @Override
    protected void initEvents() {
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Minutes, from 10 at progress 0.
                mTvTime.setText((i + 10) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @OnClick({R.id.mTvSave, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSave:
                save();
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }

    private void save() {
        // Same offset the label uses, so progress 0 means 10 minutes and progress 80 means 90.
        int time = mSbTime.getProgress() + 10;
        // The second button gives "01" and the third gives "02"; if neither is checked the code is
        // "00".
        final String breadColor = mRbColor2.isChecked() ? "01" : mRbColor3.isChecked() ? "02" : "00";
        // Splits the minutes into an hours byte and a minutes byte and hex-encodes them, so 90
        // minutes becomes bytes 1 and 30, sent as "011e".
        SendMessage.sendData("100e", Tools.bytesToHexString(new byte[]{(byte) (time / 60), (byte) (time % 60)}));
        // The colour goes out 100 ms after the time rather than straight after it. breadColor is
        // captured as a final value, so the runnable reads no views.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SendMessage.sendData("100c", breadColor);
            }
        }, 100);
        // Finishes straight away. The posted runnable is never removed, so the colour is still
        // sent after the screen closes.
        ScreenSwitch.finish(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
    }
}
