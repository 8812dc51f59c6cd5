/*
 * Lets the user set how many days a share lasts and, if wanted, up to two daily time windows on
 * chosen weekdays, then sends both to the server. On start it reads the share id and remaining
 * days from the intent, fills the day field and asks the server for the current schedule. A
 * successful reply checks the weekday boxes, fills the windows and is kept in deviceTimeResult.
 * Tapping a repeat icon switches its window on or off, and that window's time labels open a picker
 * only while it is on. Save checks the inputs and sends the day count; only when that succeeds
 * does it send the days and windows, and it closes the screen once they are accepted.
 */
package com.bradavan.zhilide.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.TimePicker;

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.result.BaseResult;
import com.bradavan.lib.result.DeviceTimeResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareTimeActivity extends BaseActivity {

    /**
     * These are the intent extra keys: initData reads the first as a string and the second as an
     * int.
     */
    public static final String EXTRAS_KEY_DATA_ID = "extras_key_data_id";
    public static final String EXTRAS_KEY_REMAIN_DAY = "extras_key_remain_day";
    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mEtDay)
    EditText mEtDay;
    @Bind(R.id.mBtSave)
    Button mBtSave;
    @Bind(R.id.mIvTimeOne)
    ImageView mIvTimeOne;
    @Bind(R.id.mTvStartTimeOne)
    TextView mTvStartTimeOne;
    @Bind(R.id.mTvEndTimeOne)
    TextView mTvEndTimeOne;
    @Bind(R.id.mIvTimeTwo)
    ImageView mIvTimeTwo;
    @Bind(R.id.mTvStartTimeTwo)
    TextView mTvStartTimeTwo;
    @Bind(R.id.mTvEndTimeTwo)
    TextView mTvEndTimeTwo;
    @Bind(R.id.mCbSunday)
    CheckBox mCbSunday;
    @Bind(R.id.mCbMonday)
    CheckBox mCbMonday;
    @Bind(R.id.mCbTuesday)
    CheckBox mCbTuesday;
    @Bind(R.id.mCbWednesday)
    CheckBox mCbWednesday;
    @Bind(R.id.mCbThursday)
    CheckBox mCbThursday;
    @Bind(R.id.mCbFriday)
    CheckBox mCbFriday;
    @Bind(R.id.mCbSaturday)
    CheckBox mCbSaturday;
    /**
     * This is the share record id from the intent, and it goes with every request.
     */
    private String dataId;
    /**
     * It stays null until a schedule fetch returns errcode 0. submitTime uses that to choose state
     * "1" or "2".
     */
    private DeviceTimeResult deviceTimeResult;
    /**
     * These flags say whether each window is on. They are set from the fetched data and flipped by
     * the icons, and they decide whether the pickers open, whether the window is checked on save
     * and whether its times are sent.
     */
    private boolean timeOneSelect = false;
    private boolean timeTwoSelect = false;
    /**
     * This holds the activity itself for use inside the anonymous callbacks.
     */
    private ShareTimeActivity context;
    private int remainDay;

    @Override
    protected int getLayoutId() {
        // initView binds through context, so context must be set before initView runs.
        context = this;
        return R.layout.activity_share_time_layout;
    }

    @Override
    protected void initView() {
        // This fills every @Bind field and click listener. initData and initEvents use those
        // fields, so it has to run before them.
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.set_time_limit);
        dataId = getIntent().getExtras().getString(EXTRAS_KEY_DATA_ID);
        // The default is 0, so a missing extra and an explicit zero are handled the same way.
        remainDay = getIntent().getExtras().getInt(EXTRAS_KEY_REMAIN_DAY, 0);
        // With zero the field is left empty, and save then stops with a prompt until the user
        // types a number.
        if (remainDay == 0) {
            mEtDay.setText("");
        } else {
            mEtDay.setText(remainDay + "");
        }
        // The fetch is asynchronous. Until it answers, all boxes are unchecked and both windows
        // are off.
        getDeviceTime();
    }

    @Override
    protected void initEvents() {

        mEtDay.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void initTime() {
        // Days are found by whether the string contains each digit, from 0 for Sunday to 6 for
        // Saturday, the same codes getDays builds. For example, "1,3,5" checks Monday, Wednesday
        // and Friday. Boxes are only ever checked here, never cleared.
        String day = deviceTimeResult.getData().getDays();
        if (day.contains("1")) {
            mCbMonday.setChecked(true);
        }
        if (day.contains("2")) {
            mCbTuesday.setChecked(true);
        }
        if (day.contains("3")) {
            mCbWednesday.setChecked(true);
        }
        if (day.contains("4")) {
            mCbThursday.setChecked(true);
        }
        if (day.contains("5")) {
            mCbFriday.setChecked(true);
        }
        if (day.contains("6")) {
            mCbSaturday.setChecked(true);
        }
        if (day.contains("0")) {
            mCbSunday.setChecked(true);
        }


        // Times come as digits, such as "0830", and are shown as "08:30" by putting a colon after
        // the first two characters. A non-empty start time is what turns the window on; the end
        // time only fills its label.
        String tmpTime = deviceTimeResult.getData().getStart_time_one();
        // The icon is set to off first, so it only shows as on when a start time is present.
        mIvTimeOne.setImageResource(R.mipmap.repeat_nor);
        if (!TextUtils.isEmpty(tmpTime)) {
            mTvStartTimeOne.setText(tmpTime.substring(0, 2) + ":" + tmpTime.substring(2));
            mIvTimeOne.setImageResource(R.mipmap.repeat_sel);
            timeOneSelect = true;
        }

        tmpTime = deviceTimeResult.getData().getEnd_time_one();
        if (!TextUtils.isEmpty(tmpTime)) {
            mTvEndTimeOne.setText(tmpTime.substring(0, 2) + ":" + tmpTime.substring(2));
        }

        tmpTime = deviceTimeResult.getData().getStart_time_two();
        mIvTimeTwo.setImageResource(R.mipmap.repeat_nor);
        if (!TextUtils.isEmpty(tmpTime)) {
            mTvStartTimeTwo.setText(tmpTime.substring(0, 2) + ":" + tmpTime.substring(2));
            mIvTimeTwo.setImageResource(R.mipmap.repeat_sel);
            timeTwoSelect = true;
        }

        tmpTime = deviceTimeResult.getData().getEnd_time_two();
        if (!TextUtils.isEmpty(tmpTime)) {
            mTvEndTimeTwo.setText(tmpTime.substring(0, 2) + ":" + tmpTime.substring(2));
        }
    }

    @OnClick({R.id.mTvBack, R.id.mTvStartTimeOne, R.id.mTvEndTimeOne, R.id.mIvTimeOne, R.id.mTvStartTimeTwo, R.id.mTvEndTimeTwo, R.id.mIvTimeTwo, R.id.mBtSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;

            case R.id.mTvStartTimeOne:
                // Each time label opens the picker only while its window is on. The index from 0
                // to 3 tells the picker which label to write.
                if (timeOneSelect)
                    showStartTime(0);
                break;

            case R.id.mTvEndTimeOne:
                if (timeOneSelect)
                    showStartTime(1);
                break;

            case R.id.mTvStartTimeTwo:
                if (timeTwoSelect)
                    showStartTime(2);
                break;

            case R.id.mTvEndTimeTwo:
                if (timeTwoSelect)
                    showStartTime(3);
                break;

            case R.id.mIvTimeOne:
                // Only the flag and the icon change here. The label text stays, so switching a
                // window back on shows its earlier times again.
                timeOneSelect = !timeOneSelect;
                mIvTimeOne.setImageResource(timeOneSelect ? R.mipmap.repeat_sel : R.mipmap.repeat_nor);

                break;

            case R.id.mIvTimeTwo:
                timeTwoSelect = !timeTwoSelect;
                mIvTimeTwo.setImageResource(timeTwoSelect ? R.mipmap.repeat_sel : R.mipmap.repeat_nor);
                break;

            case R.id.mBtSave:
                save();
                break;
        }
    }

    /**
     * 获取时间段和日期
     */
    private void getDeviceTime() {
        // The request runs on the IO scheduler, and the reply is handled on the main thread so
        // that initTime can change views. If the observable is null, nothing is sent. A non-zero
        // errcode is ignored without a message.
        Observable<DeviceTimeResult> observable = rollerSkatesService.getDeviceTime(ParamsHelper.getDeviceTimeParams(userInformation.getUserUid(),
                userInformation.getUserToken(), dataId));

        if (observable != null) {
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<DeviceTimeResult>() {
                @Override
                public void call(DeviceTimeResult deviceTimeResult) {
                    if (deviceTimeResult.getErrcode() == 0) {
                        // The result is stored before initTime runs because initTime reads it from
                        // this field.
                        ShareTimeActivity.this.deviceTimeResult = deviceTimeResult;
                        initTime();
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    MyToast.show(context, R.string.net_error);
                }
            });
        }
    }

    /**
     * 时间选择
     *
     * @param index
     */
    private void showStartTime(final int index) {
        // The picked hour and minute are joined with a colon and written into one of the four
        // labels. An index outside 0 to 3 changes nothing.
        TimePicker picker = new TimePicker(this);
        picker.setTopLineVisible(false);
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                String hourMin = hour + ":" + minute;
                if (index == 0) {
                    mTvStartTimeOne.setText(hourMin);
                } else if (index == 1) {
                    mTvEndTimeOne.setText(hourMin);
                } else if (index == 2) {
                    mTvStartTimeTwo.setText(hourMin);
                } else if (index == 3) {
                    mTvEndTimeTwo.setText(hourMin);
                }
            }
        });

        picker.show();
    }


    /**
     * 获取选择的日期
     */
    private String getDays() {
        // This builds comma-separated day codes in order from Sunday (0) to Saturday (6), with a
        // comma placed only before each code after the first. For example, Sunday, Tuesday and
        // Saturday give "0,2,6".
        StringBuilder days = new StringBuilder();
        int selectDay = 0;
        if (mCbSunday.isChecked()) {
            if (selectDay > 0)
                days.append(",");

            days.append("0");
            selectDay++;
        }
        if (mCbMonday.isChecked()) {
            if (selectDay > 0)
                days.append(",");

            days.append("1");
            selectDay++;
        }

        if (mCbTuesday.isChecked()) {
            if (selectDay > 0)
                days.append(",");

            days.append("2");
            selectDay++;
        }
        if (mCbWednesday.isChecked()) {
            if (selectDay > 0)
                days.append(",");

            days.append("3");
            selectDay++;
        }
        if (mCbThursday.isChecked()) {
            if (selectDay > 0)
                days.append(",");

            days.append("4");
            selectDay++;
        }
        if (mCbFriday.isChecked()) {
            if (selectDay > 0)
                days.append(",");

            days.append("5");
            selectDay++;
        }

        if (mCbSaturday.isChecked()) {
            if (selectDay > 0)
                days.append(",");

            days.append("6");
            selectDay++;
        }

        // When no box is checked, the literal string "null" is returned. save compares against it,
        // and submitTime sends it as it is.
        if (selectDay == 0) {
            days.append("null");
        }

        return days.toString();
    }

    /**
     * 保存
     */
    private void save() {
        // The checks run in order: the day field must not be empty, weekdays and windows must
        // match, the day count must be within range, and each window that is on must start before
        // it ends. The first check that fails shows its message, and no request is sent.
        String strDay = mEtDay.getText().toString();
        if (TextUtils.isEmpty(strDay)) {
            MyToast.show(this, R.string.input_day_number);
        } else {

            String days = getDays();
            // Weekdays and windows must come together. Monday checked with both windows off, or a
            // window on with no day checked, gets the same prompt. No days and no windows passes.
            if (!days.equals("null") && !timeOneSelect && !timeTwoSelect) {
                MyToast.show(this, getString(R.string.setting_time_please));
            } else if (days.equals("null") && (timeOneSelect || timeTwoSelect)) {
                MyToast.show(this, getString(R.string.setting_time_please));
            } else {
                int day = Integer.parseInt(strDay);
                // The range is inclusive: 0 and 60 pass, and 61 shows the limit message.
                if (day <= 60 && day >= 0) {
                    String startTimeOne = mTvStartTimeOne.getText().toString();
                    String endTimeOne = mTvEndTimeOne.getText().toString();

                    String startTimeTwo = mTvStartTimeTwo.getText().toString();
                    String endTimeTwo = mTvEndTimeTwo.getText().toString();

                    // Stripping the colon lets times compare as numbers: "08:30" becomes 830 and
                    // "17:00" becomes 1700. Start must be strictly less than end, so a zero-length
                    // window or one crossing midnight, such as 22:00–06:00 (2200 against 600), is
                    // refused. A window switched off is not checked, as its times are not sent.
                    startTimeOne = startTimeOne.replaceAll(":", "");
                    endTimeOne = endTimeOne.replaceAll(":", "");
                    startTimeTwo = startTimeTwo.replaceAll(":", "");
                    endTimeTwo = endTimeTwo.replaceAll(":", "");
                    if (timeOneSelect && Integer.valueOf(startTimeOne) >= Integer.valueOf(endTimeOne)) {
                        MyToast.show(this, getString(R.string.time_range_error));
                        return;
                    }
                    if (timeTwoSelect && Integer.valueOf(startTimeTwo) >= Integer.valueOf(endTimeTwo)) {
                        MyToast.show(this, getString(R.string.time_range_error));
                        return;
                    }
                    submitDay(strDay);
                } else {
                    MyToast.show(this, getString(R.string.share_day_limit_tip));
                }

            }
        }
    }

    /**
     * 提交分享天数
     *
     * @param strDay
     */
    private void submitDay(String strDay) {
        // The day count is sent with the share id and the current device id. submitTime runs only
        // after errcode 0 comes back, so if this call fails, the schedule is not sent and the
        // server's errmsg is shown.
        Observable<BaseResult> shareTimeObservable = rollerSkatesService.setExpire(ParamsHelper.getSetExpireParams(userInformation.getUserUid(),
                userInformation.getUserToken(), dataId, App.getInstance().getCurrentDevice().getDevice_id(),
                strDay));
        if (shareTimeObservable != null) {
            shareTimeObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<BaseResult>() {
                @Override
                public void call(BaseResult baseResult) {
                    if (baseResult.errcode == 0) {
                        submitTime();
                    } else {
                        MyToast.show(context, baseResult.errmsg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    MyToast.show(context, R.string.net_error);
                }
            });
        }
    }

    private void submitTime() {
        // A window that is off keeps null for both times, so only windows that are on send their
        // times, in colon-free form such as "0830".
        String startTimeOne = null;
        String endTimeOne = null;
        String startTimeTwo = null;
        String endTimeTwo = null;
        if (timeOneSelect) {
            startTimeOne = mTvStartTimeOne.getText().toString();
            endTimeOne = mTvEndTimeOne.getText().toString();

            startTimeOne = startTimeOne.replaceAll(":", "");
            endTimeOne = endTimeOne.replaceAll(":", "");
        }
        if (timeTwoSelect) {
            startTimeTwo = mTvStartTimeTwo.getText().toString();
            endTimeTwo = mTvEndTimeTwo.getText().toString();

            startTimeTwo = startTimeTwo.replaceAll(":", "");
            endTimeTwo = endTimeTwo.replaceAll(":", "");
        }

        String days = getDays();

        // State "1" goes out when no schedule was loaded on start, and "2" when one was.
        String state;
        if (deviceTimeResult == null) {
            state = "1";
        } else {

            state = "2";
        }


        Observable<BaseResult> shareTimeObservable = rollerSkatesService.setDeviceTime(ParamsHelper.getSetDeviceTimeParams(userInformation.getUserUid(),
                userInformation.getUserToken(), dataId, days, startTimeOne, endTimeOne, startTimeTwo, endTimeTwo, state));
        if (shareTimeObservable != null) {
            shareTimeObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<BaseResult>() {
                @Override
                public void call(BaseResult baseResult) {
                    // On success the screen closes. On failure a general message is shown and the
                    // user stays on the screen and can save again.
                    if (baseResult.errcode == 0) {
                        MyToast.show(context, getString(R.string.submit_success));
                        ScreenSwitch.finish(context);
                    } else {
                        MyToast.show(context, getString(R.string.submit_fail));
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    MyToast.show(context, R.string.net_error);
                }
            });
        }
    }
}
