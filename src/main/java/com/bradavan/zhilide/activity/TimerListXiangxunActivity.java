/*
 * Shows the current device's timers in a RecyclerView and keeps that list in step with messages
 * from the device. Each resume sends command 1004. A registered callback, filtered to the current
 * device's MAC, rebuilds the list from a 1804 message: a count byte followed by six-byte entries.
 * The same callback removes rows on 1805 and updates one row on 1803. Row actions from the adapter
 * send 1005 to delete a timer or 1003 to toggle one, and the list changes only when the matching
 * message comes back. The fields position and dataStr carry the last toggle between the send and
 * its echo.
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
import com.bradavan.zhilide.adapter.TimerXiangxunAdapter;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.SendMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时列表
 */
public class TimerListXiangxunActivity extends BaseActivity {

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
    /**
     * Assigned in getLayoutId. The later setup steps use it both as the Context and as the
     * ButterKnife target, so they rely on it being set first.
     */
    private TimerListXiangxunActivity context;
    /**
     * Given to the adapter at creation. Afterwards it is only cleared, added to or removed from in
     * place, and each change is followed by notifyDataSetChanged.
     */
    private List<TimerBean> timer_list;
    private TimerXiangxunAdapter adapter;
    /**
     * Hex string of the last six bytes sent with 1003. A 1803 message updates a row only when its
     * own hex string equals this exactly.
     */
    private String dataStr;
    /**
     * Row index of the last toggle, set by switchDevice before sending. The 1803 handler checks it
     * against the current list size before use.
     */
    private int position;
    /**
     * Set in onDestroy. The callback checks it so a message arriving after destruction does not
     * touch views that unbind has nulled.
     */
    private boolean isDestory = false;

    @Override
    protected int getLayoutId() {
        // Stored here because the later setup steps and the adapter listener all pass context
        // rather than this.
        context = this;
        return R.layout.activity_time_list_layout;
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.dingshi);
        mRvTimer.setHasFixedSize(true);
        mTvRight.setVisibility(View.VISIBLE);
        // Only the end drawable is set. The zeros leave the other three sides of the right view
        // without an icon.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_ic_add, 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvTimer.setLayoutManager(layoutManager);
        timer_list = new ArrayList<>();
        adapter = new TimerXiangxunAdapter(context, timer_list);
        mRvTimer.setAdapter(adapter);

        // Registered last, once timer_list and adapter exist, since every handled message reads or
        // changes both. It is unregistered in onDestroy.
        DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);

    }


    /**
     * Called for each device message. Messages from another MAC, or arriving after onDestroy, are
     * dropped, and the cmd string then selects one of three handlers.
     */
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String mac, String cmd, byte[] bytes) {
            if (mac.equals(App.getInstance().getCurrentDevice().getMac())) {
                Log.e(Tag, "s1==" + cmd + "data===" + Tools.bytesToHexString(bytes));
                if (!isDestory) {
                    if (cmd.equals("1804")) {
                        // Replaces the whole list; see initTimeList for the layout it expects.
                        initTimeList(bytes);
                    } else if (cmd.equals("1805") && bytes != null && bytes.length > 0) {
                        // bytes[0] carries the id to drop. Each row's id is cast to byte before
                        // comparing, so id 200 matches a received -56, since both are 0xC8.
                        Log.e(Tag, "id===" + bytes[0]);
                        for (int i = 0; i < timer_list.size(); i++) {
                            if (bytes[0] == (byte) timer_list.get(i).getId()) {
                                timer_list.remove(i);
                            }
                        }
                        // This and a zero count in initTimeList are the two places that show the
                        // empty-state view.
                        if (timer_list.size() == 0) {
                            mTvNoTime.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (cmd.equals("1803")) {
                        // Only the echo of the exact bytes sent by switchMyDevice updates a row.
                        // The index is range-checked because rows may have been removed since the
                        // toggle was sent.
                        String data = Tools.bytesToHexString(bytes);
                        if (data.equals(dataStr) && position >= 0 && position < timer_list.size()) {
                            // bytes[5] is the flipped last byte, so the row takes the state echoed
                            // back rather than the one it had locally.
                            timer_list.get(position).setStatus_function(bytes[5]);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    };

    /**
     * 初始化定时列表
     *
     * @param bytes
     */
    private void initTimeList(byte[] bytes) {
        // A null or empty message leaves the current list and views untouched.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        // The first byte is the entry count, and each entry takes the six bytes after it.
        byte number = bytes[0];
        // Counts 1 to 10 need at least 1 + 6 × count bytes, or the message is ignored before
        // anything is cleared. For example, a count of 3 needs 19 bytes, indexes 0 to 18, so an
        // 18-byte message leaves the old list showing.
        if (number > 0 && number <= 0x0a && bytes.length < 1 + number * 6) {
            return;
        }
        // Clearing first makes each 1804 message a full replacement rather than an append.
        timer_list.clear();
        Log.e(Tag, "bytes===" + Tools.bytesToHexString(bytes));
        if (number == 0) {
            mTvNoTime.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            mTvNoTime.setVisibility(View.INVISIBLE);
            // Entry k, counting from 1, is read from bytes[6k-5] through bytes[6k] and passed to
            // the TimerBean constructor in that order. Entry 2, for example, uses bytes 7 to 12.
            if (number == 0x01) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                timer_list.add(bean1);
            } else if (number == 0x02) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                timer_list.add(bean1);
                timer_list.add(bean2);
            } else if (number == 0x03) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
            } else if (number == 0x04) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                TimerBean bean4 = new TimerBean(bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
                timer_list.add(bean4);
            } else if (number == 0x05) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                TimerBean bean4 = new TimerBean(bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24]);
                TimerBean bean5 = new TimerBean(bytes[25], bytes[26], bytes[27], bytes[28], bytes[29], bytes[30]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
                timer_list.add(bean4);
                timer_list.add(bean5);
            } else if (number == 0x06) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                TimerBean bean4 = new TimerBean(bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24]);
                TimerBean bean5 = new TimerBean(bytes[25], bytes[26], bytes[27], bytes[28], bytes[29], bytes[30]);
                TimerBean bean6 = new TimerBean(bytes[31], bytes[32], bytes[33], bytes[34], bytes[35], bytes[36]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
                timer_list.add(bean4);
                timer_list.add(bean5);
                timer_list.add(bean6);
            } else if (number == 0x07) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                TimerBean bean4 = new TimerBean(bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24]);
                TimerBean bean5 = new TimerBean(bytes[25], bytes[26], bytes[27], bytes[28], bytes[29], bytes[30]);
                TimerBean bean6 = new TimerBean(bytes[31], bytes[32], bytes[33], bytes[34], bytes[35], bytes[36]);
                TimerBean bean7 = new TimerBean(bytes[37], bytes[38], bytes[39], bytes[40], bytes[41], bytes[42]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
                timer_list.add(bean4);
                timer_list.add(bean5);
                timer_list.add(bean6);
                timer_list.add(bean7);
            } else if (number == 0x08) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                TimerBean bean4 = new TimerBean(bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24]);
                TimerBean bean5 = new TimerBean(bytes[25], bytes[26], bytes[27], bytes[28], bytes[29], bytes[30]);
                TimerBean bean6 = new TimerBean(bytes[31], bytes[32], bytes[33], bytes[34], bytes[35], bytes[36]);
                TimerBean bean7 = new TimerBean(bytes[37], bytes[38], bytes[39], bytes[40], bytes[41], bytes[42]);
                TimerBean bean8 = new TimerBean(bytes[43], bytes[44], bytes[45], bytes[46], bytes[47], bytes[48]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
                timer_list.add(bean4);
                timer_list.add(bean5);
                timer_list.add(bean6);
                timer_list.add(bean7);
                timer_list.add(bean8);
            } else if (number == 0x09) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                TimerBean bean4 = new TimerBean(bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24]);
                TimerBean bean5 = new TimerBean(bytes[25], bytes[26], bytes[27], bytes[28], bytes[29], bytes[30]);
                TimerBean bean6 = new TimerBean(bytes[31], bytes[32], bytes[33], bytes[34], bytes[35], bytes[36]);
                TimerBean bean7 = new TimerBean(bytes[37], bytes[38], bytes[39], bytes[40], bytes[41], bytes[42]);
                TimerBean bean8 = new TimerBean(bytes[43], bytes[44], bytes[45], bytes[46], bytes[47], bytes[48]);
                TimerBean bean9 = new TimerBean(bytes[49], bytes[50], bytes[51], bytes[52], bytes[53], bytes[54]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
                timer_list.add(bean4);
                timer_list.add(bean5);
                timer_list.add(bean6);
                timer_list.add(bean7);
                timer_list.add(bean8);
                timer_list.add(bean9);
            } else if (number == 0x0a) {
                TimerBean bean1 = new TimerBean(bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], bytes[6]);
                TimerBean bean2 = new TimerBean(bytes[7], bytes[8], bytes[9], bytes[10], bytes[11], bytes[12]);
                TimerBean bean3 = new TimerBean(bytes[13], bytes[14], bytes[15], bytes[16], bytes[17], bytes[18]);
                TimerBean bean4 = new TimerBean(bytes[19], bytes[20], bytes[21], bytes[22], bytes[23], bytes[24]);
                TimerBean bean5 = new TimerBean(bytes[25], bytes[26], bytes[27], bytes[28], bytes[29], bytes[30]);
                TimerBean bean6 = new TimerBean(bytes[31], bytes[32], bytes[33], bytes[34], bytes[35], bytes[36]);
                TimerBean bean7 = new TimerBean(bytes[37], bytes[38], bytes[39], bytes[40], bytes[41], bytes[42]);
                TimerBean bean8 = new TimerBean(bytes[43], bytes[44], bytes[45], bytes[46], bytes[47], bytes[48]);
                TimerBean bean9 = new TimerBean(bytes[49], bytes[50], bytes[51], bytes[52], bytes[53], bytes[54]);
                TimerBean bean10 = new TimerBean(bytes[55], bytes[56], bytes[57], bytes[58], bytes[59], bytes[60]);
                timer_list.add(bean1);
                timer_list.add(bean2);
                timer_list.add(bean3);
                timer_list.add(bean4);
                timer_list.add(bean5);
                timer_list.add(bean6);
                timer_list.add(bean7);
                timer_list.add(bean8);
                timer_list.add(bean9);
                timer_list.add(bean10);
            }
            // One refresh after all rows are added, shared by every count branch.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        // Runs the generated ViewBinder, which fills the five view fields and attaches the click
        // listeners for onViewClicked.
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        // The listener reads timer_list at call time. The positions it receives are therefore only
        // valid against the list as the adapter last displayed it.
        adapter.setOnRecyclerListener(new TimerXiangxunAdapter.OnRecyclerListener() {
            @Override
            public void delete(int position) {
                // The id goes out as two hex digits, like every payload: 7 becomes "07", 12
                // becomes "0c". The row leaves the list only when the 1805 reply arrives.
                int id = timer_list.get(position).getId();
                String delete_id = String.format("%02x", id);
                SendMessage.sendData("1005", delete_id);
            }

            @Override
            public void switchDevice(int pos) {
                // Remembered before sending so the 1803 handler can find the row when the echo
                // arrives.
                position = pos;
                switchMyDevice(pos);
            }

            @Override
            public void itemClick(int postion) {
                Bundle bundle = new Bundle();
                // Editing passes the row's TimerBean under current_timer_bean. The add button
                // opens the same screen with no bundle.
                bundle.putSerializable("current_timer_bean", timer_list.get(postion));
                ScreenSwitch.switchActivity(context, SetTimeXiangxunActivity.class, bundle);
            }
        });
    }

    /**
     * 切换定时开关状态
     *
     * @param position
     */
    private void switchMyDevice(int position) {
        // Bytes go out in getter order: status, day, hour, minute, id, status_function. A 1803
        // echo must repeat exactly this sequence to match dataStr.
        byte[] data = {
                (byte) timer_list.get(position).getStatus(),
                (byte) timer_list.get(position).getDay(),
                (byte) timer_list.get(position).getHour(),
                (byte) timer_list.get(position).getMinute(),
                (byte) timer_list.get(position).getId(),
                (byte) timer_list.get(position).getStatus_function()
        };
        // Flips only the last byte: 0 becomes 1, and any other value, such as 2, becomes 0. The
        // row in timer_list is not changed here.
        if (data[5] == 0) {
            data[5] = 1;
        } else {
            data[5] = 0;
        }
        // Kept so the 1803 handler can tell its own echo apart from other 1803 messages.
        dataStr = Tools.bytesToHexString(data);
        Log.e(Tag, "dataStr==" + dataStr);

        SendMessage.sendData("1003", dataStr);
    }


    @Override
    protected void onResume() {
        super.onResume();
        SendMessage.sendData("1004", "00");
    }

    @OnClick({R.id.mTvBack, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:
                ScreenSwitch.switchActivity(context, SetTimeXiangxunActivity.class, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is raised before the views are unbound. A message delivered before the callback
        // is unregistered then sees the flag and skips the nulled views.
        isDestory = true;
        ButterKnife.unbind(context);
        DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
    }
}
