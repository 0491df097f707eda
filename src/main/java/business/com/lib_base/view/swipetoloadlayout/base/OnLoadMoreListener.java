/*
 * Callback that the swipe layout calls when a load-more starts.
 */
package business.com.lib_base.view.swipetoloadlayout.base;

public interface OnLoadMoreListener {
    void onLoadMore();
}
