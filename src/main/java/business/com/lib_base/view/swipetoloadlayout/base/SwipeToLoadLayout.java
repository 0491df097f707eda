/*
 * Wraps the child with id swipe_target, moves it up and down with touch drags, and shows a text
 * strip above and below it. The two touch handlers decide the drag direction through
 * startDragIfPulled and pass half the finger distance to applyOffset. On release, release picks
 * refresh, load-more or a snap back. setRefreshing and setLoadingMore own the busy flags that
 * every path checks, and while either flag is set, touches are neither intercepted nor handled. A
 * RecyclerView target also starts load-more by itself when it is scrolled down to its end.
 */
package business.com.lib_base.view.swipetoloadlayout.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import quataza.app.com.R;

/**
 * 下拉刷新、上拉加载更多的容器，包着 id 为 swipe_target 的列表。
 * 列表在顶部时下拉超过提示条高度松手即刷新；在底部时上拉超过提示条高度松手，或列表滑到底，即加载更多。
 * 数据回来后由页面调 setRefreshing(false) / setLoadingMore(false) 收起
 */
public class SwipeToLoadLayout extends FrameLayout {
    /**
     * Share of finger travel that becomes offset: a 300 px pull moves the list 150 px.
     */
    private static final float DRAG_RATE = 0.5f;

    /**
     * System distance a finger must move before the gesture counts as a drag rather than a tap.
     */
    private final int touchSlop;
    /**
     * 64 dp rounded to pixels; at density 2.0 this is (int)(128 + 0.5) = 128 px. It is both the
     * height of each strip and the offset a drag must reach to trigger.
     */
    private final int triggerOffset;
    private View target;
    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set once a move past touchSlop starts a drag at an edge of the list; onInterceptTouchEvent
     * returns it to take the gesture away from the list.
     */
    private boolean dragging;
    /** 1 下拉，-1 上拉 */
    private int dragDirection;
    /**
     * Y of the last down event. Every move is measured from here, so the slop distance is included
     * in the first offset.
     */
    private float downY;
    /**
     * Current translation of the list in px: positive shows the header, negative shows the footer.
     */
    private int offset;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (64 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs only after XML inflation, and a missing target fails at once. A layout built
        // in code never reaches this, so target stays null, which is why the touch handlers check
        // it.
        target = findViewById(R.id.swipe_target);
        if (target == null) {
            throw new IllegalStateException("SwipeToLoadLayout needs a child with the id swipe_target");
        }
        // Added after the target, so both strips draw on top of it. Each is triggerOffset tall and
        // pinned to the top or bottom edge.
        header = addIndicator(Gravity.TOP);
        footer = addIndicator(Gravity.BOTTOM);
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 with no room left below means the list was scrolled to its end, so
                    // load-more starts without a pull. setLoadingMore ignores the call while busy
                    // or when no listener is set.
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        setLoadingMore(true);
                    }
                }
            });
        }
        // Must come after both strips exist, since applyOffset moves and labels them. At 0 they
        // sit just outside the list's top and bottom edges.
        applyOffset(0);
    }

    private TextView addIndicator(int gravity) {
        TextView indicator = new TextView(getContext());
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextColor(Color.GRAY);
        indicator.setTextSize(14);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, triggerOffset, gravity));
        return indicator;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * true：显示刷新中并回调 onRefresh（正在刷新或加载时不重复）；false：收起
     */
    public void setRefreshing(boolean refresh) {
        if (refresh) {
            // Repeated calls while any load runs are ignored, so onRefresh fires at most once per
            // busy period.
            if (refreshing || loadingMore) {
                return;
            }
            refreshing = true;
            // Holds the list open by exactly triggerOffset so the header stays fully in view.
            applyOffset(triggerOffset);
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            refreshing = false;
            // The list snaps back only when load-more is not also holding it open.
            if (!loadingMore) {
                applyOffset(0);
            }
        }
    }

    /**
     * true：显示加载中并回调 onLoadMore（正在刷新或加载时不重复）；false：收起
     */
    public void setLoadingMore(boolean loadMore) {
        if (loadMore) {
            // Without a load-more listener nothing starts, so the footer is never held open.
            if (refreshing || loadingMore || loadMoreListener == null) {
                return;
            }
            loadingMore = true;
            applyOffset(-triggerOffset);
            loadMoreListener.onLoadMore();
        } else {
            loadingMore = false;
            if (!refreshing) {
                applyOffset(0);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy, the gesture is left to the list, so a second pull cannot start.
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Each new gesture starts undecided.
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Once true, the rest of this gesture goes to onTouchEvent instead of the list.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (target == null || refreshing || loadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 列表没接住按下（如空列表）时也要收到后续的移动
                downY = ev.getY();
                // Returning true claims the gesture so the following moves arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragging || startDragIfPulled(dy)) {
                    // Example: downY 100 and finger at 400 gives dy 300 and moved 150. The clamp
                    // keeps the offset on the side the drag started, so a downward drag pulled
                    // back above its start stays at 0 instead of showing the footer.
                    int moved = (int) (dy * DRAG_RATE);
                    applyOffset(dragDirection > 0 ? Math.max(0, moved) : Math.min(0, moved));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a drag has nothing to settle.
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean startDragIfPulled(float dy) {
        // A downward pull counts only at the top of the list and with a refresh listener, and an
        // upward pull only at the bottom with a load-more listener. If neither matches, dragging
        // keeps its earlier value.
        if (dy > touchSlop && refreshListener != null && !target.canScrollVertically(-1)) {
            dragging = true;
            dragDirection = 1;
        } else if (dy < -touchSlop && loadMoreListener != null && !target.canScrollVertically(1)) {
            dragging = true;
            dragDirection = -1;
        }
        return dragging;
    }

    private void release() {
        // With triggerOffset 128, a release at 150 refreshes, at -130 loads more, and at 100
        // springs back to 0.
        if (offset >= triggerOffset) {
            setRefreshing(true);
        } else if (offset <= -triggerOffset) {
            setLoadingMore(true);
        } else {
            applyOffset(0);
        }
    }

    private void applyOffset(int value) {
        offset = value;
        target.setTranslationY(value);
        // The header sits one strip height above the list and the footer one below, so at offset
        // triggerOffset the header is exactly in view.
        header.setTranslationY(value - triggerOffset);
        footer.setTranslationY(value + triggerOffset);
        // A busy flag decides the label first. Otherwise the label says whether letting go now
        // would trigger.
        if (refreshing) {
            header.setText("正在刷新...");
        } else {
            header.setText(value >= triggerOffset ? "释放立即刷新" : "下拉刷新");
        }
        if (loadingMore) {
            footer.setText("正在加载...");
        } else {
            footer.setText(value <= -triggerOffset ? "释放加载更多" : "上拉加载更多");
        }
    }
}
