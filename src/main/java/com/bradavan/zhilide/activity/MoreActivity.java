/*
 * Shows a settings screen for the current device and drives its firmware upgrade flow. initData
 * reads the experience flag, fills the MAC and Wi-Fi labels, and asks DeviceManager whether newer
 * firmware exists, keeping the answer in hasNewVersion and the badge. A click on the upgrade row
 * opens a progress dialog with a 60 s CountDownTimer and sends the upgrade request. Whichever
 * comes first, a final result, a call failure or the timeout, dismisses it and opens a success or
 * failure dialog. The failure dialog can restart the same sequence, and in experience mode only
 * the back label acts.
 */
package com.bradavan.zhilide.activity;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTFirmwareUpgradeResult;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoreActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mRlHistory)
    RelativeLayout mRlHistory;
    @Bind(R.id.mRlShare)
    RelativeLayout mRlShare;
    @Bind(R.id.mRlTimezone)
    RelativeLayout mRlTimezone;
    @Bind(R.id.mTvNewVersion)
    TextView mTvNewVersion;
    @Bind(R.id.mRlUpgrade)
    RelativeLayout mRlUpgrade;
    @Bind(R.id.mTvWifiName)
    TextView mTvWifiName;
    @Bind(R.id.mTvMac)
    TextView mTvMac;

    /**
     * Assigned in getLayoutId, so that method must have run before initView or initData use it; it
     * is the activity itself.
     */
    private MoreActivity context;
    /**
     * Created once and reused by later showUpgradeDialog calls; the timeout, the result callbacks
     * and the retry all dismiss this one instance.
     */
    private Dialog updateDialog;
    /**
     * Holds at most one countdown: each new one stops the previous one, and every stop nulls the
     * field so that a second stop does nothing.
     */
    private CountDownTimer timer;
    private Handler handler;
    /**
     * Only a query result of 1 sets this; until the query callback arrives, or if the query fails,
     * it stays false and the upgrade row shows a toast instead.
     */
    private boolean hasNewVersion = false;
    /**
     * Read once from the intent in initData, defaulting to false; when true, no device MAC is read
     * and every row except the back label is ignored.
     */
    private boolean isExperience = false;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_more_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        isExperience = getIntent().getBooleanExtra("isExperience", false);
        mTvTitle.setText(R.string.more);
        if (!isExperience) {
            mTvMac.setText(App.getInstance().getCurrentDevice().getMac());
        }
        // Removes every double quote, so a network name that comes back wrapped in quotes shows
        // without them.
        mTvWifiName.setText(Tools.getWifiName(context).replace("\"", ""));
        queryNewVersion();
        handler = new Handler();
    }

    private void queryNewVersion() {
        if (!isExperience) {
            // Here the second argument is 1 and only results 2 and 1 are acted on; upgradeMyDevice
            // makes the same call with 2.
            DeviceManager.firmwareUpgrade(App.getInstance().getCurrentDevice().getMac(), 1, 2, new DTIOperateCallback<DTFirmwareUpgradeResult>() {
                @Override
                public void onSuccess(DTFirmwareUpgradeResult dtFirmwareUpgradeResult, int i) {
                    // Result 2 hides the badge and clears the flag, and result 1 shows the badge
                    // and sets the flag; any other result leaves both unchanged.
                    if (dtFirmwareUpgradeResult.getResult() == 2) {
                        //"未查到新版本"
                        mTvNewVersion.setVisibility(View.INVISIBLE);
                        hasNewVersion = false;
                    } else if (dtFirmwareUpgradeResult.getResult() == 1) {
                        //有新版本
                        mTvNewVersion.setVisibility(View.VISIBLE);
                        hasNewVersion = true;
                    }
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    // A failed query is only logged, so hasNewVersion keeps its last value.
                    Log.e(Tag, "o---" + o.toString());
                }
            });
        }
    }

    @Override
    protected void initView() {
        // Fills the @Bind fields and wires the @OnClick method through MoreActivity$$ViewBinder;
        // the fields are null until this runs.
        ButterKnife.bind(context);
    }


    @OnClick({R.id.mTvBack, R.id.mRlShare, R.id.mRlUpgrade, R.id.mRlHistory, R.id.mRlTimezone})
    public void onViewClicked(View view) {
        // Back always works, while the four other rows act only outside experience mode and
        // otherwise do nothing.
        switch (view.getId()) {
            case R.id.mTvBack:
                // Does the same steps as stopTimer, so a running upgrade countdown cannot reach
                // onFinish on a closing screen.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                ScreenSwitch.finish(context);
                break;
            case R.id.mRlShare:
                if (!isExperience) {
                    ScreenSwitch.switchActivity(context, ShareActivity.class, null);
                }
                break;

            case R.id.mRlHistory:
                if (!isExperience) {  //扫一扫历史
                    ScreenSwitch.switchActivity(context, HistoryScanActivity.class, null);
                }
                break;
            case R.id.mRlTimezone:
                if (!isExperience) {  //时区设置
                    ScreenSwitch.switchActivity(context, TimezoneSettingActivity.class, null);
                }
                break;

            case R.id.mRlUpgrade:  //检查升级
                if (!isExperience) {
                    upgradeDevice();
                }
                break;
        }
    }

    private void upgradeDevice() {
        // Opens the dialog and starts the countdown before sending the request, so the timeout is
        // already running when a result arrives.
        if (hasNewVersion) {
            showUpgradeDialog();
            //发送一个升级的指令
            upgradeMyDevice();
        } else {
            MyToast.show(context, R.string.no_new_version);
        }
    }

    /**
     * 显示升级的dialog
     */

    public void showUpgradeDialog() {
        // The dialog is reused, but a fresh content view is inflated below on every call, so the
        // timer always updates the newly inflated percent label and bar.
        if (updateDialog == null) {
            updateDialog = new Dialog(context, R.style.no_title);
        }
        Window win = updateDialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        // Sets the window to full width with height fitted to its content, centered and without
        // decor padding; the success and failure dialogs use the same setup.
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.upgrade_dialog, null);
        final TextView mTvPercent = (TextView) view.findViewById(R.id.mTvPercent);
        final SeekBar mSBPercent = (SeekBar) view.findViewById(R.id.mSbProgress);
        updateDialog.setCanceledOnTouchOutside(false);
        // 60 s timeout ticking once per second. If no final result stops it first, onFinish
        // dismisses the dialog and reports failure. A countdown left running (the dialog closed
        // with the back key) is stopped first, as this one replaces it.
        stopTimer();
        timer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Gives the elapsed fraction of the 60 s: with 45000 ms left, (60000 - 45000) /
                // 60000 = 0.25.
                float percent = (float) (60 * 1000 - millisUntilFinished) / (60 * 1000);
                // Rounds to two decimals with US symbols so the text always uses a dot, which
                // Float.parseFloat accepts; 0.25 formats as "0.25", becomes 25 and shows as 25%.
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                int per = (int) (Float.parseFloat(df.format(percent)) * 100);
                mTvPercent.setText(per + "%");

                // The cast applies to millisUntilFinished before the division, giving whole
                // elapsed seconds: 45000 ms left gives 60 - 45 = 15.
                mSBPercent.setProgress(60 - (int) millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // This is the timeout path, reached only if no result 5, result 6 or call failure
                // stopped the timer first.
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                showUpgradeFail();
            }
        };
        timer.start();
        updateDialog.setContentView(view);
        updateDialog.show();
    }

    /**
     * 然后获取升级的结果
     */
    private void upgradeMyDevice() {
        // Result 5 leads to the success dialog and 6 to the failure dialog; any other result
        // leaves the dialog and countdown running, so a later result or the timeout decides.
        DeviceManager.firmwareUpgrade(App.getInstance().getCurrentDevice().getMac(), 2, 2, new DTIOperateCallback<DTFirmwareUpgradeResult>() {
            @Override
            public void onSuccess(DTFirmwareUpgradeResult dtFirmwareUpgradeResult, int i) {
                if (dtFirmwareUpgradeResult.getResult() == 5) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    mTvNewVersion.setVisibility(View.INVISIBLE);
                    // Stopping the timer here keeps onFinish from also opening a failure dialog
                    // after this success.
                    stopTimer();
                    showUpgradeSucc();
                } else if (dtFirmwareUpgradeResult.getResult() == 6) {
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    stopTimer();
                    showUpgradeFail();
                }
            }

            @Override
            public void onFail(Object o, int i, String s) {
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }
                stopTimer();
                showUpgradeFail();
            }
        });
    }

    /**
     * 显示升级成功的dialog
     */
    private void showUpgradeSucc() {
        // Creates a new dialog on each call; only its confirm label closes it from within, since
        // outside touches are ignored.
        final Dialog dialog = new Dialog(context, R.style.no_title);
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.upgrade_succ_dialog, null);
        TextView mTvConfirm = (TextView) view.findViewById(R.id.mTvConfirm);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

    }

    /**
     * 显示升级失败的dialog
     */
    private void showUpgradeFail() {
        final Dialog dialog = new Dialog(context, R.style.no_title);
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.upgrade_fail_dialog, null);
        TextView mTvConfirm = (TextView) view.findViewById(R.id.mTvConfirm);
        TextView mTvUpgradeAgain = (TextView) view.findViewById(R.id.mTvUpgradeAgain);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Repeats the dialog, countdown and request steps of upgradeDevice without checking
        // hasNewVersion again; on every path that opens this dialog, the previous countdown has
        // already ended.
        mTvUpgradeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showUpgradeDialog();
                upgradeMyDevice();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    private void stopTimer() {
        // Cancels and then clears the timer, so later calls, including the one from onDestroy, do
        // nothing once it is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The system back key and a destroy skip mTvBack, so the countdown is stopped here too.
        stopTimer();
        super.onDestroy();
    }
}
