/*
 * Lists the users the current device is shared with, shows the admin separately, and lets the user
 * revoke a share. getLayoutId stores the activity in context, which initView and initData then
 * use; initData builds the list and adapter, which initEvents needs. Each onResume refetches the
 * list. Requests run on the io scheduler, and results come back on the main thread. share_list is
 * one list instance owned here and shown by the adapter. Every change is made in place and
 * followed by notifyDataSetChanged.
 */
package com.bradavan.zhilide.activity;

import android.app.Dialog;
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

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.result.BaseResult;
import com.bradavan.lib.result.ShareUserListResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.ShareSwitchAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareSwitchActivity extends BaseActivity {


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
    @Bind(R.id.mTvTip)
    TextView mTvTip;
    /**
     * Set in getLayoutId and used as the Context for binding, the adapter, dialogs and toasts.
     */
    private ShareSwitchActivity context;
    /**
     * The adapter holds this same instance, so it is only cleared or edited, never reassigned
     * after initData.
     */
    private List<ShareUserListResult.DataBean> share_list;
    private ShareSwitchAdapter adapter;
    private String phoneStr;
    /**
     * Uid of the admin from the last successful fetch; it is compared against each entry's uid to
     * pick out the admin row.
     */
    private String admin_id;

    @Override
    protected int getLayoutId() {
        // initView and initData both read context, so it has to be assigned before either of them
        // runs.
        context = this;
        return R.layout.activity_share_switch_layout;
    }

    @Override
    protected void initView() {
        // Fills the @Bind fields; initData dereferences mTvTitle and mRvShare, so this must run
        // first.
        ButterKnife.bind(context);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.share);
        // use a linear layout manager
        mRvShare.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvShare.setLayoutManager(layoutManager);


        // Starts empty; rows appear only after the first successful response in getShareUserList.
        share_list = new ArrayList<>();
        adapter = new ShareSwitchAdapter(context, share_list);
        mRvShare.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so members added on the add-member screen show up on return.
        getShareUserList();
    }

    private void getShareUserList() {
        Observable<ShareUserListResult> shareListObservable = rollerSkatesService.getDeviceBindUser(ParamsHelper.getBindUserList(userInformation.getUserUid(), userInformation.getUserToken(), App.getInstance().getCurrentDevice().getDevice_id()));
        // If the service yields no observable, nothing is requested and the current rows stay as
        // they are.
        if (shareListObservable != null) {
            // subscribeOn moves the request off the main thread, and observeOn delivers both
            // callbacks on the main thread so they can touch views.
            shareListObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<ShareUserListResult>() {
                        @Override
                        public void call(ShareUserListResult result) {

                            // Only errcode 0 replaces the list; any other code just toasts the
                            // server message and leaves the rows unchanged.
                            if (result.getErrcode() == 0) {
                                admin_id = result.getAdmin_uid();
                                // Clear plus addAll swaps the contents while keeping the instance
                                // the adapter holds.
                                share_list.clear();
                                share_list.addAll(result.getData());
                                // The admin entry goes to the mTvManager label instead of the
                                // list, so the adapter's rows are meant to be the other members.
                                for (int i = 0; i < share_list.size(); i++) {
                                    if (share_list.get(i).getUid().equals(admin_id)) {
                                        mTvManager.setText(share_list.get(i).getUsername());
                                        adapter.setAdmin_id(share_list.get(i).getUsername());
                                        share_list.remove(i);
                                    }
                                }
                                // The tip shows when no members remain. INVISIBLE still keeps its
                                // layout space.
                                if (share_list.size() > 0) {
                                    mTvTip.setVisibility(View.INVISIBLE);
                                } else {
                                    mTvTip.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                MyToast.show(context, result.getErrmsg());
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any failure in the request, including a parse error, shows only the
                            // generic network error.
                            MyToast.show(context, R.string.net_error);

                        }
                    });
        }
    }

    @Override
    protected void initEvents() {
        // The adapter reports the row's position, which indexes share_list directly because both
        // use the same list.
        adapter.setOnCancelClickLister(new ShareSwitchAdapter.OnCancelClickLister() {
            @Override
            public void onCancelClick(int position) {
                showShareDeviceDialog(position);
            }
        });
    }

    /**
     * Builds a centered, content-sized confirmation dialog each time it is called. Only the
     * confirm button triggers the deletion for the given position, and the dialog is returned as
     * well as shown.
     */
    public Dialog showShareDeviceDialog(final int postion) {
        final Dialog dialog = new Dialog(context, R.style.no_title);
        Window win = dialog.getWindow();
        win.setWindowAnimations(R.style.dialog_menu_animstyle);
        win.setGravity(Gravity.CENTER);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        View view = LayoutInflater.from(context).inflate(R.layout.close_device_dialog, null);
        final TextView mTvCancel = (TextView) view.findViewById(R.id.mTvCancel);
        final TextView mTvConfirm = (TextView) view.findViewById(R.id.mTvConfirm);
        final TextView mTvTitle = (TextView) view.findViewById(R.id.mTvTitle);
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
                // Dismiss happens before the request, so the dialog closes even if the deletion
                // later fails.
                dialog.dismiss();
                deleteBindUser(postion);
            }
        });
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    private void deleteBindUser(final int position) {
        // The uid is read from share_list when confirm is tapped, so the position must still match
        // the list at that moment.
        Observable<BaseResult> deleteObservable = rollerSkatesService.deleteDeviceBindUser(ParamsHelper.deleteShareParams(userInformation.getUserUid(), userInformation.getUserToken(), App.getInstance().getCurrentDevice().getDevice_id(), share_list.get(position).getUid()));
        if (deleteObservable != null) {
            deleteObservable
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<BaseResult>() {
                        @Override
                        public void call(BaseResult result) {
                            // The server message is shown for both success and failure codes.
                            MyToast.show(context, result.errmsg);
                            if (result.errcode == 0) {
                                // On success the row at position is removed locally without
                                // refetching. For example, with 3 members, removing position 1
                                // leaves 2 and the tip stays hidden, while removing the last one
                                // shows the tip.
                                share_list.remove(position);
                                if (share_list.size() == 0) {
                                    mTvTip.setVisibility(View.VISIBLE);
                                }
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

    /**
     * Back closes this screen. Add-member opens AddShareMemberActivity with no extras, and
     * onResume reloads the list on return.
     */
    @OnClick({R.id.mTvBack, R.id.mTvAddMember})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;
            case R.id.mTvAddMember:
                ScreenSwitch.switchActivity(context, AddShareMemberActivity.class, null);
                break;
        }
    }
}
