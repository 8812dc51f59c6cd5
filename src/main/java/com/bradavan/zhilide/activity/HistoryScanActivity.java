/*
 * Lists device history records page by page in a RecyclerView, with pull-to-refresh and load-more.
 * initData creates history_list and the adapter built on it, and initEvents configures the
 * SmartRefreshLayout and starts an automatic refresh. Refresh requests page 1 and load-more
 * requests currentPage + 1, both through getHistoryList. getHistoryList decides whether to replace
 * or append from the layout's current state, then calls finishRefresh to stop whichever animation
 * is running.
 */
package com.bradavan.zhilide.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradavan.lib.application.App;
import com.bradavan.lib.base.BaseActivity;
import com.bradavan.lib.result.HistoryListResult;
import com.bradavan.lib.rotrofit.ParamsHelper;
import com.bradavan.lib.tools.MyToast;
import com.bradavan.lib.tools.ScreenSwitch;
import com.bradavan.zhilide.R;
import com.bradavan.zhilide.adapter.HistoryScanAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class HistoryScanActivity extends BaseActivity {


    @Bind(R.id.mTvBack)
    TextView mTvBack;
    @Bind(R.id.mTvRight)
    TextView mTvRight;
    @Bind(R.id.mTvTitle)
    TextView mTvTitle;
    @Bind(R.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.mRvHistory)
    RecyclerView mRvHistory;
    private HistoryScanAdapter adapter;

    private HistoryScanActivity context;
    /**
     * getHistoryList mutates this list in place and then notifies the adapter that was constructed
     * with it.
     */
    private List<HistoryListResult.DataBean> history_list;
    /**
     * Last page merged into history_list. It is reset to 1 on a refresh and incremented only after
     * a successful load-more, so a failed load-more leaves it unchanged and the next attempt asks
     * for the same page again.
     */
    private int currentPage = 1;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.activity_history_scan_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(context);

    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.history_scan);
        mRvHistory.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRvHistory.setLayoutManager(layoutManager);
        history_list = new ArrayList<>();
        adapter = new HistoryScanAdapter(context, history_list);
        mRvHistory.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getHistoryList(int pageIndex) {
        // The request carries the user uid, the token, the current device's mac and the page
        // number as a string.
        Observable<HistoryListResult> historyListObservable = rollerSkatesService.getDeviceSwitchList(ParamsHelper.getDeviceSwitchList(
                userInformation.getUserUid(), userInformation.getUserToken(), App.getInstance().getCurrentDevice().getMac(), String.valueOf(pageIndex)));
        if (historyListObservable != null)
            historyListObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<HistoryListResult>() {
                @Override
                public void call(HistoryListResult result) {
                    if (result.getErrcode() == 0) {
                        // The layout state tells which gesture asked for this page. Refreshing
                        // replaces the list and sets currentPage to 1. Loading appends and
                        // advances currentPage, for example from 2 to 3 once page 3 arrives. If
                        // neither state is set, the data is dropped but the adapter is still
                        // notified.
                        if (mRefreshLayout.isRefreshing()) {
                            history_list.clear();
                            history_list.addAll(result.getData());
                            currentPage = 1;
                        } else if (mRefreshLayout.isLoading()) {
                            history_list.addAll(result.getData());
                            currentPage++;
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        MyToast.show(context, result.getErrmsg());
                    }
                    // Reached both on success and on a nonzero errcode, so the header or footer
                    // animation stops whatever the server answered.
                    finishRefresh();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Network or parse failures leave history_list and currentPage untouched. Only
                    // the animation is stopped.
                    MyToast.show(context, R.string.net_error);
                    finishRefresh();
                }
            });
    }

    @Override
    protected void initEvents() {
        // These are static fields on ClassicsHeader, so the localized texts apply to every
        // ClassicsHeader created after this point, not only the one made below.
        ClassicsHeader.REFRESH_HEADER_PULLDOWN = getString(R.string.drop_down_refreshed);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.release_immediately_refresh);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.refresh_complete);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.refresh_failed);
        ClassicsHeader.REFRESH_HEADER_LASTTIME = getString(R.string.last_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHistoryList(1);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getHistoryList(currentPage + 1);
            }
        });
        // Starts a refresh as the screen opens, which fires onRefresh and so loads page 1. Nothing
        // else here loads the first page on entry.
        mRefreshLayout.autoRefresh();
    }

    /**
     * Each state is checked on its own, so whichever of the refresh header or the load-more footer
     * is active gets closed.
     */
    public void finishRefresh() {
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mRefreshLayout.isLoading()) {
            mRefreshLayout.finishLoadmore();
        }
    }


    @OnClick(R.id.mTvBack)
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.mTvBack:
                ScreenSwitch.finish(context);
                break;

        }
    }
}
