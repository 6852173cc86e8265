/*
 * Serializable holder for one grid cell: function id, name, icon, url and badge count.
 */
package cn.com.elrotor.mobile.xiangwen.home.views.gridviewpager.gridview;

import java.io.Serializable;

public class GridViewPagerItemViewModel implements Serializable {
    public int functionId;
    public String name;
    public String icon;
    public String url;
    public int badge;
}
