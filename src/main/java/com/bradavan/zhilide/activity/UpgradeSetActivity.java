/*
 * Lets the user choose between two options, held as status 0 for mTvCh or 1 for mTvEn, keeping
 * exactly one of them checked. Save writes status to shared preferences under "upgrade_status",
 * posts it on the default EventBus with the same tag and finishes. initData reads the saved value
 * back, so reopening shows the last saved choice.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.view.SelectTextView;

import org.simple.eventbus.EventBus;

public class UpgradeSetActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvEn)
    SelectTextView mTvEn;
    @Bind(R.id.mTvCh)
    SelectTextView mTvCh;
    private UpgradeSetActivity context;
    private int status = 0;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_upgrade_set_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.set);
        // Checked first so mTvCh stays selected if the stored value is neither 0 nor 1, since
        // changeChecked then leaves the views alone.
        mTvCh.setChecked(true);
        status = UtilSharedPreference.getIntValue(context, "upgrade_status", 0);
        changeChecked(status);
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @OnClick({R.id.mTvBack, R.id.mTvEn, R.id.mTvCh, R.id.mBtSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvCh:
                changeChecked(0);
                break;
            case R.id.mTvEn:
                changeChecked(1);
                break;
            case R.id.mBtSave:
                changeUpgrade();
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            default:
                break;
        }
    }

    private void changeUpgrade() {
        // Picking an option only changes the field; this is the only path that writes the
        // preference and notifies subscribers.
        UtilSharedPreference.saveInt(context, "upgrade_status", status);
        EventBus.getDefault().post(status, "upgrade_status");
        ScreenSwitch.finish(context);
    }

    private void changeChecked(int status) {
        this.status = status;
        // Any other value still becomes this.status but changes no view.
        switch (status) {
            case 0:
                mTvCh.setChecked(true);
                mTvEn.setChecked(false);
                break;
            case 1:
                mTvCh.setChecked(false);
                mTvEn.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
    }
}
