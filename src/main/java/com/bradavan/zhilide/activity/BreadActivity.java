/*
 * Drives a bread maker screen where three tabs fill one grid from three fixed programme lists. A
 * tapped grid item becomes a two-character mode type that is sent to the current device, and the
 * work and stop rows send start, pause or stop values. Device reports arrive through a message
 * callback registered in initData and removed in onDestroy; they update the work status label,
 * tick the matching item in whichever list holds it, and store weight and colour values.
 * list_status records the open tab, and setBreadMode reads it to decide which list a grid position
 * refers to. initData needs the views already bound in initView, and it must build the lists and
 * the adapter before setCheck, which swaps the adapter's list.
 */
package com.bradavan.zhilide.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIDeviceMessageCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.BreadItemAdapter;
import com.bradavan.zhilide.bean.BreadItem;
import com.bradavan.zhilide.utils.SendMessage;

import java.util.ArrayList;
import java.util.List;

public class BreadActivity extends BaseActivity {

    @Bind(R.id.mGridView)
    GridView mGridView;
    @Bind(R.id.mTvBread)
    TextView mTvBread;
    @Bind(R.id.mTvFood)
    TextView mTvFood;
    @Bind(R.id.mTvFunction)
    TextView mTvFunction;
    @Bind(R.id.mTvWorkStatus)
    TextView mTvWorkStatus;
    @Bind(R.id.mTvWork)
    TextView mTvWork;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mRlWork)
    RelativeLayout mRlWork;
    @Bind(R.id.mRlStop)
    RelativeLayout mRlStop;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvStop)
    TextView mTvStop;
    /**
     * Set in getLayoutId; initView binds against this field, so getLayoutId has to run before
     * initView.
     */
    private BreadActivity context;
    private BreadItemAdapter adapter;
    /**
     * Current tab, matching setCheck's argument: 1 bread list, 2 food list, 3 function list;
     * starts at 1.
     */
    private int list_status = 1;
    private List<BreadItem> list_one, list_two, list_three;
    /**
     * True only while the last reported work status byte was 1; it decides whether tapping the
     * work row sends "00" or "01".
     */
    private boolean isWork = false;
    /**
     * Last mode type chosen in setBreadMode; it keeps its value between taps.
     */
    private String type = "";
    private static final int SELF_SET_RESULT = 1;
    /**
     * Last weight and colour bytes reported by the device, 0 until a report arrives; they are
     * passed to FiringSetActivity so it opens with the device's current values.
     */
    private int breadweight = 0, breadcolor = 0;
    private Handler handle = new Handler();

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_bread_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(App.getInstance().getCurrentDevice().getName());
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_ic_more_b, 0);
        initList();
        // The adapter starts on the bread list; setCheck(1) then highlights the bread tab and sets
        // the same list again.
        adapter = new BreadItemAdapter(list_one, context);
        mGridView.setAdapter(adapter);
        setCheck(1);
        // Registered here and unregistered only in onDestroy, so reports keep reaching this screen
        // while a settings screen opened from it is on top.
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
    }

    /**
     * The order of items matters: an item's index is the grid position that setBreadMode maps to a
     * type, and the index that updateModeUi checks for a reported mode byte. All items start
     * unchecked.
     */
    private void initList() {
        list_one = new ArrayList<BreadItem>();
        list_one.add(new BreadItem("松软面包", false));
        list_one.add(new BreadItem("甜面包", false));
        list_one.add(new BreadItem("天然发酵", false));
        list_one.add(new BreadItem("法式面包", false));
        list_one.add(new BreadItem("全麦面包", false));
        list_one.add(new BreadItem("快速面包", false));
        list_one.add(new BreadItem("无糖面包", false));
        list_one.add(new BreadItem("五谷杂粮面包", false));
        list_one.add(new BreadItem("牛奶吐司", false));
        list_one.add(new BreadItem("无筋面包", false));
        list_two = new ArrayList<BreadItem>();
        list_two.add(new BreadItem("蛋糕", false));
        list_two.add(new BreadItem("果酱", false));
        list_two.add(new BreadItem("酸奶", false));
        list_three = new ArrayList<BreadItem>();
        list_three.add(new BreadItem("和面团", false));
        list_three.add(new BreadItem("发酵面团", false));
        list_three.add(new BreadItem("烘烤", false));
        list_three.add(new BreadItem("自编程序", false));
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is relative to whichever list the grid shows now, which is why
                // setBreadMode reads list_status to interpret it.
                setBreadMode(position);
            }
        });
    }

    /**
     * Maps a grid position to a two-character type and, whichever tab is open, sends it with code
     * "1007" at the end. In the bread tab, position p gives the two digits of p + 1; for example,
     * position 9 gives "10". The food and function tabs use their own codes, such as "0a" for the
     * first food item. A position without a case leaves type at its previous value, and that value
     * is what gets sent.
     */
    private void setBreadMode(int position) {
        if (list_status == 1) {
            switch (position) {
                case 0:
                    type = "01";
                    break;
                case 1:
                    type = "02";
                    break;
                case 2:
                    type = "03";
                    break;
                case 3:
                    type = "04";
                    break;
                case 4:
                    type = "05";
                    break;
                case 5:
                    type = "06";
                    break;
                case 6:
                    type = "07";
                    break;
                case 7:
                    type = "08";
                    break;
                case 8:
                    type = "09";
                    break;
                case 9:
                    type = "10";
                    break;
            }
            // Only the bread tab opens a screen for a result: FiringSetActivity receives the last
            // reported weight and colour plus the item name, and its answer returns to
            // onActivityResult under SELF_SET_RESULT.
            Bundle bundle = new Bundle();
            bundle.putInt("weight", breadweight);
            bundle.putInt("color", breadcolor);
            bundle.putString("name", list_one.get(position).getName());
            ScreenSwitch.switchActivity(context, FiringSetActivity.class, bundle, SELF_SET_RESULT);
        } else if (list_status == 2) {
            // The other settings screens are opened without a request code, so nothing they return
            // reaches onActivityResult. Food position 1 and function positions 0 and 1 only set
            // the type to send.
            switch (position) {
                case 0:
                    type = "0a";
                    ScreenSwitch.switchActivity(context, CakeSetActivity.class, null);
                    break;
                case 1:
                    type = "0d";
                    break;
                case 2:
                    ScreenSwitch.switchActivity(context, MilkSetActivity.class, null);
                    type = "0f";
                    break;
            }
        } else if (list_status == 3) {
            switch (position) {
                case 0:
                    type = "0b";
                    break;
                case 1:
                    type = "0c";
                    break;
                case 2:
                    type = "0e";
                    ScreenSwitch.switchActivity(context, BakeActivity.class, null);
                    break;
                case 3:
                    ScreenSwitch.switchActivity(context, SelfSetActivity.class, null);
                    type = "11";
                    break;
            }
        }
        SendMessage.sendData("1007", type);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this screen returns to the foreground, including when a settings screen
        // opened from here closes.
        SendMessage.sendData("1002", "00");
    }

    /**
     * One handler serves every clickable view; the binder forwards each click here, and the view
     * id selects the action.
     */
    @OnClick({R.id.mRlWork, R.id.mRlStop, R.id.mTvBread, R.id.mTvFood, R.id.mTvFunction, R.id.mTvBack, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The same row starts or pauses the device: it sends "00" while isWork is true and
            // "01" otherwise. isWork only changes when the device reports back, so the choice
            // follows the device's reported state rather than the previous tap.
            case R.id.mRlWork:
                if (isWork) {
                    SendMessage.sendData("100a", "00");
                } else {
                    SendMessage.sendData("100a", "01");
                }
                break;
            case R.id.mRlStop:
                // Stop always sends "02", the same value the device reports for its stopped state.
                SendMessage.sendData("100a", "02");
                break;
            case R.id.mTvBread:
                setCheck(1);
                break;
            case R.id.mTvFood:
                setCheck(2);
                break;
            case R.id.mTvFunction:
                setCheck(3);
                break;
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                ScreenSwitch.switchActivity(context, MoreBreadActivity.class, null);
                break;
        }
    }

    /**
     * 1 面包，2食品，3功能
     *
     * @param pos
     */
    private void setCheck(int pos) {
        // Every tab is first reset to its normal icon and black text, so exactly one ends up
        // highlighted. A pos other than 1 to 3 leaves none highlighted and keeps the grid's list,
        // yet still sets list_status.
        list_status = pos;
        mTvBread.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_ic_bread_nor, 0, 0);
        mTvFood.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_ic_food_nor, 0, 0);
        mTvFunction.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_ic_function_nor, 0, 0);
        mTvBread.setTextColor(getResources().getColor(R.color.black_font));
        mTvFood.setTextColor(getResources().getColor(R.color.black_font));
        mTvFunction.setTextColor(getResources().getColor(R.color.black_font));
        switch (pos) {
            case 1:
                mTvBread.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_ic_bread_sel, 0, 0);
                mTvBread.setTextColor(getResources().getColor(R.color.bread_tv_sel));
                // Swapping the adapter's list is what makes grid positions in setBreadMode refer
                // to the new tab.
                adapter.setBread_list(list_one);
                break;
            case 2:
                mTvFood.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_ic_food_sel, 0, 0);
                mTvFood.setTextColor(getResources().getColor(R.color.bread_tv_sel));
                adapter.setBread_list(list_two);
                break;
            case 3:
                mTvFunction.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.home_ic_function_sel, 0, 0);
                mTvFunction.setTextColor(getResources().getColor(R.color.bread_tv_sel));
                adapter.setBread_list(list_three);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        ButterKnife.unbind(context);
    }

    /**
     * Handles messages for the currently selected device only; reports carrying any other MAC are
     * ignored. Type "1802" carries a full status; "1807", "180a", "180b" and "180c" each use only
     * their first byte.
     */
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String deviceMac, String dataType, byte[] ddata) {
            if (deviceMac.equals(App.getInstance().getCurrentDevice().getMac())) {
                Log.e(Tag, "rece:type===" + dataType + ",data===" + Tools.bytesToHexString(ddata));
                if (dataType.equals("1802")) {
                    //设备主动上报的状态
                    updateUi(ddata);
                } else if (dataType.equals("1807")) {
                    //面包模式
                    updateModeUi(ddata[0]);
                } else if (dataType.equals("180a")) {
                    //启动，暂停或停止
                    updateWorkStatus(ddata[0]);
                } else if (dataType.equals("180b")) {
                    // Bytes are signed, so a report byte of 0xC8 is stored as -56, and that value
                    // is what FiringSetActivity receives.
                    breadweight = ddata[0];
                } else if (dataType.equals("180c")) {
                    breadcolor = ddata[0];
                }


            }
        }
    };

    /**
     * Expects at least four bytes, in this order: work status, mode, weight, colour; a shorter
     * array throws.
     */
    private void updateUi(byte[] bytes) {
        updateWorkStatus(bytes[0]);
        updateModeUi(bytes[1]);
        breadweight = bytes[2];
        breadcolor = bytes[3];
    }

    /**
     * Status 0 is standby, 1 working and 2 stopped. For any other byte, isWork and the work row
     * stay as they were, and the label shows the default stopped text. The stop text gets the
     * highlight colour only in the stopped state.
     */
    private void updateWorkStatus(byte data) {
        String status = "停止";
        switch (data) {
            case 0://待机状态
                isWork = false;
                status = "待机";
                mTvWork.setText("开启");
                mTvWork.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_ic_play_b, 0, 0, 0);
                mTvStop.setTextColor(getResources().getColor(R.color.bread_title));
                break;
            case 1://工作状态
                isWork = true;
                mTvWork.setText("暂停");
                mTvWork.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_ic_suspended, 0, 0, 0);
                status = "工作中";
                mTvStop.setTextColor(getResources().getColor(R.color.bread_title));
                break;
            case 2://停止状态
                isWork = false;
                status = "停止";
                mTvWork.setText("开启");
                mTvWork.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_ic_play_b, 0, 0, 0);
                mTvStop.setTextColor(getResources().getColor(R.color.home_font_sel));
                break;
        }
        mTvWorkStatus.setText(status);
    }

    /**
     * Does nothing before initList has run. Otherwise it unchecks every item in all three lists,
     * so at most one stays checked, then checks the item whose type string matches the byte. For
     * example, byte 0x0a checks list_two index 0, whose tap sends "0a", and byte 0x10 checks
     * list_one index 9, matching "10". An unmatched byte leaves nothing checked.
     */
    private void updateModeUi(byte data) {
        if (list_one == null)
            return;
        for (BreadItem mode : list_one) {
            mode.setCheck(false);
        }
        for (BreadItem mode : list_two) {
            mode.setCheck(false);
        }
        for (BreadItem mode : list_three) {
            mode.setCheck(false);
        }
        switch (data) {
            case 0x01:
                list_one.get(0).setCheck(true);
                break;
            case 0x02:
                list_one.get(1).setCheck(true);
                break;
            case 0x03:
                list_one.get(2).setCheck(true);
                break;
            case 0x04:
                list_one.get(3).setCheck(true);
                break;
            case 0x05:
                list_one.get(4).setCheck(true);
                break;
            case 0x06:
                list_one.get(5).setCheck(true);
                break;
            case 0x07:
                list_one.get(6).setCheck(true);
                break;
            case 0x08:
                list_one.get(7).setCheck(true);
                break;
            case 0x09:
                list_one.get(8).setCheck(true);
                break;
            case 0x10:
                list_one.get(9).setCheck(true);
                break;
            case 0x0a:
                list_two.get(0).setCheck(true);
                break;
            case 0x0d:
                list_two.get(1).setCheck(true);
                break;
            case 0x0f:
                list_two.get(2).setCheck(true);
                break;
            case 0x0b:
                list_three.get(0).setCheck(true);
                break;
            case 0x0c:
                list_three.get(1).setCheck(true);
                break;
            case 0x0e:
                list_three.get(2).setCheck(true);
                break;
            case 0x11:
                list_three.get(3).setCheck(true);
                break;
        }
        // The grid is refreshed even when another tab is showing; the checked flag lives on the
        // item objects, so it appears once that tab is chosen.
        adapter.notifyDataSetChanged();
    }


    /**
     * Within this screen only FiringSetActivity is started with SELF_SET_RESULT. On RESULT_OK, the
     * returned weight and colour strings are sent with codes "100b" and "100c", in that order; any
     * other result code sends nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELF_SET_RESULT:
                if (resultCode == RESULT_OK) {
                    String breadWeight = data.getStringExtra("breadweight");
                    String breadColor = data.getStringExtra("breadcolor");
                    SendMessage.sendData("100b", breadWeight);
                    SendMessage.sendData("100c", breadColor);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
