/*
 * Lists the users a device is shared with and lets each share be changed. onResume fetches the
 * list for the current device on an io thread. On the main thread it fills share_list, moves the
 * admin's entry out of it into mTvManager and refreshes the adapter. The adapter's callbacks can
 * open ShareTimeActivity with the days left, toggle a share's status and refetch, or delete a user
 * and drop its row. share_list is handed to ShareAdapter once, so it is changed in place and
 * followed by notifyDataSetChanged. now_time from the last fetch is reused to compute remaining
 * days.
 */
package com.bradavan.zhilide.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.dtcloud.DeviceManager;
import com.bradavan.dtcloud.push.DTIOperateCallback;
import com.bradavan.dtcloud.result.BaseResult;
import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.result.ShareUserListResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.ShareAdapter;
import com.bradavan.zhilide.utils.SpannableStringUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 分享的 activity (接口返回的列表中 管理员也作为成员占一项)
 * 管理员直接 添加到 TextView
 */

public class ShareActivity extends BaseActivity {

    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mTvManager)
    TextView mTvManager;
    @Bind(R.id.mRvShare)
    RecyclerView mRvShare;
    private ShareActivity context;
    private ShareAdapter adapter;
    private String phoneStr;
    /**
     * The single list instance the adapter reads; it is cleared and refilled rather than replaced
     * so the adapter keeps seeing the current rows.
     */
    private List<ShareUserListResult.DataBean> share_list;
    private String admin_id;
    /**
     * Server time in seconds from the last successful fetch; it stays null until then, and the
     * share-time click parses it.
     */
    private String now_time=null;
    /**
     * Holds only the latest list request so onDestroy can cancel it; the delete and status
     * requests are not kept.
     */
    private Subscription subscription;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_share_layout;
    }

    @Override
    protected void initView() {
        // Binding fills the @Bind fields that initData and the callbacks read, so it has to run
        // before them.
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {

        mTvTitle.setText(R.string.share_device);
        mRvShare.setHasFixedSize(true);  // 使recyclerView保持固定的大小
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvShare.setLayoutManager(layoutManager);
        share_list = new ArrayList<>();  // 存放的DataBean数据
        // The adapter is given this same list object, which is why every later update mutates
        // share_list instead of assigning a new one.
        adapter = new ShareAdapter(context, share_list); // 存放的要显示的数据
        mRvShare.setAdapter(adapter);
    }

    // 在onresume里面请求网络 获取数据  网络统一返回 数据  adapter --> notifyDataSetChanged
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here refreshes the list each time the screen comes back, for example after
        // ShareMemberActivity or ShareTimeActivity closes.
        getShareUserList();
    }

    //获取分享用户的列表
    private void getShareUserList() {

        // The request carries the user's uid and token plus the current device's device_id.
        Observable<ShareUserListResult> shareListObservable = rollerSkatesService.getDeviceBindUser(ParamsHelper.getBindUserList(userInformation.getUserUid(),
                userInformation.getUserToken(), App.getInstance().getCurrentDevice().getDevice_id()));  // device_id

        // A null observable means no request is made and the list stays as it was.
        if (shareListObservable != null) {
            // subscribeOn runs the network call on the io scheduler and observeOn delivers the
            // result on the main thread, where views and the adapter may be touched.
            subscription = shareListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ShareUserListResult>() {
                        @Override
                        public void call(ShareUserListResult result) {

                            // Only errcode 0 updates state; any other code just shows the server's
                            // errmsg and leaves the old list, time and admin in place.
                            if (result.getErrcode() == 0) {
                                now_time = result.getNow_time();
                                admin_id = result.getAdmin_uid();
                                // The adapter gets admin_id before the refresh so rows are drawn
                                // against the current admin.
                                adapter.setAdmin_id(admin_id);
                                share_list.clear();
                                share_list.addAll(result.getData());             //共享列表

                                // The server lists the admin as a member too, so the matching
                                // entry's username goes into mTvManager and the entry is dropped
                                // from the rows. For example, uids [a, b, c] with admin b leave
                                // rows [a, c] and show b's name above them.
                                for(int i=0; i<share_list.size();i++){

                                    if (share_list.get(i).getUid().equals(admin_id)){     //这里也用到了admin_id
                                        mTvManager.setText(share_list.get(i).getUsername());
                                        share_list.remove(i);
                                    }
                                }

                                adapter.setNowTime(now_time);
                                adapter.notifyDataSetChanged();
                            } else
                                MyToast.show(context, result.getErrmsg());
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            // Any error from the request keeps the current list and shows a
                            // generic network message.
                            MyToast.show(context, R.string.net_error);

                        }
                    });
        }

    }


    @Override
    protected void initEvents() {

        // These callbacks receive adapter positions, which index share_list directly because the
        // admin entry was taken out of it.
        adapter.setOnShareTimeClickLister(new ShareAdapter.OnShareTimeClickLister() {
            @Override
            public void onShareTimeClick(int position) {

                String dataId = share_list.get(position).getId();
                String strExpire = share_list.get(position).getExpire();
                int remainDay = 0;

                // expire and now_time arrive as seconds and are scaled to milliseconds; for
                // example, an expire of "90" becomes 90000.
                long expire = Long.parseLong(strExpire) * 1000;
                long stime = Long.parseLong(now_time) * 1000;
                // 获取剩余的分享时间
                 if (expire > 0)
                     remainDay = SpannableStringUtils.calcRemainDay(getApplicationContext(), stime, expire);

                // The share's id and remaining days travel to ShareTimeActivity under these two
                // keys.
                Bundle bundle = new Bundle();
                bundle.putString("extras_key_data_id", dataId);
                bundle.putInt("extras_key_remain_day", remainDay);
                ScreenSwitch.switchActivity(context,ShareTimeActivity.class, bundle);
            }

            @Override
            public void onShareAcceptClick(int position,boolean accept) {

                // Toggling accept goes straight to the server; the list is refetched when it
                // answers.
                changeBindStatus(position,accept);
            }

            @Override
            public void delete(final int position) {

                // Deletes through DeviceManager by device id and the row's uid, unlike
                // deleteBindUser, which goes through rollerSkatesService.
                String deviceId = App.getInstance().getCurrentDevice().getDevice_id();
                String uid = share_list.get(position).getUid();
                DeviceManager.deleteDeviceUsers(deviceId, uid, new DTIOperateCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult baseResult, int i) {
                        MyToast.show(context, R.string.delete_succ);
                        // On success the row is dropped locally instead of refetching the whole
                        // list.
                        share_list.remove(share_list.get(position));
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Object o, int i, String s) {
                        MyToast.show(context, R.string.delete_fail);
                    }
                });
            }
        });

    }


    @OnClick({R.id.mTvBack, R.id.mTvAddMember})
    public void onViewClicked(View view) {
        // Only the ids listed in @OnClick reach this switch; any other id matches no case and does
        // nothing.
        switch (view.getId()) {

            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;

            case R.id.mTvAddMember:
                // No extras are passed; a newly added member appears here when onResume refetches
                // after returning.
                ScreenSwitch.switchActivity(context, ShareMemberActivity.class, null);
                break;
        }
    }


    /**
     * Shows a centered, wrap-content confirm dialog titled cancel_share. Confirming dismisses it
     * and deletes the user at postion, while cancelling only dismisses. The dialog is returned so
     * a caller can keep or dismiss it.
     */
    public Dialog showShareDeviceDialog(final int postion) {
        final Dialog dialog = new Dialog(context, R.style.no_title);

        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        // Clearing the decor padding lets the inflated layout reach the window's edges.
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        // Inflated with no parent, so the root's layout params in the XML are not applied and the
        // window's wrap-content size governs.
        View view = LayoutInflater.from(context).inflate(R.layout.close_device_dialog, null);

        TextView  mTvCancel = (TextView) view.findViewById(R.id.mTvCancel);
        TextView  mTvConfirm = (TextView) view.findViewById(R.id.mTvConfirm);
        TextView  mTvTitle = (TextView) view.findViewById(R.id.mTvTitle);

        mTvTitle.setText(R.string.cancel_share);

        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the request starts, so it is gone whatever the
                // reply.
                deleteBindUser(postion);
            }
        });

        dialog.setContentView(view);

        dialog.show();

        return dialog;
    }

    /**
     * Sends the row's uid with the user's credentials and device_id, and shows the server's errmsg
     * on any reply. The row at position is removed only when errcode is 0.
     */
    private void deleteBindUser(final int position) {

        Observable<com.bradavan.lib.result.BaseResult> deleteObservable = rollerSkatesService.deleteDeviceBindUser(ParamsHelper.deleteShareParams(userInformation.getUserUid(),
                userInformation.getUserToken(), App.getInstance().getCurrentDevice().getDevice_id(), share_list.get(position).getUid()));
        if (deleteObservable != null) {
            deleteObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<com.bradavan.lib.result.BaseResult>() {
                        @Override
                        public void call(com.bradavan.lib.result.BaseResult result) {
                            MyToast.show(context, result.errmsg);
                            if (result.errcode==0){

                                share_list.remove(position);
                                adapter.notifyDataSetChanged();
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

    private void changeBindStatus(final int position,boolean check) {
        // The server takes the accept state as the string "1" or "0".
        String status = check ?"1":"0";
        Observable<com.bradavan.lib.result.BaseResult> observable = rollerSkatesService.changeBindStatus(ParamsHelper.changeBindStatus(userInformation.getUserUid(),
                userInformation.getUserToken(), App.getInstance().getCurrentDevice().getDevice_id(),share_list.get(position).getId(),status));
        if (observable!=null){
            observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Action1<com.bradavan.lib.result.BaseResult>() {
                        @Override
                        public void call(com.bradavan.lib.result.BaseResult result) {
                            // The reply body is not checked; the list is fetched anew so the shown
                            // state follows whatever the server now holds.
                            getShareUserList();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            MyToast.show(context, R.string.net_error);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // A list request still in flight must not reach this screen once it is gone.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
