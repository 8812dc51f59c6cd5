/*
 * Feedback form that checks the text the user typed and sends it, with an optional contact,
 * through UserManager.userFeedback. getLayoutId sets context first, initView binds the views, and
 * initData sets the title. A submit click runs commit, and a server errcode of 0 is the only
 * result that shows success and closes the screen.
 */
package com.bradavan.zhilide.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.UserManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.LogoutApp;

public class FeedbackActivity extends BaseActivity {

    private FeedbackActivity context;
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mEtContent)
    EditText mEtContent;
    @Bind(R.id.mEtPhone)
    EditText mEtPhone;
    @Bind(R.id.mBtCommit)
    Button mBtCommit;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_feedback_layout;
    }


    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.feedback);
    }

    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.mTvBack, R.id.mBtCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mBtCommit:
                commit();
                break;
        }
    }


    /**
     * Checks run in order and each one stops at the first toast. Content must be non-empty after
     * trimming. Contact may be empty, but it must not contain emoji according to
     * Tools.containsEmoji.
     */
    private void commit() {
        String content = mEtContent.getText().toString().trim();
        String contact = mEtPhone.getText().toString().trim();
        // Input made only of spaces trims to "" and is rejected here as empty.
        if (TextUtils.isEmpty(content)) {
            MyToast.show(context, R.string.write_proble);
            return;
        } else if (Tools.containsEmoji(contact)) {
            MyToast.show(context, R.string.not_emoji);
            return;
        }

        // The literal "1" is passed through unchanged as the second argument.
        UserManager.userFeedback(content, "1", contact, new DTIOperateCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult, int code) {
                // A success callback with a nonzero errcode shows nothing and leaves the form
                // open, so the user can tap submit again.
                if (baseResult.getErrcode()==0){
                    MyToast.show(context,R.string.commit_succ);
                    ScreenSwitch.finish(context);
                }

            }

            // On failure, the error text is shown and errcode is passed to LogoutApp.
            @Override
            public void onFail(Object error, int errcode, String msg) {
                MyToast.show(context,error.toString());
                LogoutApp.logout(errcode,context);
            }
        });
    }

}
