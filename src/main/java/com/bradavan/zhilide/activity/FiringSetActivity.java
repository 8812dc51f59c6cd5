/*
 * Settings screen for a bread weight and a bread colour, each one of three options shown as radio
 * buttons. initData reads the "weight" and "color" ints and a "name" title from the launching
 * intent, checks the matching buttons and sets the codes. From then on the group listeners keep
 * breadWeight and breadColor in step with the user's choice. Save returns both codes as
 * "breadweight" and "breadcolor" extras with RESULT_OK. Back finishes with no result data.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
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

public class FiringSetActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mRgBreadWeight)
    RadioGroup mRgBreadWeight;
    @Bind(R.id.mRgColor)
    RadioGroup mRgColor;
    @Bind(R.id.mTvSave)
    TextView mTvSave;
    @Bind(R.id.mRgWeight1)
    RadioButton mRgWeight1;
    @Bind(R.id.mRgWeight2)
    RadioButton mRgWeight2;
    @Bind(R.id.mRgWeight3)
    RadioButton mRgWeight3;
    @Bind(R.id.mRbColor1)
    RadioButton mRbColor1;
    @Bind(R.id.mRbColor2)
    RadioButton mRbColor2;
    @Bind(R.id.mRbColor3)
    RadioButton mRbColor3;
    private FiringSetActivity context;
    /**
     * The code is "00", "01" or "02" for the first, second or third weight button. It stays "00"
     * until initData or a selection changes it.
     */
    private String breadWeight = "00";
    /**
     * Same three codes as breadWeight, but mapped to the colour buttons.
     */
    private String breadColor = "00";

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_firing_set_layout;
    }



    @Override
    protected void initEvents() {
        mRgBreadWeight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // An id outside the three buttons leaves the last code unchanged.
                switch (checkedId) {
                    case R.id.mRgWeight1:
                        breadWeight = "00";
                        break;
                    case R.id.mRgWeight2:
                        breadWeight = "01";
                        break;
                    case R.id.mRgWeight3:
                        breadWeight = "02";
                        break;
                }
            }
        });

        mRgColor.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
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
        Bundle bundle = getIntent().getExtras();
        // Extras default to 0 when missing, which selects the first option. Example: weight 2
        // gives "02" and checks the third button.
        int weight = bundle.getInt("weight",0);
        int color = bundle.getInt("color",0);
        String name = bundle.getString("name");
        mTvTitle.setText(name);
        // A value outside 0 to 2 matches no case, so the code keeps its current value and no
        // button is checked here.
        switch (weight){
            case 0:
                breadWeight ="00";
                // The code is set directly as well as the button being checked, so the result is
                // right whether or not the group listener is attached yet.
                mRgWeight1.setChecked(true);
                break;
            case 1:
                breadWeight ="01";
                mRgWeight2.setChecked(true);
                break;
            case 2:
                breadWeight ="02";
                mRgWeight3.setChecked(true);
                break;
        }

        switch (color){
            case 0:
                breadColor ="00";
                mRbColor1.setChecked(true);
                break;
            case 1:
                breadColor ="01";
                mRbColor2.setChecked(true);
                break;
            case 2:
                breadColor ="02";
                mRbColor3.setChecked(true);
                break;
        }
    }

    @OnClick({R.id.mTvBack, R.id.mTvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvSave:
                Intent intent=new Intent();
                intent.putExtra("breadweight",breadWeight);
                intent.putExtra("breadcolor",breadColor);
                // Codes are sent as strings rather than the ints received, so the caller must read
                // them with getStringExtra.
                ScreenSwitch.finish(context,intent,RESULT_OK);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
        }
    }
}
