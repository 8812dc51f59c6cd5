/*
 * Shows the current device's MAC and Wi-Fi name, checks for new firmware through DeviceManager,
 * and runs a firmware upgrade behind a one-minute progress dialog. initData starts the version
 * check, and its callback sets hasNewVersion and the mTvNewVersion badge. A tap on the upgrade row
 * then either reports that there is no new version, or opens the progress dialog and sends the
 * upgrade request together. The timer countdown and the reused updateDialog are shared by the
 * dialog, the upgrade callbacks and the back handlers. A result callback dismisses the dialog and
 * stops the countdown, while a countdown that runs out dismisses the dialog itself and reports
 * failure.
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

public class MoreSwitchActivity extends BaseActivity {

    private MoreSwitchActivity context;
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
    /**
     * Set only by the version check's callback, so until that asynchronous reply reports a new
     * version, an upgrade tap shows the no-new-version toast.
     */
    private boolean hasNewVersion = false;
    private Dialog updateDialog;
    /**
     * Null when no upgrade countdown is running; stopTimer and the back handler cancel it and
     * reset it to null.
     */
    private CountDownTimer timer;
    private Handler handler;
    @Bind(R.id.mTvWifiName)
    TextView mTvWifiName;
    @Bind(R.id.mTvMac)
    TextView mTvMac;

    /**
     * Also stores this in context, which initView and initData use, so this must run before either
     * of them.
     */
    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_more_switch_layout;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // These views are filled by ButterKnife.bind in initView, so that binding must already
        // have happened.
        mTvTitle.setText(R.string.more);
        mTvMac.setText(App.getInstance().getCurrentDevice().getMac());

        // Double quotes are stripped from the name Tools returns before it is shown.
        mTvWifiName.setText(Tools.getWifiName(context).replace("\"", ""));
        queryNewVersion();

        handler = new Handler();

    }

    private void queryNewVersion() {

        // Asks for the device's version state with TYPE_CHECK_VERSION; the reply only toggles the
        // badge and hasNewVersion, and any result other than the two checked leaves both
        // unchanged.
        DeviceManager.firmwareUpgrade(App.getInstance().getCurrentDevice().getMac(), DTFirmwareUpgradeResult.TYPE_CHECK_VERSION, 2, new DTIOperateCallback<DTFirmwareUpgradeResult>() {
            @Override
            public void onSuccess(DTFirmwareUpgradeResult dtFirmwareUpgradeResult, int i) {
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

                // A failed check is only logged, so hasNewVersion keeps whatever value it already
                // had.
                Log.e(Tag, "o---" + o.toString());

            }
        });
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @OnClick({
            R.id.mTvBack,
            R.id.mRlShare,
            R.id.mRlUpgrade})
    public void onViewClicked(View view) {
        // All three bound clicks arrive here and are told apart by view id.
        switch (view.getId()) {
            case R.id.mTvBack:
                // Leaving by mTvBack stops a running countdown, so its onFinish cannot open a
                // failure dialog after the screen has closed.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                ScreenSwitch.finish(context);
                break;
            case R.id.mRlShare:
                ScreenSwitch.switchActivity(context, ShareSwitchActivity.class, null);
                break;
            case R.id.mRlUpgrade:

                upgradeDevice();

                break;
        }
    }

    private void upgradeDevice() {
        // Dialog and request start together: the countdown begins before the upgrade reply can
        // arrive, and the reply callbacks stop it.
        if (hasNewVersion) {
            showUpgradeDialog();
            upgradeMyDevice();
        } else {
            MyToast.show(context, R.string.no_new_version);
        }
    }

    /**
     * One Dialog is created once and reused, but a fresh content view is inflated on every call,
     * so mTvPercent and mSBPercent belong to the countdown started in this call. The window is
     * centred, spans the full width and takes its height from the content.
     */
    public void showUpgradeDialog() {
        if (updateDialog == null) {
            updateDialog = new Dialog(context, R.style.no_title);
        }
        Window win = updateDialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(context).inflate(R.layout.upgrade_dialog, null);

        final TextView mTvPercent = (TextView) view.findViewById(R.id.mTvPercent);
        final SeekBar mSBPercent = (SeekBar) view.findViewById(R.id.mSbProgress);
        // Touches outside the dialog do not close it while the upgrade is running.
        updateDialog.setCanceledOnTouchOutside(false);

        // The upgrade counts as failed if no result arrives within one minute. A countdown left
        // running (the dialog closed with the back key) is stopped first, as this one replaces it.
        stopTimer();
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {

                // Fraction of the minute already elapsed; with 45000 ms left, (60000 - 45000) /
                // 60000 = 0.25.
                float percent = (60 * 1000 - l) / (60f * 1000);

                // Rounds the fraction to two decimals with Locale.US symbols, so the dot separator
                // always parses back with Float.parseFloat; 0.25 becomes "0.25", then 25, then the
                // text "25%".
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                int per = (int) (Float.parseFloat(df.format(percent)) * 100);
                mTvPercent.setText(per + "%");

                // The cast binds before the division, so this is 60 minus the whole seconds left:
                // with 45000 ms left, the bar is set to 60 - 45 = 15.
                mSBPercent.setProgress(60 - (int) l / 1000);

            }

            @Override
            public void onFinish() {
                // The countdown ran out without a result, which counts as a failed upgrade.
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

    private void upgradeMyDevice() {
        // Sends TYPE_UPGRADE for the current device. Only RESULT_DOWNLOAD_OK and
        // RESULT_DOWNLOAD_FAILED end the wait; any other result leaves the dialog open and the
        // countdown running, so the one-minute limit still applies.
        DeviceManager.firmwareUpgrade(App.getInstance().getCurrentDevice().getMac(), DTFirmwareUpgradeResult.TYPE_UPGRADE, 2, new DTIOperateCallback<DTFirmwareUpgradeResult>() {
            @Override
            public void onSuccess(DTFirmwareUpgradeResult dtFirmwareUpgradeResult, int i) {
                if (dtFirmwareUpgradeResult.getResult() == DTFirmwareUpgradeResult.RESULT_DOWNLOAD_OK) {

                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }

                    mTvNewVersion.setVisibility(View.INVISIBLE);

                    Log.e(Tag, "升级成功");

                    showUpgradeSucc();

                    // Stopping the countdown keeps its onFinish from showing a failure dialog on
                    // top of the success dialog.
                    stopTimer();

                } else if (dtFirmwareUpgradeResult.getResult() == DTFirmwareUpgradeResult.RESULT_DOWNLOAD_FAILED) {

                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    showUpgradeFail();

                    stopTimer();
                }
            }

            @Override
            public void onFail(Object o, int i, String s) {

                // A request error is handled the same way as a failed download.
                if (updateDialog != null) {
                    updateDialog.dismiss();
                }

                showUpgradeFail();

                stopTimer();
            }
        });
    }


    /**
     * Builds a new dialog on each call with the same window setup as the progress dialog; only its
     * confirm button dismisses it.
     */
    private void showUpgradeSucc() {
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

        // Retrying repeats the upgrade tap without checking hasNewVersion: a progress dialog with
        // a fresh countdown, plus a new upgrade request.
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

    /**
     * Does nothing when no countdown exists; clearing the field marks that none is running.
     */
    private void stopTimer() {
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
