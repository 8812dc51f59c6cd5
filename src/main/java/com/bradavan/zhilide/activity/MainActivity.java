/*
 * Hosts a three-tab home screen: a paging view holds the device, find and mine fragments, and
 * three bottom text tabs switch between them while recoloring their labels, icons and the main
 * layout's background. initData and the click handler rely on the views that initView binds.
 * initData also registers with EventBus so rename events reach the device fragment. Unless a
 * stored flag says otherwise, it asks the server whether an update is needed and shows an update
 * dialog. The locale is set to Chinese or US English whenever the layout id is fetched, and the
 * back key needs a second press within two seconds to close the task.
 */
package com.bradavan.zhilide.activity;

import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.result.CheckResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.Tools;
import com.bradavan.lib.tools.UtilSharedPreference;
import com.bradavan.lib.view.NoScrollViewPager;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.PageAdapter;
import com.bradavan.zhilide.bean.ChangeNameBean;
import com.bradavan.zhilide.fragment.DeviceFragment;
import com.bradavan.zhilide.fragment.FindFragment;
import com.bradavan.zhilide.fragment.MineFragment;
import com.bradavan.zhilide.update.UpdateDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {

    @Bind(R.id.mNvHome)
    NoScrollViewPager mNvHome;
    @Bind(R.id.mTvDevice)
    TextView mTvDevice;
    @Bind(R.id.mTvFind)
    TextView mTvFind;
    @Bind(R.id.mTvMine)
    TextView mTvMine;
    @Bind(R.id.mLlMain)
    LinearLayout mLlMain;
    @Bind(R.id.mLlBottom)
    LinearLayout mLlBottom;
    /**
     * Filled in initData from Tools.getWidth and stays 0 until then.
     */
    public int screen_width;
    public int bottom_height;
    private MainActivity context;
    private List<Fragment> list;
    private MineFragment mineFragment;
    private FindFragment findFragment;
    private DeviceFragment deviceFragment;

    /**
     * Besides returning the layout, it caches this activity in context and applies the locale, so
     * anything that fetches the layout id also resets the language first.
     */
    @Override
    protected int getLayoutId() {
        context = MainActivity.this;
        initLanguage();
        return R.layout.activity_main_layout;
    }

    //初始化语言
    private void initLanguage() {
        String language = Tools.getLanguage();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Configuration config = getResources().getConfiguration();
        // Only the exact code "zh" selects Chinese; any other value, such as "en" or "zh-TW",
        // falls back to US English.
        config.locale = language.equals("zh") ? Locale.CHINESE : Locale.US;
        // updateConfiguration pushes the locale into this activity's resources, so strings loaded
        // afterwards use it.
        getResources().updateConfiguration(config, dm);
    }

    @Override
    protected void initData() {
        screen_width = Tools.getWidth(context);

        // Registration lets changeDeviceName receive tagged events; onDestroy undoes it.
        EventBus.getDefault().register(context);
        // Marks the device tab as selected in the bottom bar before any other tab is chosen.
        setCheck(0);

        list = new ArrayList<>();
        deviceFragment = new DeviceFragment();
        mineFragment = new MineFragment();
        findFragment = new FindFragment();
        // Insertion order is the page order: index 0 device, 1 find, 2 mine, matching the values
        // setCheck and onViewClicked use.
        list.add(deviceFragment);
        list.add(findFragment);
        list.add(mineFragment);

        mNvHome.setAdapter(new PageAdapter(getSupportFragmentManager(), list));
        // With three pages the limit is 2, so every page stays within range of the current one and
        // switching tabs keeps the fragments alive.
        mNvHome.setOffscreenPageLimit(list.size() - 1);
        mNvHome.setCurrentItem(0);

        //检测应用是否需要更新
        int upgrade = UtilSharedPreference.getIntValue(context, "upgrade_status", 0);
        // A missing "upgrade_status" preference reads as 0, so the check runs by default; any
        // nonzero stored value skips it.
        if (upgrade == 0) {
            checkVersion();
        }
    }

    //检测应用版本信息，判断是否需要更新
    private void checkVersion() {
        Observable<CheckResult> checkObservable = rollerSkatesService.getCheckReslut(ParamsHelper.buildCheckParams());
        // A null Observable means no request is made and nothing else happens.
        if (checkObservable != null) {
            // subscribeOn runs the request on the io scheduler, while observeOn delivers the
            // result on the main thread, which checkUpdateResult needs because it may show a
            // dialog. Errors reach the empty handler and end the check with no visible effect.
            checkObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<CheckResult>() {
                        @Override
                        public void call(CheckResult checkResult) {
                            checkUpdateResult(checkResult);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    //处理检测结果
    private void checkUpdateResult(CheckResult checkResult) {
        CheckResult.DataBean bean = checkResult.getData();
        // Update code 1 shows nothing; codes 2 and 3 both open UpdateDialog with the bean's direct
        // URL; any other code is ignored.
        switch (bean.getUpdate()) {
            case 1:
                break;
            case 2:
                UpdateDialog.show(context, bean.getUrl_direct());
                break;
            case 3:
                UpdateDialog.show(context, bean.getUrl_direct());
                break;
        }
    }

    @Override
    protected void initEvents() {
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    /**
     * Holds the time of the last back press that showed the exit tip; starting at 0 makes the
     * first press always show it.
     */
    long exitTime = 0;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//捕捉后退按钮
            // Example: a press at time t shows the tip and stores t. Another at t+1500 ms closes
            // the task, while one at t+2500 ms shows the tip again and restarts the window.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MyToast.show(context, R.string.exit_tip);
                exitTime = System.currentTimeMillis();
            } else {
                finishAffinity();//关闭当前任务中的所有Activity
            }
        } else {
            // Only the back key is handled here; every other key keeps the default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The device tab sets a white background on mLlMain, and the find and mine tabs set the green
     * one; each then selects its page by index.
     */
    @OnClick({R.id.mTvDevice, R.id.mTvFind, R.id.mTvMine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvDevice:
                mLlMain.setBackgroundColor(getResources().getColor(R.color.white));
                setCheck(0);
                break;
            case R.id.mTvFind:
                mLlMain.setBackgroundColor(getResources().getColor(R.color.green_bg));
                setCheck(1);
                break;
            case R.id.mTvMine:
                mLlMain.setBackgroundColor(getResources().getColor(R.color.green_bg));
                setCheck(2);
                break;
        }
    }

    //设置选中项
    private void setCheck(int status) {
        // Moves the pager to the given page. The chosen tab then gets the selected text color and
        // "_sel" icon, and the other two get the gray color and "_nor" icons. A status outside 0
        // to 2 moves the pager but leaves the tab styling as it was.
        mNvHome.setCurrentItem(status);
        switch (status) {
            case 0:
                mTvDevice.setTextColor(getResources().getColor(R.color.home_font_sel));
                mTvFind.setTextColor(getResources().getColor(R.color.gray_font));
                mTvMine.setTextColor(getResources().getColor(R.color.gray_font));
                // The icon goes in the top compound drawable slot at its intrinsic size, which
                // places it above the label.
                mTvDevice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_socket_sel), null, null);
                mTvFind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_find_nor), null, null);
                mTvMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_me_nor), null, null);
                break;
            case 1:
                mTvDevice.setTextColor(getResources().getColor(R.color.gray_font));
                mTvFind.setTextColor(getResources().getColor(R.color.home_font_sel));
                mTvMine.setTextColor(getResources().getColor(R.color.gray_font));
                mTvDevice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_socket_nor), null, null);
                mTvFind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_find_sel), null, null);
                mTvMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_me_nor), null, null);
                break;
            case 2:
                mTvDevice.setTextColor(getResources().getColor(R.color.gray_font));
                mTvFind.setTextColor(getResources().getColor(R.color.gray_font));
                mTvMine.setTextColor(getResources().getColor(R.color.home_font_sel));
                mTvDevice.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_socket_nor), null, null);
                mTvFind.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_find_nor), null, null);
                mTvMine.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.tools_ic_me_sel), null, null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Receives EventBus posts tagged "change_name_succ" while registered and hands the bean to the
     * device fragment created in initData.
     */
    @Subscriber(tag = "change_name_succ")
    private void changeDeviceName(ChangeNameBean bean) {//监听更改设备名成功
        deviceFragment.changeNameSucc(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops rename events reaching a destroyed activity; unbind then clears the
        // bound view fields.
        EventBus.getDefault().unregister(context);
        ButterKnife.unbind(context);
    }
}
