/*
 * Lets the user scroll a wheel of whole numbers from 0 to 150 and shows the chosen one in
 * mTvTarget. initData fills and styles the picker, and initEvents mirrors each selection into the
 * text view. Both the back view and mBtLogin simply finish the screen, so this class does not save
 * or pass on the picked value.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.SetFont;

import java.util.ArrayList;
import java.util.List;

public class TargetWeightActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvTarget)
    TextView mTvTarget;
    @Bind(R.id.mWpWeight)
    WheelPicker mWpWeight;
    @Bind(R.id.mBtLogin)
    Button mBtLogin;

    private TargetWeightActivity context;
    private List<Integer> weight_list;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_target_weight_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.target_weight);
        weight_list = new ArrayList<>();
        // 151 entries, values 0 through 150 inclusive, each equal to its position.
        for (int i = 0; i < 151; i++) {
            weight_list.add(i);
        }
        SetFont.setFont(mTvTarget);
        mWpWeight.setVisibleItemCount(5);
        // Cyclic, so scrolling past 150 wraps round to 0.
        mWpWeight.setCyclic(true);
        mWpWeight.setItemTextSize(60);
        mWpWeight.setCurved(true);
        mWpWeight.setItemSpace(10);
        mWpWeight.setData(weight_list);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        // Needs mWpWeight bound by initView first, or this call fails on a null field.
        mWpWeight.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // data is the Integer from weight_list at that position, so picking position 75
                // shows "75".
                mTvTarget.setText(data.toString());
            }
        });
    }

    @OnClick({R.id.mTvBack, R.id.mBtLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mBtLogin:
                ScreenSwitch.finish(context);
                break;
        }
    }


}
