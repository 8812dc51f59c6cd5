/*
 * Shows the signed-in user's photo, account and nickname, read from userInformation, which comes
 * from BaseActivity. initData fills the parts set once. onResume refreshes the nickname each time
 * the screen returns. Taps open the rename or change-password screens, or log out through logout,
 * which clears userInformation before starting the login screen.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.PicassoLoadUtils;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.view.CircularImage;
import com.bradavan.zhilide.R;

/**
 * Profile screen opened from MineFragment: photo, nickname (edited in RenameUserActivity),
 * account, change password (ChangePswActivity) and log out.
 */
public class UserInfoActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mCiPhoto)
    CircularImage mCiPhoto;
    @Bind(R.id.mTvName)
    TextView mTvName;
    @Bind(R.id.mTvAccount)
    TextView mTvAccount;
    @Bind(R.id.mRlName)
    RelativeLayout mRlName;
    @Bind(R.id.mTvChangePsw)
    TextView mTvChangePsw;
    @Bind(R.id.mBtLogout)
    Button mBtLogout;
    /**
     * Set in getLayoutId and used by ButterKnife, the image loader and screen switching.
     */
    private UserInfoActivity context;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_user_info_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.user_info_title);
        mTvChangePsw.setText(R.string.change_psw);
        // The account line shows the stored phone number.
        mTvAccount.setText(userInformation.getUserPhone());
        // The photo is loaded by PicassoLoadUtils from the stored icon value into the circular
        // view.
        PicassoLoadUtils.picassoload(context, mCiPhoto, userInformation.getUserIcon());
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // RenameUserActivity stores the new nickname before it closes, so it shows on return.
        mTvName.setText(userInformation.getUserName());
    }

    @OnClick({R.id.mTvBack, R.id.mRlName, R.id.mTvChangePsw, R.id.mBtLogout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mRlName:
                // Opened with no extras; the rename screen works from the stored user data.
                ScreenSwitch.switchActivity(context, RenameUserActivity.class, null);
                break;
            case R.id.mTvChangePsw:
                ScreenSwitch.switchActivity(context, ChangePswActivity.class, null);
                break;
            case R.id.mBtLogout:
                logout();
                break;
        }
    }

    /**
     * Clears the stored session and password (the phone stays for the login form) and replaces
     * every open screen with LoginActivity.
     */
    private void logout() {
        // Cleared before the login screen starts, so that screen sees the logged-out state.
        userInformation.clean();
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK empties the current task, closing this screen and the others,
        // so back from login cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(context);
    }
}
