/*
 * Lets the user choose a baking time on a seek bar and one of three bread colours, then sends both
 * through SendMessage and closes the screen. The radio group listener keeps the chosen colour as a
 * two-character code in breadColor, while the time is read back from the seek bar whenever it is
 * needed. Saving sends the time first, then sends the colour 100 ms later through a Handler, and
 * finishes the screen without waiting for the second send.
 */
package com.bradavan.zhilide.activity;

import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public class BakeActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mSbTime)
    SeekBar mSbTime;
    @Bind(R.id.mRbColor1)
    RadioButton mRbColor1;
    @Bind(R.id.mRbColor2)
    RadioButton mRbColor2;
    @Bind(R.id.mRbColor3)
    RadioButton mRbColor3;
    @Bind(R.id.mRgColor)
    RadioGroup mRgColor;
    @Bind(R.id.mTvSave)
    TextView mTvSave;
    @Bind(R.id.mTvTime)
    TextView mTvTime;
    private BakeActivity context;
    private Handler handler;
    /**
     * Matches the first colour's code, so saving without touching the radio group sends "00".
     */
    private String breadColor = "00";

    @Override
    protected int getLayoutId() {
        // context is assigned only here and initView binds through it, so binding depends on
        // getLayoutId having run first.
        context = this;
        return R.layout.activity_bake_layout;
    }

    @Override
    protected void initEvents() {
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress is offset by 10, so progress 0 shows 10 and progress 50 shows 60; the
                // label updates only when the drag ends, not while the thumb moves.
                int time = mSbTime.getProgress() + 10;
                mTvTime.setText(time+"");
            }
        });

        mRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                // Ids other than the three buttons leave the previous code unchanged.
                switch (checkedId) {
                    case R.id.mRbColor1:
                        breadColor = "00";
                        break;
                    case R.id.mRbColor2:
                        breadColor = "01";
                        break;
                    case R.id.mRbColor3:
                        breadColor = "02";
                        break;
                }
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText("烘烤");

        // save posts to this handler, so save must not run before initData.
        handler = new Handler();
    }

    @OnClick({R.id.mTvSave, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSave:
                save();
                break;
            // Back closes the screen without sending anything.
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }


    private void save() {
        int time = mSbTime.getProgress() + 10;
        byte[] times = new byte[2];
        // The time is split into its quotient and remainder by 60: progress 65 gives time 75, so
        // the two bytes are 1 and 15.
        times[0] = (byte) (time / 60);
        times[1] = (byte) (time % 60);
        SendMessage.sendData("100e", Tools.bytesToHexString(times));

        // The colour goes out 100 ms after the time; finishing the screen right after posting does
        // not remove the queued send.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SendMessage.sendData("100c", breadColor);
            }
        }, 100);

        ScreenSwitch.finish(context);
    }
}
