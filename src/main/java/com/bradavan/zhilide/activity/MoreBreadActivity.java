/*
 * Shows a device's "more" screen: its MAC address, the current Wi-Fi name, a badge when newer
 * firmware exists, and rows for sharing, time settings and firmware upgrade. On load it asks the
 * device manager whether a newer version exists and stores the answer in hasNewVersion, which the
 * upgrade row checks before starting. An upgrade shows a progress dialog driven by a 60-second
 * CountDownTimer while the upgrade command runs. The success, failure and request-failed paths
 * close the dialog and stop the timer before showing a result dialog, and the back button and
 * onDestroy also cancel the timer.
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

public class MoreBreadActivity extends BaseActivity {

    private MoreBreadActivity context;

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mRlShare)
    RelativeLayout mRlShare;
    @Bind(R.id.mTvNewVersion)
    TextView mTvNewVersion;
    @Bind(R.id.mRlUpgrade)
    RelativeLayout mRlUpgrade;
    @Bind(R.id.mTvWifiName)
    TextView mTvWifiName;
    @Bind(R.id.mTvMac)
    TextView mTvMac;
    @Bind(R.id.mRlSetTime)
    RelativeLayout mRlSetTime;
    /**
     * Stays false until the version check reports newer firmware, so if the check fails or never
     * answers, the upgrade row only shows a toast.
     */
    private boolean hasNewVersion = false;
    private Dialog updateDialog;
    /**
     * Holds the current upgrade countdown; stopTimer cancels it and resets it to null, so each
     * upgrade attempt starts from a new timer.
     */
    private CountDownTimer timer;
    private Handler handler;

    @Override
    protected int getLayoutId() {
        // The activity stores a reference to itself here, so context is still null in any code
        // that runs before this method.
        context = this;
        return R.layout.activity_more_bread_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.more);
        mTvMac.setText(App.getInstance().getCurrentDevice().getMac());
        // Double-quote characters are stripped from the returned name, so a name returned as
        // "Home" shows as Home.
        mTvWifiName.setText(Tools.getWifiName(context).replace("\"", ""));
        queryNewVersion();
        handler = new Handler();
    }

    private void queryNewVersion() {
        // result 1: a newer firmware exists, 2: already up to date
        DeviceManager.firmwareUpgrade(App.getInstance().getCurrentDevice().getMac(), DTFirmwareUpgradeResult.TYPE_CHECK_VERSION, 2, new DTIOperateCallback<DTFirmwareUpgradeResult>() {
            @Override
            public void onSuccess(DTFirmwareUpgradeResult dtFirmwareUpgradeResult, int index) {
                // Any result other than these two leaves both the badge and the flag as they were.
                if (dtFirmwareUpgradeResult.getResult() == DTFirmwareUpgradeResult.RESULT_NO_NEW_VERSION) {
                    mTvNewVersion.setVisibility(View.INVISIBLE);
                    hasNewVersion = false;
                } else if (dtFirmwareUpgradeResult.getResult() == DTFirmwareUpgradeResult.RESULT_HAS_NEW_VERSION) {
                    mTvNewVersion.setVisibility(View.VISIBLE);
                    hasNewVersion = true;
                }
            }

            @Override
            public void onFail(Object o, int i, String s) {
                // A failed check only logs, so hasNewVersion keeps its previous value.
                Log.e(Tag, "o---" + o.toString());
            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @OnClick({R.id.mTvBack, R.id.mRlShare, R.id.mRlSetTime, R.id.mRlUpgrade})
    public void onViewClicked(View view) {
        // The back button cancels the upgrade countdown before finishing, so onFinish cannot open
        // a failure dialog after the screen is left.
        switch (view.getId()) {
            case R.id.mTvBack:
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                ScreenSwitch.finish(context);
                break;
            case R.id.mRlShare:
                ScreenSwitch.switchActivity(context, ShareActivity.class, null);
                break;
            case R.id.mRlSetTime:
                ScreenSwitch.switchActivity(context, TimeListBreadActivity.class, null);
                break;
            case R.id.mRlUpgrade:
                upgradeDevice();
                break;
        }
    }

    private void upgradeDevice() {
        // The progress dialog and its timeout are running before the upgrade command is sent; when
        // no new version is known, no command is sent at all.
        if (hasNewVersion) {
            showUpgradeDialog();
            upgradeMyDevice();
        } else {
            MyToast.show(context, R.string.no_new_version);
        }

    }

    /**
     * The Dialog object is reused across retries, but its content view and the timer are rebuilt
     * on every call. A previous timer still running is stopped before the new one starts.
     */
    public void showUpgradeDialog() {

        if (updateDialog == null) {
            updateDialog = new Dialog(context, R.style.no_title);
        }
        Window win = updateDialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        // Clearing the decor padding and setting a full-width, content-high window makes the
        // dialog span the screen width, centred vertically.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        // A new layout is inflated on each call and the timer captures this layout's percent text
        // and seek bar, so a retry never updates the views of an earlier dialog.
        View view = LayoutInflater.from(context).inflate(R.layout.upgrade_dialog, null);
        final TextView mTvPercent = (TextView) view.findViewById(R.id.mTvPercent);
        final SeekBar mSBPercent = (SeekBar) view.findViewById(R.id.mSbProgress);
        updateDialog.setCanceledOnTouchOutside(false);
        // the upgrade is treated as failed if no result arrives within 60 seconds
        stopTimer();
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // This is the fraction of the 60 seconds already elapsed: with 45000 ms left,
                // (60000 - 45000) / 60000 = 0.25.
                float percent = (float) (60000 - millisUntilFinished) / (float) 60000;
                // US symbols keep a dot as the decimal separator, which Float.parseFloat needs;
                // under a locale that uses a comma, "0,25" would not parse.
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // The fraction is rounded to two places and scaled, so 0.25 becomes 25 and the
                // label reads 25%.
                int per = (int) (Float.parseFloat(df.format(percent)) * 100);
                mTvPercent.setText(per + "%");
                // The cast applies to millisUntilFinished before the division, so with 45000 ms
                // left this is 60 - 45 = 15 elapsed seconds.
                mSBPercent.setProgress(60 - (int) millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // This runs only if no upgrade outcome cancelled the timer first, because each
                // handled outcome calls stopTimer before it shows its own dialog.
                if(updateDialog != null) {
                    updateDialog.dismiss();
                }
                showUpgradeFail();
            }
        };
        timer.start();
        updateDialog.setContentView(view);
        updateDialog.show();
    }

    private void upgradeMyDevice() {
        // result 5: upgrade succeeded, 6: upgrade failed
        DeviceManager.firmwareUpgrade(App.getInstance().getCurrentDevice().getMac(), DTFirmwareUpgradeResult.TYPE_UPGRADE, 2, new DTIOperateCallback<DTFirmwareUpgradeResult>() {
            @Override
            public void onSuccess(DTFirmwareUpgradeResult dtFirmwareUpgradeResult, int i) {
                // Each handled outcome closes the progress dialog and stops the timer before
                // showing its result, so the timeout cannot add a second failure dialog. Any other
                // result leaves both running until a later result arrives or the timer ends.
                if(dtFirmwareUpgradeResult.getResult() == DTFirmwareUpgradeResult.RESULT_DOWNLOAD_OK) {
                    if(updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    mTvNewVersion.setVisibility(View.INVISIBLE);
                    stopTimer();
                    showUpgradeSucc();
                } else if(dtFirmwareUpgradeResult.getResult() == DTFirmwareUpgradeResult.RESULT_DOWNLOAD_FAILED) {
                    if(updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    stopTimer();
                    showUpgradeFail();
                }
            }

            @Override
            public void onFail(Object o, int i, String s) {
                if(updateDialog != null) {
                    updateDialog.dismiss();
                }
                stopTimer();
                showUpgradeFail();
            }
        });
    }

    private void showUpgradeSucc() {
        // A new dialog is built for each success, and since outside touches are ignored, its
        // confirm button is the way to close it.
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

        final TextView mTvConfirm = (TextView) view.findViewById(R.id.mTvConfirm);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }

    private void showUpgradeFail() {
        // A new dialog is built for each failure. Confirm just closes it, while upgrade-again runs
        // the same dialog-then-command sequence as upgradeDevice without checking hasNewVersion
        // again.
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

        final TextView mTvConfirm = (TextView) view.findViewById(R.id.mTvConfirm);
        final TextView mTvUpgradeAgain = (TextView) view.findViewById(R.id.mTvUpgradeAgain);
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        mTvUpgradeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // showUpgradeDialog reuses updateDialog and cancels any leftover timer, so a retry
                // starts a full new 60-second countdown.
                showUpgradeDialog();
                upgradeMyDevice();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
    }
    private void stopTimer() {
        // This does nothing when no timer exists, and nulling the field means repeated calls from
        // the callbacks and onDestroy cancel at most once.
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
