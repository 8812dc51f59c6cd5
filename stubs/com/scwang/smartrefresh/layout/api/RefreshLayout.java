// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout): the layout type that the refresh and load-more callbacks get.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
