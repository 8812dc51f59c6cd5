/*
 * Lists the current device's timers in two groups and lets the user add, open or delete them. Each
 * onResume requests the list, unless in experience mode or when no device is current. The list
 * comes back through dtiDeviceMessageCallback as a "1057" message, which initTimeList splits into
 * timer_one_list and timer_two_list for MultTimerAdapter. A delete sends its own request and then
 * asks for the list again; deletedId carries the pending id across these asynchronous steps until
 * a refreshed list shows it gone. In experience mode no callback is registered, and requests,
 * edits and additions are skipped.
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
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.lib.tools.Tools;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.MultTimerAdapter;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.DeviceManagerUtils;
import com.bradavan.zhilide.utils.TimerListTool;

import java.util.ArrayList;
import java.util.List;

public class MultTimerListActivity extends BaseActivity {


    private MultTimerListActivity context;
    /**
     * Holds ids 4 to 7, while timer_two_list holds ids above 7. Both lists are the objects passed
     * to MultTimerAdapter, and later code clears and refills them rather than assigning new lists.
     */
    private List<TimerBean> timer_one_list;
    private List<TimerBean> timer_two_list;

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
     * Set in onDestroy so that a device message arriving afterwards does not update views that
     * have been unbound.
     */
    private boolean isDestory = false;
    private MultTimerAdapter adapter;
    private int position;
    /**
     * -1 means no delete is pending. It is reset when a refreshed list no longer contains the id
     * or when the delete request or the list request after it fails.
     */
    private int deletedId = -1;

    private TimerBean deleteTimer = null;
    private String dataStr;
    private boolean isExperience = false;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_time_list_layout;
    }

    @Override
    protected void initData() {
        // Read from the launching intent; it defaults to false, so a normal launch talks to the
        // device.
        isExperience = getIntent().getBooleanExtra("isExperience", false);

        mTvTitle.setText(R.string.dingshi);
        mRvTimer.setHasFixedSize(true);
        mTvRight.setVisibility(View.GONE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvTimer.setLayoutManager(layoutManager);

        timer_one_list = new ArrayList<>();
        timer_two_list = new ArrayList<>();

        adapter = new MultTimerAdapter(context, timer_one_list, timer_two_list);
        mRvTimer.setAdapter(adapter);

        if (isExperience) {
            initExperienceData();
        } else {
            DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);
        }


    }

    private void initExperienceData() {

    }

    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String mac, String cmd, byte[] bytes) {

            // Messages for any device other than the current one are ignored.
            if(!mac.equals(App.getInstance().getCurrentDevice().getMac())){
                return;
            }

            Log.e(Tag, "s1==" + cmd + "data===" + Tools.bytesToHexString(bytes));
            if (!isDestory) {
                if (cmd.equals("1057")) {
                    initTimeList(bytes);
                }
            }

        }
    };

    /**
     * Rebuilds both lists from the bytes parsed by TimerListTool. An id from 8 up goes to the
     * second list, 4 to 7 to the first, and an id below 4 to neither: ids 2, 5 and 9 give
     * timer_one_list [5] and timer_two_list [9]. The same pass notes whether the pending deletedId
     * is still present.
     */
    private void initTimeList(byte[] bytes) {

        boolean haveDeletedId = false;
        timer_one_list.clear();
        timer_two_list.clear();

        List<TimerBean> data = TimerListTool.getTimerList(bytes);

        for (TimerBean timerBean : data) {

            if (timerBean.getId() > 7) {
                timer_two_list.add(timerBean);
            } else if (timerBean.getId() > 3) {
                timer_one_list.add(timerBean);
            }

            if (timerBean.getId() == deletedId) {
                haveDeletedId = true;
            }
        }


        // The empty-state text shows only when both lists are empty.
        if (timer_one_list.size() == 0 && timer_two_list.size() == 0) {
            timer_one_list.clear();
            timer_two_list.clear();
            mTvNoTime.setVisibility(View.VISIBLE);
        } else {
            mTvNoTime.setVisibility(View.GONE);
        }


        adapter.notifyDataSetChanged();

        // A delete counts as done once a refreshed list no longer holds its id; then the success
        // toast appears and the loading dialog opened by deleteTimer closes. While the id is still
        // listed, the dialog stays open.
        if (deletedId >= 0 && !haveDeletedId) {
            deletedId = -1;
            MyToast.show(this, R.string.delete_succ);
            cancelLoadingDialog();
        }

    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);
    }

    @Override
    protected void initEvents() {
        adapter.setOnRecyclerListener(new MultTimerAdapter.OnRecyclerListener() {
            @Override
            public void delete(TimerBean timerBean) {
                deleteTimer = timerBean;
                deletedId = deleteTimer.getId();

                // The id is sent as two upper-case hex digits, so id 10 becomes "0A" and
                // deleteTimer sends "210A".
                String idStr = String.format("%02X", deletedId);

                deleteTimer(idStr);

            }

            @Override
            public void switchDevice(TimerBean timerBean) {

            }

            @Override
            public void itemClick(TimerBean timerBean) {

                if (!isExperience) {
                    Bundle bundle = new Bundle();
                    // An existing timer goes to SetTimeActivity as a serialized bean under
                    // "current_timer_bean"; adding a timer passes a list of free ids instead.
                    bundle.putSerializable("current_timer_bean", timerBean);
                    ScreenSwitch.switchActivity(context, SetTimeActivity.class, bundle);
                }

            }

            @Override
            public void addClick(int switchIndex) {

                if (!isExperience) {

                    ArrayList<Integer> idList = new ArrayList<>();
                    // switchIndex 1 selects the first list and its ids 4 to 7; any other value
                    // selects the second list and ids 8 to 11.
                    if (switchIndex == 1) {
                        // More than three entries means all four ids of the group are in use, so
                        // no screen is opened.
                        if (timer_one_list.size() > 3) {
                            //定时都用完了
                            MyToast.show(context, getString(R.string.switch_timer_been_filled));
                            return;
                        }
                        for (int i = 4; i < 8; i++) {
                            idList.add(new Integer(i));
                        }
                        // Removes each id in use from the candidates; remove gets an Integer here,
                        // so it removes that value rather than an index. With ids 4 and 6 in use,
                        // idList becomes [5, 7].
                        for (TimerBean tb : timer_one_list) {
                            Integer integer = new Integer(tb.getId());
                            if (idList.contains(integer)) {
                                idList.remove(integer);
                            }
                        }
                    } else {
                        if (timer_two_list.size() > 3) {
                            //定时都用完了
                            MyToast.show(context, getString(R.string.switch_timer_been_filled));
                            return;
                        }
                        for (int i = 8; i < 12; i++) {
                            idList.add(new Integer(i));
                        }
                        for (TimerBean tb : timer_two_list) {
                            Integer integer = new Integer(tb.getId());
                            if (idList.contains(integer)) {
                                idList.remove(integer);
                            }
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putIntegerArrayList(SetTimeActivity.EXTRAS_KEY_IDS, idList);

                    ScreenSwitch.switchActivity(context, SetTimeActivity.class, bundle);

                }

            }
        });


    }

    @Override
    protected void onResume() {

        super.onResume();

        // Running on every resume refreshes the list after returning from SetTimeActivity.
        queryTimerList();

    }

    private void queryTimerList() {

        if (!isExperience) {
            // With no current device, no request is sent and the list keeps its contents.
            if (App.getInstance().getCurrentDevice() == null) {
                return;
            }

            String imei = App.getInstance().getCurrentDevice().getMac();
            // The list itself arrives later as a "1057" device message. A failed request ends
            // a pending delete, whose loading dialog would otherwise stay open.
            DeviceManagerUtils.sendGprsHttpMessage(imei, "1057", "24", new DTIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {

                }

                @Override
                public void onFail(Object o, int i, String s) {
                    deletedId = -1;
                    cancelLoadingDialog();
                }
            });

        }

    }

    @OnClick({
            R.id.mTvBack,
            R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Only the back text is handled; a click on mTvRight, which initData hides, does
            // nothing here.
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // From here on the callback ignores incoming messages, even before it is unregistered
        // below.
        isDestory = true;
        ButterKnife.unbind(context);

        if (!isExperience) {
            DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);
        }

    }

    private void deleteTimer(String idStr) {
        if (!isExperience) {
            if (App.getInstance().getCurrentDevice() == null) {
                return;
            }

            // The loading dialog is closed either in an onFail or by initTimeList once the id has
            // gone from the list.
            showLoadingDialog(getString(R.string.handing));

            String imei = App.getInstance().getCurrentDevice().getMac();
            // On success the list is requested again, because the outcome is judged from the
            // refreshed list rather than from this reply.
            DeviceManagerUtils.sendGprsHttpMessage(imei, "1057", "21" + idStr, new DTIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    queryTimerList();
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    // Clearing deletedId stops a later list from reporting this delete as a
                    // success.
                    deletedId = -1;
                    MyToast.show(MultTimerListActivity.this, R.string.delete_fail);

                    cancelLoadingDialog();
                }
            });

        }

    }


}
