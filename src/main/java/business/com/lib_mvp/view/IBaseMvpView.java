/*
 * Callbacks every page implements so BaseMvpPresenter can report to it. hideLoading runs for every
 * reply or failure that reaches an attached view, before the result or error is handled.
 */
package business.com.lib_mvp.view;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;

/**
 * 所有 MVP 视图的公共回调
 */
public interface IBaseMvpView {
    void showLoading();

    void showLoading(String msg);

    void showLoading(String msg, int progress);

    void hideLoading();

    void showMsg(String msg);

    /**
     * @param msg  要显示的错误信息
     * @param code 服务器返回的 code，网络失败时为 "-1"
     */
    void showErrorMsg(String msg, String code);

    void close();

    boolean isActive();

    void succeed(BaseFeed feed);

    void responseSucceed(Feed feed);
}
