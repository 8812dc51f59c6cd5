/*
 * Shows the current device's timers and lets the user open, delete or add one. The list is
 * requested on each resume and parsed from the device's "1057" message, and only ids below 4 are
 * kept. A delete sends the padded id and re-requests the list on success. It counts as done only
 * when a later list no longer holds that id, so deletedId, the loading dialog and initTimeList
 * work as one sequence. In experience mode (intent extra "isExperience") there is no device
 * callback, no query, no edit and no delete, so the list stays empty.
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
import com.bradavan.zhilide.adapter.TimerAdapter;
import com.bradavan.zhilide.bean.TimerBean;
import com.bradavan.zhilide.utils.DeviceManagerUtils;
import com.bradavan.zhilide.utils.TimerListTool;

import java.util.ArrayList;
import java.util.List;

//定时列表
public class TimerListActivity extends BaseActivity {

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

    private TimerAdapter adapter;
    private List<TimerBean> timer_list;
    private String dataStr;
    private int position;
    private TimerListActivity context;
    private boolean isDestory = false;//Activity 是否销毁 ，解决销毁后 刷新adapter 出错


    @Override
    protected int getLayoutId() {
        // initView binds views through context and initData builds the adapter with it, so both
        // rely on this assignment having happened first.
        context =this;
        return R.layout.activity_time_list_layout;
    }

    /**
     * -1 means no delete is pending. It holds the id sent for deletion until a refreshed list no
     * longer contains it, or until the send or the list request after it fails.
     */
    private int deletedId = -1;//已删除的id
    private TimerBean deleteTimer = null;


    /**
     * Read from the intent in initData. When true, list taps, deletes, adds and queries do
     * nothing, and no device callback is registered.
     */
    private boolean isExperience = false;

    @Override
    protected void initData() {

        isExperience = getIntent().getBooleanExtra("isExperience",false);

        mTvTitle.setText(R.string.dingshi);
        mRvTimer.setHasFixedSize(true);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.nav_ic_add, 0);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvTimer.setLayoutManager(layoutManager);
        timer_list = new ArrayList<>();
        adapter = new TimerAdapter(context, timer_list);
        mRvTimer.setAdapter(adapter);

        if (!isExperience){

            // Registered only outside experience mode, and onDestroy unregisters under the same
            // condition, so each registration has one matching removal.
            DeviceManager.registerDeviceMessageCallback(dtiDeviceMessageCallback);

        }

    }


    /**
     * 初始化定时列表
     */
    private void initTimeList(byte[] bytes) {
        // Set if the freshly parsed list still holds the id of a pending delete.
        boolean haveDeletedId = false;//是否 包含删除的id
        timer_list.clear();
        //解析定时
        List<TimerBean> data = TimerListTool.getTimerList(bytes);

        //只显示 id 小于 4 的定时
        for (TimerBean timerBean : data) {

            // Ids 0 to 3 are the four slots this screen manages, and setTime offers the free ones
            // among them for a new timer.
            if (timerBean.getId() < 4) {//是否显示，根据id 判断
                timer_list.add(timerBean);
            }

            if (timerBean.getId() == deletedId){
                haveDeletedId = true;
            }
        }

        //是否显示无定时
        if (timer_list.size() == 0) {
            timer_list.clear();
            mTvNoTime.setVisibility(View.VISIBLE);
        } else {
            mTvNoTime.setVisibility(View.INVISIBLE);

        }

        adapter.notifyDataSetChanged();

        // A pending delete (deletedId >= 0) ends only when the device's list lacks that id.
        // Example: deleting id 2 leaves deletedId at 2 until a "1057" list without id 2 arrives.
        // Then deletedId is reset, the dialog closes and the success toast shows. If the list
        // still holds id 2, the dialog stays open.
        if (deletedId >= 0 && !haveDeletedId){
            deletedId = -1;

            cancelLoadingDialog();
            MyToast.show(this, R.string.delete_succ);

        }

    }


    @Override
    protected void initView() {
        ButterKnife.bind(context);

    }

    @Override
    protected void initEvents() {

        adapter.setOnRecyclerListener(new TimerAdapter.OnRecyclerListener() {
            @Override
            public void itemClick(int postion) {

                if (!isExperience){

                    Bundle bundle = new Bundle();
                    // Passes the whole TimerBean so SetTimeActivity edits the existing timer,
                    // whereas setTime passes the free ids for a new one.
                    bundle.putSerializable("current_timer_bean", timer_list.get(postion));
                    ScreenSwitch.switchActivity(context,SetTimeActivity.class, bundle);

                }

            }

            @Override
            public void delete(int position) {

                if (!isExperience) {

                    deleteTimer = timer_list.get(position);
                    //要删除的 id
                    int id = deleteTimer.getId();
                    String idStr = null;
                    // Pads to two decimal digits: id 3 gives "03" and id 12 gives "12".
                    // deleteTimer then sends "21" plus this string, for example "2103".
                    if (id < 10) {
                        idStr = "0" + id;
                    } else {
                        idStr = "" + id;
                    }
                    // Set before sending, so initTimeList and the onFail handlers can tell that a
                    // delete is pending.
                    deletedId = id;

                    deleteTimer(idStr);

                }

            }

            // No action for this list.
            @Override
            public void switchDevice(int position) {


            }
        });

    }


    //接收设备消息
    private DTIDeviceMessageCallback dtiDeviceMessageCallback = new DTIDeviceMessageCallback() {
        @Override
        public void onMessageReceive(String deviceMac, String cmd, byte[] bytes) {

            // Only messages whose mac matches the current device update this list.
            if (deviceMac.equals(App.getInstance().getCurrentDevice().getMac())) {//筛选设备

                Log.e(Tag, "s1==" + cmd + "data===" + Tools.bytesToHexString(bytes));

                // Keeps a late message from touching the adapter and views once onDestroy has run.
                if (!isDestory) {

                    if (cmd.equals("1057")) {//定时列表

                        initTimeList(bytes);

                    }

                }

            }


        }
    };

    /**
     * Runs on every return to this screen, so a timer added or edited in SetTimeActivity shows
     * once the device answers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 请求 定时
        queryTimerList();
    }

    /**
     * The list arrives later through dtiDeviceMessageCallback as cmd "1057", not through this
     * operate callback, so its onSuccess stays empty; onFail ends a pending delete and its loading
     * dialog.
     */
    private void queryTimerList(){

        if (!isExperience){

            if (App.getInstance().getCurrentDevice()!=null){

                String imei = App.getInstance().getCurrentDevice().getMac();
                DeviceManagerUtils.sendGprsHttpMessage(imei,"1057","24",new DTIOperateCallback() {
                    @Override
                    public void onSuccess(Object o, int i) {

                    }

                    @Override
                    public void onFail(Object o, int i, String s) {
                        // Also reached through a delete's onSuccess, so a failed re-query ends the
                        // pending delete and closes the dialog without a failure toast.
                        deletedId = -1;
                        cancelLoadingDialog();
                    }
                });

            }

        }

    }

    private void deleteTimer(String idStr){

        if (App.getInstance().getCurrentDevice() != null) {

            // Closed either in an onFail or by initTimeList once the deleted id is gone; onSuccess
            // alone does not close it.
            showLoadingDialog(getString(R.string.handing));

            String imei = App.getInstance().getCurrentDevice().getMac();
            DeviceManagerUtils.sendGprsHttpMessage(imei, "1057", "21" + idStr, new DTIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    // This does not end the delete by itself. The re-requested list lets
                    // initTimeList confirm the id is gone.
                    queryTimerList();
                }

                @Override
                public void onFail(Object o, int i, String s) {

                    // Clears the pending id so a later list is not read as confirming this failed
                    // delete.
                    deletedId = -1;


                    MyToast.show(TimerListActivity.this, R.string.delete_fail);

                    cancelLoadingDialog();
                }
            });

        }

    }

    /**
     * Reached through the view binder's click listeners on mTvBack and mTvRight. Adding is blocked
     * in experience mode.
     */
    @OnClick({R.id.mTvBack, R.id.mTvRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvRight:

                if (!isExperience){

                    setTime();

                }
                break;
        }
    }


    /**
     * Offers SetTimeActivity the slot ids 0 to 3 not used by shown timers. Example: shown ids 0
     * and 2 give [1, 3]. With four shown timers every slot is taken, and only a toast appears.
     */
    private void setTime() {
        //未使用的 id 传递到编辑页面
        ArrayList<Integer> idList = new ArrayList<>();
        //定时已经达到最大数量
        if (timer_list.size() > 3) {

            MyToast.show(context, getString(R.string.switch_timer_been_filled));

        } else {
            for (int i = 0; i < 4; i++) {
                idList.add(new Integer(i));
            }

            for (TimerBean tb : timer_list) {
                Integer integer = new Integer(tb.getId());
                if (idList.contains(integer)) {
                    // remove gets an Integer object, so it removes by value rather than by index:
                    // removing 2 from [0, 1, 2, 3] leaves [0, 1, 3].
                    idList.remove(integer);
                }
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("extras_key_ids", idList);
            ScreenSwitch.switchActivity(context, SetTimeActivity.class, bundle);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any device message delivered after this point skips the list update.
        isDestory = true;
        ButterKnife.unbind(context);

        if (!isExperience) {

            DeviceManager.unregisterDeviceMessageCallback(dtiDeviceMessageCallback);

        }
    }
}
