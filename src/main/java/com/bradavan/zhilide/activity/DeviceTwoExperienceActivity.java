/*
 * Demo screen for a two-outlet switch that works only on local UI state. Tapping an outlet image
 * flips that outlet's status, and the four mode buttons highlight one chosen mode. The timing and
 * more buttons open other screens with an isExperience flag set to true. The call order
 * getLayoutId, initView, initData matters: the first sets context, the second binds the views
 * through it, and the third writes to them. Each outlet's on/off state is kept in its status label
 * text rather than in a field; the chosen mode is kept in modeType.
 */
package com.bradavan.zhilide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

public class DeviceTwoExperienceActivity extends BaseActivity {
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mIvChaZuo)
    ImageView mIvChaZuo;
    @Bind(R.id.mTvChaZuoStatus)
    TextView mTvChaZuoStatus;
    @Bind(R.id.mIvChaZuo2)
    ImageView mIvChaZuo2;
    @Bind(R.id.mTvChaZuo2Status)
    TextView mTvChaZuo2Status;
    @Bind(R.id.mTvSelfLock)
    TextView mTvSelfLock;
    @Bind(R.id.mTvNonLock)
    TextView mTvNonLock;
    @Bind(R.id.mTvInterLock)
    TextView mTvInterLock;
    @Bind(R.id.mTvDelayLock)
    TextView mTvDelayLock;
    @Bind(R.id.mTvTiming)
    TextView mTvTiming;

    /**
     * Same object as this, assigned in getLayoutId. It must be set before initView passes it to
     * ButterKnife.bind, and it is also passed to navigation and unbind.
     */
    private Activity context;
    //模式
    private static final int MODE_TYPE_SELF_LOCK = 1;//自锁
    private static final int MODE_TYPE_NON_LOCK = 2;//非自锁
    private static final int MODE_TYPE_INTER_LOCK = 3;//互锁
    private static final int MODE_TYPE_DELAY_LOCK = 4;//延时

    /**
     * Holds one of the four MODE_TYPE values. The click handler sets it before calling
     * updateModeUI, which reads it to choose the highlighted icon.
     */
    private int modeType = MODE_TYPE_SELF_LOCK;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_device_home_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {

        mTvTitle.setText(R.string.switch_control);
        // The right header button is hidden by default in the layout's usage here, so it is made
        // visible and given white text and the more label.
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setText(R.string.more);

        mTvSelfLock.setTag(false);
        // Both outlets start shown as off. This puts the close string in each status label, which
        // is the text switchControl1 and switchControl2 later compare against.
        updateSwitchStatusUI(1, false);
        updateSwitchStatusUI(2, false);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(context);

        super.onDestroy();
    }


    @OnClick({R.id.mIvChaZuo, R.id.mIvChaZuo2, R.id.mTvSelfLock, R.id.mTvNonLock, R.id.mTvInterLock,R.id.mTvDelayLock, R.id.mTvTiming, R.id.mTvBack, R.id.mTvRight})
    public void onViewClicked(View view) {
        // The bundle is built on every click, but only the timing and more branches pass it on,
        // carrying isExperience=true to those screens.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isExperience",true);
        // Ids not listed in a case fall through with no action.
        switch (view.getId()) {
            case R.id.mIvChaZuo:
                switchControl1();
                break;
            case R.id.mIvChaZuo2:
                switchControl2();
                break;
            case R.id.mTvSelfLock://自锁
                // Each mode button only stores its mode and repaints the icons; no value is sent
                // anywhere.
                modeType = MODE_TYPE_SELF_LOCK;
                updateModeUI();
                break;
            case R.id.mTvNonLock://非自锁
                modeType = MODE_TYPE_NON_LOCK;
                updateModeUI();
                break;
            case R.id.mTvInterLock://互锁
                modeType = MODE_TYPE_INTER_LOCK;
                updateModeUI();
                break;
            case R.id.mTvDelayLock://延时
                modeType = MODE_TYPE_DELAY_LOCK;
                updateModeUI();
                break;
            case R.id.mTvTiming://定时
                ScreenSwitch.switchActivity(context, MultTimerListActivity.class, bundle);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                ScreenSwitch.switchActivity(context, MoreActivity.class, bundle);
                break;
        }

    }

    private void switchControl1() {
        // The state is read back from the label: the outlet counts as on only if the text equals
        // the open string exactly. For example, after updateSwitchStatusUI(1, false) the label
        // holds the close string, so open is false and the call turns outlet 1 on.
        boolean open = mTvChaZuoStatus.getText().equals(getString(R.string.open));
        updateSwitchStatusUI(1, !open);
    }

    private void switchControl2() {
        boolean open = mTvChaZuo2Status.getText().equals(getString(R.string.open));
        updateSwitchStatusUI(2, !open);
    }

    /**
     * Maps open to the on or off image, green or black text, and the open or close string. It
     * applies these to outlet 1 when index is 1 and to outlet 2 for any other index, so 0 or 3
     * would also change outlet 2.
     */
    private void updateSwitchStatusUI(int index, boolean open) {

        int statusImgRes = open ? R.mipmap.dev_switch2_on : R.mipmap.dev_switch2_off;
        int colorRes = open ? R.color.green_bg : R.color.black;
        int textRes = open ? R.string.open : R.string.close;

        if (index == 1) {
            mIvChaZuo.setImageResource(statusImgRes);
            mTvChaZuoStatus.setText(textRes);
            mTvChaZuoStatus.setTextColor(ContextCompat.getColor(this, colorRes));
        } else {
            mIvChaZuo2.setImageResource(statusImgRes);
            mTvChaZuo2Status.setText(textRes);
            mTvChaZuo2Status.setTextColor(ContextCompat.getColor(this, colorRes));

        }
    }


    /**
     * All four buttons are reset to their normal icons first so that only the mode in modeType
     * ends up highlighted; without the reset, the previously chosen button would keep its selected
     * icon. The arguments are left, top, right, bottom, and 0 means no drawable, so each icon sits
     * above its text.
     */
    private void updateModeUI() {
        mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_nor, 0, 0);
        mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_nor, 0, 0);
        mTvInterLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_inter_lock_nor, 0, 0);
        mTvDelayLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_nor, 0, 0);//延时锁与非自锁图标相同
        // A modeType outside 1 to 4 leaves every button showing its normal icon.
        switch (modeType) {
            case MODE_TYPE_SELF_LOCK:
                mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_sel, 0, 0);
                break;
            case MODE_TYPE_NON_LOCK:
                mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_sel, 0, 0);
                break;
            case MODE_TYPE_INTER_LOCK:
                mTvInterLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_inter_lock_sel, 0, 0);
                break;
            case MODE_TYPE_DELAY_LOCK:
                mTvDelayLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_sel, 0, 0);
                break;
        }
    }

}
