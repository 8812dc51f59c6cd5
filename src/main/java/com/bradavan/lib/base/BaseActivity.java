package com.bradavan.lib.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bradavan.lib.rotrofit.RollerSkatesService;
import com.bradavan.lib.rotrofit.ServiceGenerator;
import com.bradavan.lib.tools.ActivityStack;
import com.bradavan.lib.tools.UserInformation;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The logged-in user, made once with the application context.
     */
    public static UserInformation userInformation;
    protected RollerSkatesService rollerSkatesService;
    protected String Tag = getClass().getSimpleName();
    private ProgressDialog loadingDialog;

    /**
     * The layout id is asked for first, then the hooks run in the order initView, initData,
     * initEvents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (userInformation == null) {
            userInformation = new UserInformation(getApplicationContext());
        }
        rollerSkatesService = ServiceGenerator.createServiceMessage(RollerSkatesService.class);
        ActivityStack.add(this);
        setContentView(getLayoutId());
        initView();
        initData();
        initEvents();
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ActivityStack.remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initEvents();

    public void showLoadingDialog(String msg) {
        showLoadingDialog(msg, true);
    }

    /**
     * One dialog per screen: a second call shows the same dialog with the new text.
     */
    public void showLoadingDialog(String msg, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * From any thread; nothing happens when no dialog is shown.
     */
    public void cancelLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }
}
