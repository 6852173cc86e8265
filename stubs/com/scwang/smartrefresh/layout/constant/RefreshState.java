// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project.
package com.scwang.smartrefresh.layout.constant;

/** The states this stand-in goes through: idle, refreshing (header), loading more (footer). */
public enum RefreshState {
    None, Refreshing, Loading
}
