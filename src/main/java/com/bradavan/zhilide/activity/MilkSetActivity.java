/*
 * Lets the user pick a time on a seek bar and send it. The shown value is the progress plus 5 and
 * is updated when a drag ends. save encodes that same value and sends it through SendMessage
 * before closing the screen. initEvents and initData rely on the views bound in initView.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

public class MilkSetActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mSbTime)
    SeekBar mSbTime;
    @Bind(R.id.mTvSave)
    TextView mTvSave;
    @Bind(R.id.mTvTime)
    TextView mTvTime;
    private MilkSetActivity context;

    @Override
    protected int getLayoutId() {
        context = MilkSetActivity.this;
        return R.layout.activity_milk_set_layout;
    }

    @Override
    protected void initEvents() {
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The label changes only when the finger lifts, not during the drag; progress 0
                // shows "5".
                int progress = mSbTime.getProgress() + 5;
                mTvTime.setText(progress + "");
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("酸奶");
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

    //保存
    private void save() {
        // Encoding example: progress 7 gives 12, hex "c", padded to "0c", sent as "0c00". mTvTime
        // shows the value in decimal, while the sent one is hex.
        int progress = mSbTime.getProgress() + 5;
        String hour = Integer.toHexString(progress);
        // Padding keeps the hour part two hex digits long for values below 16.
        if (hour.length() == 1) {
            hour = "0" + hour;
        }
        String time = hour + "00";
        SendMessage.sendData("100e", time);
        // The screen closes right after sending, with no confirmation step.
        ScreenSwitch.finish(context);
    }
}
