/*
 * Binds search results into list rows, filling a title, a category and a date view each time
 * BaseQuickAdapter calls convert for a row. The searchType given at construction decides how every
 * item is cast: 0 and 3 as News_list, 1 as XW_list and 2 as Wenzheng_item, so the data list must
 * hold only that type. Any other searchType leaves rows unbound. Titles go through
 * setHighlightedText, which colours the first occurrence of the current keyword; setKeyword
 * replaces that keyword for later binds.
 */
package cn.com.elrotor.mobile.xhnsearch.search;

import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.common.beans.xiangwen.XW_list;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.xhnsearch.R;
import cn.com.elrotor.mobile.xhnsearch.api.beans.Wenzheng_item;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SearchRvAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    private String keyword = "";
    private int searchType;

    /**
     * @param layoutResId      The layout resource id of each item.
     */
    public SearchRvAdapter(int layoutResId, List<Object> data, int mSearchType, String edtSearchKeyword) {
        super(layoutResId, data);
        searchType = mSearchType;
        keyword = edtSearchKeyword;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String title = "";
        String classCn = "";
        String dateNum = "";
        switch (searchType) {
            case 0:
            case 3:
                // An item of another type throws ClassCastException here. A null item passes the
                // cast but skips binding, leaving whatever the row's views already show.
                News_list newsList = (News_list) item;
                if (newsList != null) {
                    title = newsList.title;
                    classCn = newsList.ClassCn;
                    // Only news items format their publish time through DateUtil; the other two
                    // types show their date string as stored.
                    dateNum = DateUtil.getTimeAgo2Search(newsList.PublishTime);
                    setHighlightedText(helper.getView(R.id.search_list_title), title);
                    helper.setText(R.id.search_list_class_cn, classCn);
                    helper.setText(R.id.search_list_date, dateNum);
                }
                break;
            case 1:
                XW_list xwList = (XW_list) item;
                if (xwList != null) {
                    title = xwList.getTitle();
                    classCn = xwList.getClassCn();
                    dateNum = xwList.getDate();

                    setHighlightedText(helper.getView(R.id.search_list_title), title);
                    helper.setText(R.id.search_list_class_cn, classCn);
                    helper.setText(R.id.search_list_date, dateNum);
                }
                break;
            case 2:
                Wenzheng_item wzItem = (Wenzheng_item) item;
                if (wzItem != null) {
                    title = wzItem.getTitle();
                    // For this type the category column shows the item's type id string.
                    classCn = wzItem.getType_id();
                    dateNum = wzItem.getUpdate_time();
                    setHighlightedText(helper.getView(R.id.search_list_title), title);
                    helper.setText(R.id.search_list_class_cn, classCn);
                    helper.setText(R.id.search_list_date, dateNum);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their old highlight
     * until they are bound again.
     */
    public void setKeyword(String str) {
        keyword = str;
    }

    /*搜索结果关键词高亮功能*/
    private void setHighlightedText(TextView textView, String searchStr) {
        // An empty title leaves the view untouched, so a recycled row keeps its earlier title.
        if (!"".equals(searchStr) && textView != null) {
            // Matching is case-sensitive and colours only the first hit. An empty keyword gives
            // start 0 and end 0, so the red span is empty and the whole title shows grey.
            int start = searchStr.indexOf(keyword, 0);
            if (start >= 0) {
                // Example: title "abcabc" with keyword "bc" gives start 1 and end 3, so "a" and
                // "abc" are grey and "bc" is red.
                int end = start + keyword.length();
                Spanned htmlText = Html.fromHtml("<font color=\"#5a5a5a\">" + searchStr.substring(0, start) +
                        "</font><font color=\"#e70012\">" +
                        searchStr.substring(start, end) +
                        "</font><font color=\"#5a5a5a\">" +
                        searchStr.substring(end, searchStr.length()) + "</font>");
                textView.setText(htmlText);
            } else {
                textView.setText(searchStr);
                // The colour is set only on this branch; the matched branch gets its colours from
                // the font tags instead.
                textView.setTextColor(mContext.getResources().getColor(R.color.text_normal));
            }
        }
    }

}
