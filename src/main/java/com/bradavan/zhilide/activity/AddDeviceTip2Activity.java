/*
 * A screen in the add-device flow that shows a picture chosen by the UI language under the
 * online_tip title, and closes on its back button or on a "finish_activity" EventBus post.
 * getLayoutId stores the activity in context, and initView, initData and onDestroy use it for view
 * binding and EventBus registration, so getLayoutId must be called before them.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AddDeviceTip2Activity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mIvPic)
    ImageView mIvPic;

    private AddDeviceTip2Activity context;
    private int device_type;


    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_add_device_tip2_layout;
    }

    @Override
    protected void initEvents() {

    }


    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(context);

        // Only the exact string "zh" selects img_peiwang; every other value gets img_peiwang_en.
        if (Tools.getLanguage().equals("zh")){
            mIvPic.setBackgroundResource(R.mipmap.img_peiwang);
        }else {
            mIvPic.setBackgroundResource(R.mipmap.img_peiwang_en);
        }


        mTvTitle.setText(R.string.online_tip);
        // The launching intent must carry extras, since getExtras returns null otherwise; getInt
        // gives 0 when the "device_type" key is absent.
        Bundle bundle = getIntent().getExtras();
        device_type = bundle.getInt("device_type");
    }


    @OnClick({R.id.mTvBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;

        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
        EventBus.getDefault().unregister(context);
    }

    /**
     * Any post tagged "finish_activity" closes this screen; the isFinishing check skips a second
     * finish when the screen is already closing, for example after back was tapped.
     */
    @Override
    @Subscriber(tag = "finish_activity")
    public void finishActivity(int value) {
        if (!isFinishing()) {
            finish();
        }
    }


}
