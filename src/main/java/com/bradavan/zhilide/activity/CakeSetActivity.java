/*
 * Lets the user pick one of three colour levels for a cake and sends it to the device. The radio
 * group listener keeps breadColor in step with the checked button. Tapping save sends that value
 * with code "100c" and closes the screen, while back closes without sending. Views are bound in
 * initView, so initEvents and initData depend on it having run first.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SendMessage;

public class CakeSetActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mRbColor1)
    RadioButton mRbColor1;
    @Bind(R.id.mRbColor2)
    RadioButton mRbColor2;
    @Bind(R.id.mRbColor3)
    RadioButton mRbColor3;
    @Bind(R.id.mRgColor)
    RadioGroup mRgColor;
    private CakeSetActivity context;
    /**
     * Starts as "00", the value for the first button, so saving without touching the group sends
     * "00".
     */
    private String breadColor = "00";

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_cake_set_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText("蛋糕");
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        mRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Buttons 1, 2 and 3 give "00", "01" and "02"; any other id leaves the previous
                // value in place.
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


    @OnClick({R.id.mTvSave, R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSave:
                // Nothing is returned to the opening screen; the colour goes straight to the
                // device before this screen closes.
                SendMessage.sendData("100c", breadColor);
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }
}
