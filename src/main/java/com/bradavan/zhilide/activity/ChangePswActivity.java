/*
 * Runs the change-password screen: three text fields for the old, new and confirming password, a
 * clear icon beside each, and a change button. Each edit stores the trimmed text in oldPsw, newPsw
 * or newPswC and passes all three, with the button, to SetViewEnabled.setViewEnable. Focus changes
 * decide which single clear icon is visible. A button tap checks the new password locally, then
 * sends the old and new ones to UserManager.changePassword, whose callbacks show a toast and
 * either close the screen or hand the error code to LogoutApp.logout.
 */
package com.bradavan.zhilide.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.UserManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.HandlerUtil;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.SetViewEnabled;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.utils.LogoutApp;

/**
 * @类描述 修改密码
 */
public class ChangePswActivity extends BaseActivity {


  /**
   * Set in getLayoutId and used by initView to bind, so getLayoutId has to run before initView.
   */
  private ChangePswActivity context;
  @Bind(R.id.mTvBack)
  TextView mTvBack;
  @Bind(R.id.mTvRight)
  TextView mTvRight;
  @Bind(R.id.mTvTitle)
  TextView mTvTitle;
  @Bind(R.id.mEtOldPsw)
  EditText mEtOldPsw;
  @Bind(R.id.mEtNewPsw)
  EditText mEtNewPsw;
  @Bind(R.id.mEtCNewPsw)
  EditText mEtCNewPsw;
  @Bind(R.id.mBtChangePsw)
  Button mBtChangePsw;
  @Bind(R.id.mIvOld)
  ImageView mIvOld;
  @Bind(R.id.mIvNew)
  ImageView mIvNew;
  @Bind(R.id.mIvNewC)
  ImageView mIvNewC;
  /**
   * Start empty so setViewEnable gets three non-null strings before anything is typed.
   */
  private String oldPsw = "";
  private String newPsw = "";
  private String newPswC = "";

  @Override
  protected int getLayoutId() {
    context = this;
    return R.layout.activity_change_psw_layout;
  }

  @Override
  protected void initData() {
    // Reads mTvTitle and mBtChangePsw, so the views must already be bound by initView.
    mTvTitle.setText(R.string.change_psw);
    SetViewEnabled.setViewEnable(mBtChangePsw, oldPsw, newPsw, newPswC);
  }

  @Override
  protected void initView() {
    ButterKnife.bind(context);
  }

  @Override
  protected void initEvents() {
    mEtNewPsw.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence cs, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence cs, int start, int before,
                                int count) {
        // The stored value is trimmed, so a password typed with leading or trailing spaces is
        // checked and sent without them.
        newPsw = cs.toString().trim();
        // The icon is only ever shown here; emptying the field leaves it as it is, and only the
        // focus listeners below hide it.
        if (newPsw.length() > 0 && mEtOldPsw.isFocusable()) {
          mIvNew.setVisibility(View.VISIBLE);
        }
        SetViewEnabled.setViewEnable(mBtChangePsw, oldPsw, newPsw, newPswC);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    mEtOldPsw.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence cs, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence cs, int start, int before,
                                int count) {
        oldPsw = cs.toString().trim();
        if (oldPsw.length() > 0 && mEtOldPsw.isFocusable()) {
          mIvOld.setVisibility(View.VISIBLE);
        }
        SetViewEnabled.setViewEnable(mBtChangePsw, oldPsw, newPsw, newPswC);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    mEtCNewPsw.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence cs, int start, int count,
                                    int after) {
      }

      @Override
      public void onTextChanged(CharSequence cs, int start, int before,
                                int count) {
        newPswC = cs.toString().trim();
        if (newPswC.length() > 0 && mEtNewPsw.isFocusable()) {
          mIvNewC.setVisibility(View.VISIBLE);
        }
        SetViewEnabled.setViewEnable(mBtChangePsw, oldPsw, newPsw, newPswC);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // Runs both when the field gains focus and when it loses it, since hasFocus is not read: the
    // other two icons are hidden, and this field's icon shows only if the field holds text.
    mEtOldPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        mIvNewC.setVisibility(View.INVISIBLE);
        mIvNew.setVisibility(View.INVISIBLE);
        if (oldPsw.length() > 0) {
          mIvOld.setVisibility(View.VISIBLE);
        }
      }
    });
    mEtNewPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        mIvOld.setVisibility(View.INVISIBLE);
        mIvNewC.setVisibility(View.INVISIBLE);
        if (newPsw.length() > 0) {
          mIvNew.setVisibility(View.VISIBLE);
        }
      }
    });
    mEtCNewPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        mIvOld.setVisibility(View.INVISIBLE);
        mIvNew.setVisibility(View.INVISIBLE);
        if (newPswC.length() > 0) {
          mIvNewC.setVisibility(View.VISIBLE);
        }
      }
    });
  }

  @OnClick({R.id.mTvBack, R.id.mBtChangePsw, R.id.mIvOld, R.id.mIvNew, R.id.mIvNewC})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.mTvBack:
        ScreenSwitch.finish(context);
        break;
      case R.id.mBtChangePsw:
        changePsw();
        break;
      case R.id.mIvOld:
        // Clearing the text fires this field's TextWatcher, so oldPsw becomes empty and
        // setViewEnable runs again; the same holds for the two cases below.
        mEtOldPsw.setText("");
        break;
      case R.id.mIvNew:
        mEtNewPsw.setText("");
        break;
      case R.id.mIvNewC:
        mEtCNewPsw.setText("");
        break;
    }
  }


  private void changePsw() {
    // The checks run in this order and stop at the first failure. For example, a newPsw of "abc12"
    // that matches its confirmation fails the length rule (5 < 6) and shows psw_length. A length
    // from 6 to 18 inclusive passes on to the emoji check. oldPsw is not checked here.
    if (!newPsw.equals(newPswC)) {
      MyToast.show(context, R.string.psw_different);
    } else if (newPsw.length() > 18 || newPsw.length() < 6) {
      MyToast.show(context, R.string.psw_length);
    } else if (Tools.containsEmoji(newPsw)) {
      MyToast.show(context, R.string.not_emoji);
    } else {
      // Only oldPsw and newPsw are sent; newPswC is needed only for the match check above.
      UserManager.changePassword(oldPsw, newPsw, new DTIOperateCallback<BaseResult>() {
        @Override
        public void onSuccess(final BaseResult baseResult, int code) {
          // The result is handled through HandlerUtil.postUiThread, which runs handlerResult. A
          // nonzero errcode does nothing and leaves the screen open.
          HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
            @Override
            public void handlerResult() {
              // Only errcode 0 is a success: then the toast shows and the screen closes.
              if (baseResult.getErrcode() == 0) {
                MyToast.show(context, R.string.change_succ);
                ScreenSwitch.finish(context);
              }

            }
          });
        }

        @Override
        public void onFail(final Object error, final int code, String msg) {
          HandlerUtil.postUiThread(new HandlerUtil.GetResult() {
            @Override
            public void handlerResult() {
              // The toast text comes from error.toString(), so what the user sees depends on the
              // error object the callback supplies.
              MyToast.show(context, error.toString());
              // The failure code is passed to LogoutApp.logout together with the context.
              LogoutApp.logout(code, context);
            }
          });
        }
      });
    }
  }
}
