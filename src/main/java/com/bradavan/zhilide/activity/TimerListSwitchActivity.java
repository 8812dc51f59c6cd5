/*
 * Lists every timer the current device reports and lets the user open, add, delete or toggle one.
 * Each action goes out through SendMessage, and each result returns through one device message
 * callback built in initData. That callback rebuilds the list on "1808" and drops the deleted id
 * on "1806". On "1805" it applies a toggle, but only if the echoed data matches what
 * switchMyDevice sent, using the shared dataStr and position fields. onResume requests a fresh
 * list with "1008", and onDestroy sets isDestory and unregisters the callback.
 */
package com.bradavan.zhilide.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.bradavan.zhilide.adapter.TimerSwitchAdapter;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.SendMessage;
import com.bradavan.zhilide.utils.TimerListTool;

import java.util.ArrayList;
import java.util.List;

public class TimerListSwitchActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mRvTimer)
    RecyclerView mRvTimer;
    @Bind(R.id.mTvNoTime)
    TextView mTvNoTime;

    private TimerSwitchAdapter adapter;
    private List<TimerBean> timer_list;
    private String dataStr;
    private int position;
    private TimerListSwitchActivity context;
    private boolean isDestory = false;//Activity 是否销毁 ，解决销毁后 刷新adapter 出错
    private DTIDeviceMessageCallback dtiDeviceMessageCallback;

    @Override
    protected int getLayoutId() {
        // initView and initData use context, so they rely on this assignment having run first.
        context = this;
        return R.layout.activity_time_list_switch_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.dingshi);
        mRvTimer.setHasFixedSize(true);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_ic_add_switch, 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvTimer.setLayoutManager(layoutManager);
        timer_list = new ArrayList<>();
        adapter = new TimerSwitchAdapter(context, timer_list);
        mRvTimer.setAdapter(adapter);


        // Created after timer_list and the adapter exist, because its handlers change the list and
        // call adapter.notifyDataSetChanged.
        dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
            @Override
            public void onMessageReceive(String deviceMac, String cmd, byte[] bytes) {
                // Only messages from the current device's mac are handled.
                if (deviceMac.equals(App.getInstance().getCurrentDevice().getMac())) {

                    Log.e(Tag, "s1==" + cmd + "data===" + Tools.bytesToHexString(bytes));

                    if (!isDestory) {

                        if (cmd.equals("1808")) {//定时列表

                            initTimeList(bytes);

                        } else if (cmd.equals("1806")) {//删除定时 应答

                            Log.e(Tag, "id===" + bytes[0]);
                            // The reply's first byte is the removed id, compared with each timer's
                            // id cast to byte. Example: bytes[0] equal to 2 removes the timer
                            // whose id is 2.
                            for (int i = 0; i < timer_list.size(); i++) {//删除成功

                                if (bytes[0] == (byte) timer_list.get(i).getId()) {
                                    timer_list.remove(i);
                                }
                            }

                            // Only turns the empty text on, since a removal cannot make the list
                            // non-empty again.
                            if (timer_list.size() == 0) {
                                mTvNoTime.setVisibility(View.VISIBLE);
                            }

                            adapter.notifyDataSetChanged();

                        } else if (cmd.equals("1805")) {//开关定时应答

                            String data = Tools.bytesToHexString(bytes);
                            // dataStr holds the latest toggle request, so a reply for another
                            // timer or an older request leaves the list unchanged. bytes[5] is the
                            // new switch state, stored in the row whose index switchMyDevice
                            // saved.
                            if (data.equals(dataStr)) {//返回数据与发送的一致时 刷新定时  条目
                                timer_list.get(position).setStatus_function(bytes[5]);
                                adapter.notifyDataSetChanged();
                            }

                        }


                    }

                }


            }
        };
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);

    }


    /**
     * 初始化定时列表
     */
    private void initTimeList(byte[] bytes) {
        timer_list.clear();
        //解析定时
        timer_list.addAll(TimerListTool.getTimerList(bytes));

        //是否显示无定时
        if (timer_list.size() == 0) {
            mTvNoTime.setVisibility(View.VISIBLE);
        } else {
            mTvNoTime.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void initView() {
        ButterKnife.bind(context);

    }

    @Override
    protected void initEvents() {

        adapter.setOnRecyclerListener(new TimerSwitchAdapter.OnRecyclerListener() {
            @Override
            public void itemClick(int postion) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("current_timer_bean", timer_list.get(postion));
                ScreenSwitch.switchActivity(context, SetTimeSwitchActivity.class, bundle);
            }

            @Override
            public void delete(int position) {

                //要删除的 id
                int id = timer_list.get(position).getId();
                // Two-digit uppercase hex, as in MultTimerListActivity: id 10 gives "0A".
                String idStr = String.format("%02X", id);

                // The list is not changed here; the row disappears only when the device answers
                // with "1806".
                SendMessage.sendData("1006", idStr);


            }

            @Override
            public void switchDevice(int position) {
                // Saved so the "1805" reply can find the row to update.
                TimerListSwitchActivity.this.position = position;
                switchMyDevice(position);

            }
        });

    }

    /**
     * 开关 定时
     */
    private void switchMyDevice(int position) {

        // Six bytes in the order status, day, hour, minute, id, switch state. Each value is cast
        // to byte, so only its low 8 bits are sent.
        byte[] data = new byte[]{
                (byte) timer_list.get(position).getStatus(),
                (byte) timer_list.get(position).getDay(),
                (byte) timer_list.get(position).getHour(),
                (byte) timer_list.get(position).getMinute(),
                (byte) timer_list.get(position).getId(),
                (byte) timer_list.get(position).getStatus_function(),//定时开关
        };

        // Flips the switch state: 0 becomes 1, and any non-zero value becomes 0.
        if (data[5] == 0) {
            data[5] = 1;
        } else {
            data[5] = 0;
        }
        // Kept for comparison with the device's "1805" echo.
        dataStr = Tools.bytesToHexString(data);
        Log.e(Tag, "dataStr==" + dataStr);
        SendMessage.sendData("1005", dataStr);

    }

    /**
     * Asks for the whole list on every resume, so timers added or edited in SetTimeSwitchActivity
     * appear once "1808" arrives.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 请求 定时
        SendMessage.sendData("1008", "00");

    }

    @OnClick({R.id.mTvBack, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                // Passes no bundle, so SetTimeSwitchActivity receives neither a timer to edit nor
                // a list of free ids.
                ScreenSwitch.switchActivity(context, SetTimeSwitchActivity.class, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestory = true;
        ButterKnife.unbind(context);
        // Without unregistering, the device callback would keep referring to this destroyed
        // activity.
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
    }
}
