/*
 * Lists the device's timers and lets the user add, open, delete and turn each one on or off. Each
 * command goes out through SendMessage, and its result comes back through the registered callback.
 * onResume asks for the list with "1004", and the "1804" reply rebuilds timer_list. A delete sends
 * "1005", and the "1805" reply removes matching rows. A toggle sends a full "1003" record, and its
 * "1803" echo updates the row, with position and dataStr carrying the pending toggle until then.
 * isDestory and the unregister in onDestroy keep replies from touching views after teardown.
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
import com.bradavan.zhilide.adapter.TimerBreadAdapter;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.SendMessage;

import java.util.ArrayList;
import java.util.List;

public class TimeListBreadActivity extends BaseActivity {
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

    private TimeListBreadActivity context;
    private List<TimerBean> timer_list;
    private TimerBreadAdapter adapter;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_time_list_bread_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.dingshi);
        mRvTimer.setHasFixedSize(true);
        mTvRight.setVisibility(View.VISIBLE);
        // Turns the right header view into an add button, handled in onViewClicked.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_ic_add, 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvTimer.setLayoutManager(layoutManager);
        timer_list = new ArrayList<>();
        adapter = new TimerBreadAdapter(context, timer_list);
        mRvTimer.setAdapter(adapter);
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        adapter.setOnRecyclerListener(new TimerBreadAdapter.OnRecyclerListener() {
            @Override
            public void delete(int position) {
                int id = timer_list.get(position).getId();
                // Ids below 10 get a leading zero so the body is two characters: id 7 sends "07",
                // id 12 sends "12".
                SendMessage.sendData("1005", id < 10 ? "0" + id : "" + id);
            }

            @Override
            public void switchDevice(int position) {
                // Saved for the "1803" reply, which carries no row index; a newer toggle replaces
                // it, so only the latest one is matched.
                TimeListBreadActivity.this.position = position;
                switchMyDevice(position);
            }

            @Override
            public void itemClick(int postion) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("current_timer_bean", timer_list.get(postion));
                ScreenSwitch.switchActivity(context, SetTimeBreadActivity.class, bundle);
            }
        });

    }

    private int position;
    private String dataStr;

    private void switchMyDevice(int position) {
        byte[] data = new byte[6];
        data[0] = (byte) timer_list.get(position).getStatus();
        data[1] = (byte) timer_list.get(position).getDay();
        data[2] = (byte) timer_list.get(position).getHour();
        data[3] = (byte) timer_list.get(position).getMinute();
        data[4] = (byte) timer_list.get(position).getId();
        /**status_function*/
        data[5] = (byte) timer_list.get(position).getStatus_function();
        // A function byte of 0x00 becomes 0x01 and any other value becomes 0x00. For a row with
        // status 1, day 2, time 8:30, id 3 and function 0, the bytes sent are 01 02 08 1E 03 01.
        if (data[5] == 0x00) {
            data[5] = 0x01;
        } else {
            data[5] = 0x00;
        }
        // Kept so the echoed reply can be matched against exactly what was sent.
        dataStr = Tools.bytesToHexString(data);
        Log.e(Tag, "dataStr==" + dataStr);
        SendMessage.sendData("1003", dataStr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list again on every resume, so returning from SetTimeBreadActivity shows
        // added or edited timers.
        SendMessage.sendData("1004", "00");
    }

    @OnClick({R.id.mTvBack, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                // No bundle here means a new timer; itemClick passes the row as
                // "current_timer_bean" instead.
                ScreenSwitch.switchActivity(context, SetTimeBreadActivity.class, null);
                break;
        }
    }

    private boolean isDestory = false;
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {

        @Override
        public void onMessageReceive(String s, String s1, byte[] bytes) {
            if (s.equals(App.getInstance().getCurrentDevice().getMac())) {
                Log.e(Tag, "s1==" + s1 + "data===" + Tools.bytesToHexString(bytes));
                if (!isDestory) {
                    if (s1.equals("1804")) {
                        initTimeList(bytes);
                    } else if (s1.equals("1805")) {
                        Log.e(Tag, "id===" + bytes[0]);
                        for (int i = 0; i < timer_list.size(); i++) {
                            // Both sides are compared as bytes, so only the id's low 8 bits count.
                            if (bytes[0] == (byte) (timer_list.get(i).getId())) {
                                timer_list.remove(i);
                            }
                        }
                        // Only shows the empty label; a list that still has rows leaves the
                        // label's visibility as it was.
                        if (timer_list.size() == 0) {
                            mTvNoTime.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (s1.equals("1803")) {
                        String data = Tools.bytesToHexString(bytes);
                        // Only a reply identical to the last sent toggle applies, and then just
                        // its function byte is copied into the row at the saved position.
                        if (data.equals(dataStr)) {
                            timer_list.get(position).setStatus_function(bytes[5]);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }
        }
    };

    private void initTimeList(byte[] data) {
        timer_list.clear();
        // A count byte, then 6-byte records [status, day, HH, MM, id, fn], as SetTimeBreadActivity
        // and the toggle read them; a short reply gives the rows it holds.
        for (int i = 0; i < data[0] && 6 * i + 6 < data.length; i++) {
            timer_list.add(new TimerBean(data[6 * i + 1], data[6 * i + 2], data[6 * i + 3], data[6 * i + 4], data[6 * i + 5], data[6 * i + 6]));
        }
        if (timer_list.size() == 0) {
            mTvNoTime.setVisibility(View.VISIBLE);
        } else {
            mTvNoTime.setVisibility(View.INVISIBLE);
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before unbinding so a reply arriving during teardown is dropped instead of reaching
        // the nulled views.
        isDestory = true;
        ButterKnife.unbind(context);
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
    }
}
