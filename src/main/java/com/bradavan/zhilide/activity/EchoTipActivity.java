/*
 * Guide screen for using Echo. After the views are bound in initView, initData sets the title and
 * picks the guide image from two inputs: the language check in Tools.isZh and the stored
 * environment integer. The back button, the only action, closes the screen.
 */
package com.bradavan.zhilide.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.zhilide.R;

public class EchoTipActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mIvEcho)
    ImageView mIvEcho;
    private EchoTipActivity context;

    @Override
    protected int getLayoutId() {
        context = this;

        return R.layout.activity_echo_tip_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {

        mTvTitle.setText(R.string.use_echo_tip);
        // The environment value defaults to 0 when unset. Only the value 2 selects the _h images;
        // any other value uses the standard ones. Combined with the language check, this gives
        // four possible images.
        int status = UtilSharedPreference.getIntValue(this, "environment", 0);
        if (Tools.isZh()) {
            if(status==2){
                mIvEcho.setBackgroundResource(R.mipmap.img_use_echo_h_z);
            }else {
                mIvEcho.setBackgroundResource(R.mipmap.img_use_echo);
            }
        } else {
            if(status==2){
                mIvEcho.setBackgroundResource(R.mipmap.img_use_echo_h_e);
            }else {
                mIvEcho.setBackgroundResource(R.mipmap.img_use_echo_en);
            }
        }

    }

    @Override
    protected void initEvents() {

    }


    /**
     * The handler takes no View because only the back button is bound to it.
     */
    @OnClick(R.id.mTvBack)
    public void onViewClicked() {
        ScreenSwitch.finish(context);
    }
}
