/*
 * Demo screen for a single smart outlet that works on local state only. Tapping the outlet image
 * flips the open flag and redraws its on/off icon. Tapping a mode view records the mode and
 * highlights the matching icon. The timer and more entries open other screens with an
 * isExperience=true bundle. The fields are bound in initView using the context stored in
 * getLayoutId, initData fills in the title and initial icon, and onDestroy unbinds.
 */
package com.bradavan.zhilide.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

public class DeviceOneExperienceActivity extends BaseActivity {
    /**
     * 自锁模式
     **/
    private static final int MODE_TYPE_SELF_LOCK = 1;
    /**
     * 非自锁模式
     **/
    private static final int MODE_TYPE_NON_LOCK = 2;

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;

    @Bind({R.id.mIvChaZuo})
    ImageView mIvChaZuo;
    @Bind(R.id.mTvSelfLock)
    TextView mTvSelfLock;
    @Bind(R.id.mTvNonLock)
    TextView mTvNonLock;
    private Activity context;
    @Bind(R.id.mTvTiming)
    TextView mTvTiming;
    // 当前选中的智能插座,,开关状态
    private boolean open = false;
    /**
     * Starts as self-lock, but initData never calls updateModeUI, so the mode icons show the
     * layout's defaults until the first mode tap.
     */
    private int modeType = MODE_TYPE_SELF_LOCK;


    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_device_one_home_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.switch_control);
        mTvRight.setVisibility(View.VISIBLE);
        // getColor(int) on Resources is the pre-theme overload, and the color is resolved without
        // a theme.
        mTvRight.setTextColor(getResources().getColor(R.color.white));
        mTvRight.setText(R.string.more);

        mTvSelfLock.setTag(false);
        // Draws the outlet as off at start, because open is initially false.
        updateSwitchStatusUI(MODE_TYPE_SELF_LOCK, open);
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
        // Unbinding before super nulls every bound field.
        ButterKnife.unbind(context);
        super.onDestroy();
    }

    @OnClick({R.id.mTvBack, R.id.mTvRight, R.id.mIvChaZuo, R.id.mTvSelfLock, R.id.mTvNonLock, R.id.mTvTiming})
    public void onViewClicked(View view) {
        // A new bundle is built on every click, but only the timing and more branches pass it on.
        Bundle b = new Bundle();
        b.putBoolean("isExperience", true);
        switch (view.getId()) {
            case R.id.mIvChaZuo:
                switchControl();
                break;
            case R.id.mTvSelfLock:
                modeType = MODE_TYPE_SELF_LOCK;
                updateModeUI();
                break;
            case R.id.mTvNonLock:
                modeType = MODE_TYPE_NON_LOCK;
                updateModeUI();
                break;
            case R.id.mTvTiming:
                // Unlike the more branch, this does not finish the current screen, so back returns
                // here.
                ScreenSwitch.switchActivity(context, TimerListActivity.class, b);
                break;

            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                ScreenSwitch.switchActivity(context, MoreActivity.class, b);
                break;

        }
    }

    /**
     * 切换插座的开关状态
     */
    private void switchControl() {
        // The state only lives in this activity instance, so it resets to off if the screen is
        // recreated.
        open = !open;
        // MODE_TYPE_SELF_LOCK (1) is passed as the outlet index, which is the only index
        // updateSwitchStatusUI draws.
        updateSwitchStatusUI(MODE_TYPE_SELF_LOCK, open);
    }

    /***
     * 更新智能插座的开关状态的UI显示
     * @param switchIndex 插座序号
     * @param open        要更新的状态是: true:开   false:关
     */
    private void updateSwitchStatusUI(int switchIndex, boolean open) {
        // For example, with open=true this picks dev_switch2_on; after the next tap, open=false
        // picks dev_switch2_off.
        int resourceId = open ? R.mipmap.dev_switch2_on : R.mipmap.dev_switch2_off;

        // Any index other than 1 falls through, so nothing is redrawn.
        switch (switchIndex) {
            case MODE_TYPE_SELF_LOCK:
                mIvChaZuo.setImageResource(resourceId);
                break;
        }
    }

    /***
     * 更新插座模式的UI
     */
    private void updateModeUI() {
        // Both icons are reset to unselected first, so only one stays highlighted. For example,
        // with modeType 2 the self-lock icon reverts and the non-lock icon gets its selected
        // image.
        mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_nor, 0, 0);
        mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_nor, 0, 0);

        switch (modeType) {
            case MODE_TYPE_SELF_LOCK:
                mTvSelfLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_self_lock_sel, 0, 0);
                break;
            case MODE_TYPE_NON_LOCK:
                mTvNonLock.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home2_ic_non_lock_sel, 0, 0);
                break;
        }
    }

}
