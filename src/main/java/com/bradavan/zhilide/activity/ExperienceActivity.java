/*
 * Screen with two device trial cards inside a horizontal container, where each card's button opens
 * its own demo screen and a back control closes this one. The code needs getLayoutId to run before
 * initView, because that is where context is set. initView must in turn run before initData,
 * because binding fills the fields that initData reads. initData measures the first card and sizes
 * the container and margins so the first card sits centred on the screen.
 */
package com.bradavan.zhilide.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;

public class ExperienceActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mBtOne)
    Button mBtOne;
    @Bind(R.id.mRlTiYanOne)
    RelativeLayout mRlTiYanOne;
    @Bind(R.id.mRlTiYanTwo)
    RelativeLayout mRlTiYanTwo;
    @Bind(R.id.mRlHori)
    RelativeLayout mRlHori;
    @Bind(R.id.mBtTwo)
    Button mBtTwo;
    /**
     * Set in getLayoutId and used as the Context and binding target everywhere else.
     */
    private ExperienceActivity context;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_experience_layout;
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
        mTvTitle.setText(R.string.tiyan_device);
        int widthScreen = Tools.getWidth(context);
        // An UNSPECIFIED spec with size 0 lets the card report its natural width before any layout
        // pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mRlTiYanOne.measure(w, h);
        int width = mRlTiYanOne.getMeasuredWidth();
        // Worked example: with a 1080 px screen and a 600 px card, left = 240, which centres the
        // first card. The container then becomes 600 + 1080 + 120 = 1800 px wide.
        int left = (widthScreen - width) / 2;
        int width_layout = width + widthScreen + (left / 2);
        // FrameLayout params are built here, so the code assumes that mRlHori's parent is a
        // FrameLayout. The WRAP_CONTENT width is overwritten on the next line.
        FrameLayout.LayoutParams layoutParamsh = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        layoutParamsh.width = width_layout;
        mRlHori.setLayoutParams(layoutParamsh);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRlTiYanOne.getLayoutParams();
        layoutParams.setMargins(left, 0, 0, 0);
        mRlTiYanOne.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mRlTiYanTwo.getLayoutParams();
        // The second card gets half of the first card's margin, which is 120 px in the example
        // above.
        layoutParams1.setMargins(left / 2, 0, 0, 0);
        mRlTiYanTwo.setLayoutParams(layoutParams1);
    }


    @OnClick({R.id.mBtOne, R.id.mTvBack,R.id.mBtTwo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtOne:
                // Both demo screens are opened with no extras.
                ScreenSwitch.switchActivity(context, DeviceOneExperienceActivity.class, null);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mBtTwo:
                ScreenSwitch.switchActivity(context, DeviceTwoExperienceActivity.class, null);
                break;
        }
    }


}
