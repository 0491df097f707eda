/*
 * Holds the attached view and every running request subscription. request subscribes on the io
 * scheduler and delivers on the main thread. Each reply then goes to the caller's action or to the
 * view's error display, depending on its code. detachView cancels pending requests and drops the
 * view, so replies that arrive later are skipped. attachView must be called before request for
 * results to reach a view.
 */
package business.com.lib_mvp.presenter;

import java.util.Arrays;
import java.util.List;

import business.com.lib_base.base.BaseFeed;
import business.com.lib_mvp.view.IBaseMvpView;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter 基类：持有视图，管理请求的订阅
 */
public class BaseMvpPresenter<V extends IBaseMvpView> {
    /**
     * Reply code treated as success. CODE_NETWORK_ERROR is a local code given to showErrorMsg when
     * the request itself fails.
     */
    public static final String CODE_SUCCEED = "0";
    public static final String CODE_NETWORK_ERROR = "-1";

    private V mvpView;
    /**
     * Collects every request subscription so a single clear cancels them all.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public void attachView(V view) {
        mvpView = view;
    }

    public void detachView() {
        unsubscribe();
        mvpView = null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public void subscribe() {
        // Needed only after the composite has been unsubscribed outright, because clear leaves it
        // reusable.
        if (subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
    }

    public void unsubscribe() {
        // clear cancels the current subscriptions but keeps the composite open, so later request
        // calls are still tracked.
        subscriptions.clear();
    }

    /**
     * 发出请求：code 为 "0" 或在 passCodes 之中时把应答交给 onSucceed，其他 code 交给 showErrorMsg
     */
    protected <T extends BaseFeed> void request(Observable<T> observable, final Action1<T> onSucceed,
                                                String... passCodes) {
        // Extra codes the caller treats as success. With none given, only "0" reaches onSucceed.
        final List<String> handedOn = Arrays.asList(passCodes);
        subscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure after detach is dropped. Otherwise loading is hidden before
                        // the fixed network message with code "-1" is shown.
                        if (mvpView != null) {
                            mvpView.hideLoading();
                            mvpView.showErrorMsg("网络连接失败，请稍后重试", CODE_NETWORK_ERROR);
                        }
                    }

                    @Override
                    public void onNext(T feed) {
                        // Because of this check, onSucceed can call getMvpView() without testing
                        // for null.
                        if (mvpView == null) {
                            return;
                        }
                        mvpView.hideLoading();
                        // Example: request(obs, action, "1001") passes a feed with code "1001" to
                        // action, while code "500" shows the server's msg instead.
                        if (CODE_SUCCEED.equals(feed.getCode()) || handedOn.contains(feed.getCode())) {
                            onSucceed.call(feed);
                        } else {
                            mvpView.showErrorMsg(feed.getMsg(), feed.getCode());
                        }
                    }
                }));
    }
}
