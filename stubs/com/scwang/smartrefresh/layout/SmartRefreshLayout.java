// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout: pull-down refresh (SwipeRefreshLayout) and load-more when its RecyclerView is scrolled to the end.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // SwipeRefreshLayout.OnRefreshListener hides the imported name inside this class
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean loading;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // a pull-down has set refreshing before this runs
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) {
                    refreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading && !isRefreshing()
                                && loadmoreListener != null) {
                            loading = true;
                            loadmoreListener.onLoadmore(SmartRefreshLayout.this);
                        }
                    }
                });
            }
        }
    }

    /** The spinner of SwipeRefreshLayout stands for the header. */
    public void setRefreshHeader(ClassicsHeader header) {
    }

    /** Nothing is drawn while loading more. */
    public void setRefreshFooter(ClassicsFooter footer) {
    }

    public void setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    /** Shows the spinner, then starts a refresh. */
    public void autoRefresh() {
        // This stub calls onRefresh at once on the calling thread, unlike SmartRefreshLayout,
        // which first animates the header down and calls the listener when it reaches the
        // refreshing state.
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadmore() {
        // Here only the flag is cleared; the library's finishLoadmore also closes a shown footer.
        loading = false;
    }
}
