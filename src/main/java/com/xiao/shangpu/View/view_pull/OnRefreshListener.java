/*
 * A single no-argument callback for refresh events.
 */
package com.xiao.shangpu.View.view_pull;

public interface OnRefreshListener {


    void onRefresh();
}
