package cn.com.elrotor.mobile.base.tips;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xiangwen.R;

/**
 * Shows a loading view, an empty view or an error view over a target view (a list, a refresh
 * layout, a web view).
 * <p>
 * The tips live in an overlay that covers exactly the target's area:
 * <ul>
 * <li>target inside a RelativeLayout: the overlay is a sibling aligned to the target's four
 * edges (a target without an id gets a generated one);</li>
 * <li>target inside a FrameLayout (not a scroll view): the overlay is a sibling with a copy of
 * the target's layout params;</li>
 * <li>any other parent (LinearLayout, ...): the target is wrapped, in place and with its layout
 * params, in a FrameLayout that holds the target and the overlay.</li>
 * </ul>
 * The target keeps its id, so findViewById still finds it. It must already be in a layout when
 * the helper is made, and should not be the only child of a ScrollView or a SwipeRefreshLayout.
 */
public class DefaultTipsHelper {

    /** The error view's retry (and, when enabled, a tap on the empty view) asks for a reload. */
    public interface RefreshListener {
        void callRefresh();
    }

    /** A tap on the empty view. */
    public interface NoDataListener {
        void noDataOnClick();
    }

    private final Context context;
    private final View target;
    private final FrameLayout overlay;
    private final View loadingView;
    private final View emptyView;
    private final ImageView emptyImage;
    private final View errorView;
    private final TextView errorMessage;
    private final RefreshListener refreshListener;
    private final NoDataListener noDataListener;
    private final boolean noDataClickRefresh;

    /**
     * @param target             the view the tips cover; must have a parent already
     * @param noDataResId        the picture of the empty view (0 keeps the default one)
     * @param refreshListener    called by the error view's retry; may be null
     * @param noDataListener     called by a tap on the empty view; may be null
     * @param noDataClickRefresh when there is no noDataListener, a tap on the empty view reloads
     *                           through refreshListener
     */
    public DefaultTipsHelper(View target, int noDataResId, RefreshListener refreshListener,
                             NoDataListener noDataListener, boolean noDataClickRefresh) {
        if (target == null) {
            throw new IllegalArgumentException("DefaultTipsHelper: the target view is null");
        }
        this.context = target.getContext();
        this.target = target;
        this.refreshListener = refreshListener;
        this.noDataListener = noDataListener;
        this.noDataClickRefresh = noDataClickRefresh;

        overlay = new FrameLayout(context);
        overlay.setId(R.id.base_tips_overlay);
        overlay.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.base_tips_loading, overlay, false);
        emptyView = inflater.inflate(R.layout.base_tips_empty, overlay, false);
        errorView = inflater.inflate(R.layout.base_tips_error, overlay, false);
        overlay.addView(loadingView);
        overlay.addView(emptyView);
        overlay.addView(errorView);
        hideAll();

        emptyImage = emptyView.findViewById(R.id.base_tips_empty_image);
        setNoDataResId(noDataResId);
        emptyView.setOnClickListener(v -> onNoDataClick());

        errorMessage = errorView.findViewById(R.id.base_tips_error_message);
        View.OnClickListener retry = v -> retry();
        errorView.setOnClickListener(retry);
        errorView.findViewById(R.id.base_tips_retry).setOnClickListener(retry);

        attach();
    }

    public DefaultTipsHelper(View target, RefreshListener refreshListener) {
        this(target, 0, refreshListener, null, false);
    }

    private void attach() {
        ViewParent p = target.getParent();
        if (!(p instanceof ViewGroup)) {
            throw new IllegalStateException(
                    "DefaultTipsHelper: the target view must be in a layout (have a parent) before initTips");
        }
        ViewGroup parent = (ViewGroup) p;
        int index = parent.indexOfChild(target);
        if (parent instanceof RelativeLayout) {
            if (target.getId() == View.NO_ID) {
                target.setId(View.generateViewId());
            }
            int id = target.getId();
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_TOP, id);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, id);
            lp.addRule(RelativeLayout.ALIGN_LEFT, id);
            lp.addRule(RelativeLayout.ALIGN_RIGHT, id);
            parent.addView(overlay, index + 1, lp);
        } else if (parent instanceof FrameLayout && !isSingleChildContainer(parent)) {
            ViewGroup.LayoutParams source = target.getLayoutParams();
            FrameLayout.LayoutParams lp = source instanceof FrameLayout.LayoutParams
                    ? new FrameLayout.LayoutParams((FrameLayout.LayoutParams) source)
                    : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(overlay, index + 1, lp);
        } else {
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            FrameLayout wrapper = new FrameLayout(context);
            wrapper.setId(R.id.base_tips_wrapper);
            parent.removeViewAt(index);
            wrapper.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(overlay, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (lp != null) {
                parent.addView(wrapper, index, lp);
            } else {
                parent.addView(wrapper, index);
            }
        }
    }

    private static boolean isSingleChildContainer(ViewGroup parent) {
        return parent instanceof ScrollView || parent instanceof HorizontalScrollView
                || parent.getClass().getName().endsWith("NestedScrollView");
    }

    private void hideAll() {
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    private void show(View tip) {
        hideAll();
        tip.setVisibility(View.VISIBLE);
        // keep the overlay above a raised target (a CardView, a view with elevation)
        overlay.setTranslationZ(target.getElevation() + target.getTranslationZ());
        overlay.setVisibility(View.VISIBLE);
    }

    /** Sets the picture of the empty view; 0 keeps the default picture. */
    public void setNoDataResId(int resId) {
        emptyImage.setImageResource(resId != 0 ? resId : R.drawable.base_tips_no_data);
    }

    /**
     * Shows the loading view.
     *
     * @param cover true: an opaque view hides the target while loading (first load); false: a
     *              spinner over the target, which stays visible and touchable
     */
    public void showLoading(boolean cover) {
        loadingView.setBackgroundColor(cover
                ? context.getResources().getColor(R.color.base_tips_background, context.getTheme())
                : Color.TRANSPARENT);
        loadingView.setClickable(cover);
        show(loadingView);
    }

    /** Hides the loading view only (the empty or error view, if shown, stays). */
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if (emptyView.getVisibility() != View.VISIBLE && errorView.getVisibility() != View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a failure.
     *
     * @param cover   true: the error view (加载失败，点击重试 + retry button) covers the target;
     *                false: the target keeps its content and the message is a toast
     * @param message the failure text (shown under the main line, or as the toast); may be empty
     */
    public void showError(boolean cover, String message) {
        if (cover) {
            if (TextUtils.isEmpty(message)) {
                errorMessage.setVisibility(View.GONE);
            } else {
                errorMessage.setText(message);
                errorMessage.setVisibility(View.VISIBLE);
            }
            show(errorView);
        } else {
            hideLoading();
            MyToast.show(context, TextUtils.isEmpty(message)
                    ? context.getString(R.string.base_tips_error) : message);
        }
    }

    /** Shows the empty view (picture + 暂无数据). */
    public void showNoData() {
        show(emptyView);
    }

    /** Hides every tip: the target shows its content. */
    public void showSuccess() {
        hideAll();
        overlay.setVisibility(View.GONE);
    }

    private void retry() {
        if (refreshListener != null) {
            showLoading(true);
            refreshListener.callRefresh();
        }
    }

    private void onNoDataClick() {
        if (noDataListener != null) {
            noDataListener.noDataOnClick();
        } else if (noDataClickRefresh && refreshListener != null) {
            showLoading(true);
            refreshListener.callRefresh();
        }
    }

    public View getTarget() {
        return target;
    }

    /** The overlay holding the three tips views (id base_tips_overlay). */
    public View getTipsView() {
        return overlay;
    }

    public boolean isLoadingShown() {
        return overlay.getVisibility() == View.VISIBLE && loadingView.getVisibility() == View.VISIBLE;
    }

    public boolean isNoDataShown() {
        return overlay.getVisibility() == View.VISIBLE && emptyView.getVisibility() == View.VISIBLE;
    }

    public boolean isErrorShown() {
        return overlay.getVisibility() == View.VISIBLE && errorView.getVisibility() == View.VISIBLE;
    }
}
