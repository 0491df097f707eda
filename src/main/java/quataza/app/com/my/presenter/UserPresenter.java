/*
 * Turns each profile-screen action into one IUserService call and routes the reply to a callback
 * on the attached IUserMvpView. Every public method except the upload takes a relative path, which
 * RetrofitClient.url resolves, and a parameter map the caller has built. It hands the resulting
 * observable and an Action1 to the inherited request. Replies are routed by shape, not by
 * endpoint: typed query results go to responseSucceed, while lists, coupon, tag and activity feeds
 * and bare acknowledgements go to succeed. Logout, user info and uploaded file addresses each have
 * a callback of their own.
 */
package quataza.app.com.my.presenter;

import business.com.commonutils.global.URLRoot;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.functions.Action1;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.bean.HuodongFeed;
import quataza.app.com.common.bean.TagFeed;
import quataza.app.com.home.bean.CommentsBean;
import quataza.app.com.interfaces.IUserService;
import quataza.app.com.my.bean.BalanceDetailBean;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.FeedbackBean;
import quataza.app.com.my.bean.IntegralBean;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.bean.VerifyCarTypeBean;
import quataza.app.com.my.bean.VerifyRealnameBean;
import quataza.app.com.my.bean.VerifyTaxiBean;
import quataza.app.com.my.view.IUserMvpView;
import quataza.app.com.util.SignUtils;

/**
 * 个人信息、认证、余额与支付、积分、优惠券、标签、评价与反馈、图片上传、退出登录
 */
public class UserPresenter extends BaseMvpPresenter<IUserMvpView> {
    /**
     * One service proxy, created with the presenter and shared by every call; the full URL is
     * passed per call rather than fixed in the interface.
     */
    private IUserService userService = RetrofitClient.create(IUserService.class);

    /**
     * 我的页面的用户概要；个人信息页也用它取基本信息
     */
    public void getUserInfo(String path, HashMap<String, String> params) {
        // Both the account summary and the profile page come through here, selected by path, and
        // either way the reply reaches the view through getUser.
        request(userService.getUserInfo(RetrofitClient.url(path), params), new Action1<Feed<UserInfoBean>>() {
            @Override
            public void call(Feed<UserInfoBean> feed) {
                getMvpView().getUser(feed);
            }
        });
    }

    /**
     * 实名认证信息
     */
    public void getVerifyRealnameInfo(String path, HashMap<String, String> params) {
        // responseSucceed is also the target of the car, taxi, balance, card and pay queries, so a
        // view that issues several of them must tell replies apart by the data type inside the
        // feed.
        request(userService.getVerifyRealnameInfo(RetrofitClient.url(path), params),
                new Action1<Feed<VerifyRealnameBean>>() {
                    @Override
                    public void call(Feed<VerifyRealnameBean> feed) {
                        getMvpView().responseSucceed(feed);
                    }
                });
    }

    /**
     * 提交实名认证
     */
    public void getVerifyRealname(String path, HashMap<String, String> params) {
        // Despite its name this submits data: it is a plain post whose BaseFeed acknowledgement
        // lands in succeed, the same as updatePassword, getPayResult and post.
        request(userService.post(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 车型认证信息
     */
    public void getVerifyCarTypeInfo(String path, HashMap<String, String> params) {
        // Same flow as the real-name query, with VerifyCarTypeBean as the data.
        request(userService.getVerifyCarTypeInfo(RetrofitClient.url(path), params),
                new Action1<Feed<VerifyCarTypeBean>>() {
                    @Override
                    public void call(Feed<VerifyCarTypeBean> feed) {
                        getMvpView().responseSucceed(feed);
                    }
                });
    }

    /**
     * 出租车司机认证信息
     */
    public void getVerifyTaxiInfo(String path, HashMap<String, String> params) {
        // Same flow again, with VerifyTaxiBean as the data.
        request(userService.getVerifyTaxiInfo(RetrofitClient.url(path), params),
                new Action1<Feed<VerifyTaxiBean>>() {
                    @Override
                    public void call(Feed<VerifyTaxiBean> feed) {
                        getMvpView().responseSucceed(feed);
                    }
                });
    }

    /**
     * 退出登录
     */
    public void logout(String path, HashMap<String, String> params) {
        // Uses the shared post endpoint but answers through logout instead of succeed, which keeps
        // the sign-out reply apart from other plain acknowledgements.
        request(userService.post(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().logout(feed);
            }
        });
    }

    /**
     * 修改密码
     */
    public void updatePassword(String path, HashMap<String, String> params) {
        // Identical in behaviour to post; only the path the caller passes makes it a password
        // change.
        request(userService.post(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 账户余额
     */
    public void getUserBalance(String path, HashMap<String, String> params) {
        // Balance, card amounts and pay info all call getCommonInfo and get a CommonFeed back;
        // only the path distinguishes them.
        request(userService.getCommonInfo(RetrofitClient.url(path), params), new Action1<Feed<CommonFeed>>() {
            @Override
            public void call(Feed<CommonFeed> feed) {
                getMvpView().responseSucceed(feed);
            }
        });
    }

    /**
     * 余额明细，一页交给 succeed
     */
    public void getBalanceList(String path, HashMap<String, String> params) {
        // Each call fetches one page as a Feed of a list; collecting pages across calls is left to
        // the view.
        request(userService.getBalanceList(RetrofitClient.url(path), params),
                new Action1<Feed<List<BalanceDetailBean>>>() {
                    @Override
                    public void call(Feed<List<BalanceDetailBean>> feed) {
                        // succeed receives list feeds, coupon, tag and activity feeds and bare
                        // acknowledgements alike, so the view distinguishes them by runtime type,
                        // as CouponsActivity does by casting.
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 积分明细，一页交给 succeed
     */
    public void getIntegralList(String path, HashMap<String, String> params) {
        // Same pattern as getBalanceList, with IntegralBean rows.
        request(userService.getIntegralList(RetrofitClient.url(path), params),
                new Action1<Feed<List<IntegralBean>>>() {
                    @Override
                    public void call(Feed<List<IntegralBean>> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 充值卡面额
     */
    public void getCardBalance(String path, HashMap<String, String> params) {
        // Card denominations share responseSucceed with balance and pay info, so only the data
        // type inside the feed tells them apart.
        request(userService.getCommonInfo(RetrofitClient.url(path), params), new Action1<Feed<CommonFeed>>() {
            @Override
            public void call(Feed<CommonFeed> feed) {
                getMvpView().responseSucceed(feed);
            }
        });
    }

    /**
     * 充值或订单支付的支付信息
     */
    public void getPayInfo(String path, HashMap<String, String> params) {
        // Used for both top-up and order payment; the path and params decide which payment the
        // returned CommonFeed describes.
        request(userService.getCommonInfo(RetrofitClient.url(path), params), new Action1<Feed<CommonFeed>>() {
            @Override
            public void call(Feed<CommonFeed> feed) {
                getMvpView().responseSucceed(feed);
            }
        });
    }

    /**
     * 上报支付结果
     */
    public void getPayResult(String path, HashMap<String, String> params) {
        // Only the server's acknowledgement comes back; no payment data is returned.
        request(userService.post(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 优惠券列表（可用的或按类型）
     */
    public void getCouponList(String path, HashMap<String, String> params) {
        // The reply type is CouponBeanFeed rather than a generic Feed, so the list sits in that
        // class's own data field; CouponsActivity reads it by casting the result.
        request(userService.getCouponList(RetrofitClient.url(path), params), new Action1<CouponBeanFeed>() {
            @Override
            public void call(CouponBeanFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 评价、反馈标签
     */
    public void getTagList(String path, HashMap<String, String> params) {
        // Same shape as the coupon call, with a TagFeed reply.
        request(userService.getTagList(RetrofitClient.url(path), params), new Action1<TagFeed>() {
            @Override
            public void call(TagFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 我的评价，一页交给 succeed
     */
    public void getMyCommentList(String path, HashMap<String, String> params) {
        // One page of the user's own comments as CommentsBean rows.
        request(userService.getMyCommentList(RetrofitClient.url(path), params),
                new Action1<Feed<List<CommentsBean>>>() {
                    @Override
                    public void call(Feed<List<CommentsBean>> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 我的反馈，一页交给 succeed
     */
    public void getFeedbackList(String path, HashMap<String, String> params) {
        // One page of the user's own feedback as FeedbackBean rows.
        request(userService.getFeedbackList(RetrofitClient.url(path), params),
                new Action1<Feed<List<FeedbackBean>>>() {
                    @Override
                    public void call(Feed<List<FeedbackBean>> feed) {
                        getMvpView().succeed(feed);
                    }
                });
    }

    /**
     * 只看 code、msg 的提交：评价、反馈、车型与出租车司机认证、个人信息
     */
    public void post(String path, HashMap<String, String> params) {
        // A generic submit for any call where only the code and message of the reply matter.
        request(userService.post(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 活动列表
     */
    public void getActivityList(String path, HashMap<String, String> params) {
        // The HuodongFeed reply goes to succeed like the other list feeds.
        request(userService.getActivityList(RetrofitClient.url(path), params), new Action1<HuodongFeed>() {
            @Override
            public void call(HuodongFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 逐个上传本地图片，每传完一张把服务器给的地址交给 getFilepath。
     * files 的键是图片编号，值是压缩后的本地路径；id、type 是页面传的固定值，上传接口不读它们。
     * 上传也带时间戳和签名（SignUtils），服务器拒收没有签名的请求
     */
    public void submitCertifications(String id, String type, HashMap<String, String> files) {
        // One request is issued per map entry, in HashMap iteration order, which need not match
        // insertion order. An empty map sends nothing and triggers no callback.
        for (String key : files.keySet()) {
            // The stored path is used as given, with no check here that the file exists.
            File file = new File(files.get(key));
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            // The map key becomes the form field name and the file's own name becomes the
            // filename.
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), body);
            // Each file goes to the fixed FILE_UPLOAD_URL instead of a caller path, with a fresh
            // signed parameter map built for every file.
            request(userService.uploadImg(RetrofitClient.url(URLRoot.FILE_UPLOAD_URL), SignUtils.getParams(null, ""), part),
                    new Action1<Feed<String>>() {
                        @Override
                        public void call(Feed<String> feed) {
                            // Only the returned address reaches the view, without the map key, so
                            // the view cannot tell from this callback which image it belongs to.
                            getMvpView().getFilepath(feed.getData());
                        }
                    });
        }
    }
}
