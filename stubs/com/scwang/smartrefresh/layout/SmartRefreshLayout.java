// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written for this project.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more container. The first content child (from XML or addView) is put
 * inside an androidx SwipeRefreshLayout, which does the pull-down gesture and spinner; a header
 * (optional, e.g. ClassicsHeader) sits above it while refreshing and a "正在加载..." footer below it
 * while loading more. Load more starts when the content's RecyclerView is scrolled down to its end,
 * or through autoLoadMore(). Views added after the content lie over it (FrameLayout).
 *
 * It does not extend SwipeRefreshLayout on purpose: SwipeRefreshLayout's own
 * setOnRefreshListener overload would make Kotlin lambdas ambiguous.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final LinearLayout column;
    private final SwipeRefreshLayout swipe;
    private final TextView footer;
    private RefreshHeader header;
    private View content;
    private RecyclerView scrollTarget;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private RefreshState state = RefreshState.None;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Load more starts only when a downward scroll leaves this RecyclerView unable to
            // scroll further. The library also loads more on a pull-up gesture at the bottom and
            // can watch other scrolling views; this stub does neither.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);

        swipe = new SwipeRefreshLayout(context);
        // The pull gesture and spinner come from SwipeRefreshLayout. The header therefore never
        // follows the finger, unlike the library, which drags the header itself while pulling.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The user pulled down.
                if (state == RefreshState.None && enableRefresh) {
                    startRefresh();
                } else {
                    swipe.setRefreshing(state == RefreshState.Refreshing);
                }
            }
        });
        column.addView(swipe, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        footer = new TextView(context);
        // The footer is a fixed line of text, whereas the library shows a RefreshFooter view with
        // its own states.
        footer.setText("正在加载...");
        footer.setTextColor(Color.parseColor("#666666"));
        footer.setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footer.setPadding(pad, pad, pad, pad);
        footer.setVisibility(GONE);
        column.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        super.addView(column, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** XML children and views added in code arrive here: a header, then the content, then overlays. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RefreshHeader) {
            setRefreshHeader((RefreshHeader) child);
        } else if (content == null) {
            content = child;
            swipe.addView(child, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            hookScrollTarget();
        } else {
            super.addView(child, index, params);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        hookScrollTarget();
    }

    private void hookScrollTarget() {
        if (scrollTarget != null || content == null) {
            return;
        }
        scrollTarget = findRecyclerView(content);
        if (scrollTarget != null) {
            scrollTarget.addOnScrollListener(scrollListener);
        }
    }

    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        state = newState;
        swipe.setRefreshing(newState == RefreshState.Refreshing);
        footer.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        if (header != null) {
            header.getView().setVisibility(newState == RefreshState.Refreshing ? VISIBLE : GONE);
            if (old != newState) {
                // Only None, Refreshing and Loading ever reach the header here. The library also
                // passes intermediate states such as PullDownToRefresh, ReleaseToRefresh and
                // RefreshFinish.
                header.onStateChanged(this, old, newState);
            }
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** As in the library, setting a load-more listener turns load more on unless setEnableLoadMore was called. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore && listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            column.removeView(header.getView());
        }
        header = newHeader;
        if (newHeader != null) {
            View view = newHeader.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setVisibility(state == RefreshState.Refreshing ? VISIBLE : GONE);
            column.addView(view, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        swipe.setEnabled(enabled);
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            // The header disappears at once. The library instead animates it closed after
            // finishRefresh().
            setState(RefreshState.None);
        } else {
            swipe.setRefreshing(false);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    /** Ends loading more after {@code delayed} milliseconds (at once for 0). */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    setState(RefreshState.None);
                }
            }
        };
        if (delayed <= 0) {
            finish.run();
        } else {
            postDelayed(finish, delayed);
        }
        return this;
    }

    /** Shows the refreshing state and calls the refresh listener; false when busy or disabled. */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        // The refresh listener runs before autoRefresh() returns, and autoLoadMore() likewise
        // calls its listener at once. The library first animates the header or footer open and
        // calls the listener afterwards.
        startRefresh();
        return true;
    }

    /** Shows the loading footer and calls the load-more listener; false when busy, disabled or without listener. */
    @Override
    public boolean autoLoadMore() {
        if (state != RefreshState.None || !enableLoadMore || loadMoreListener == null) {
            return false;
        }
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }
}
