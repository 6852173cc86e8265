// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Called when a refresh starts (pull down or autoRefresh()). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
