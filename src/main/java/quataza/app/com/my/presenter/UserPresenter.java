package quataza.app.com.my.presenter;

import business.com.commonutils.global.URLRoot;
import business.com.lib_base.base.BaseFeed;
import business.com.lib_base.base.Feed;
import business.com.lib_base.http.RetrofitClient;
import business.com.lib_mvp.presenter.BaseMvpPresenter;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.functions.Action1;

import quataza.app.com.common.bean.CommonFeed;
import quataza.app.com.common.bean.HuodongFeed;
import quataza.app.com.common.bean.TagFeed;
import quataza.app.com.interfaces.IUserService;
import quataza.app.com.my.bean.CouponBeanFeed;
import quataza.app.com.my.bean.UserInfoBean;
import quataza.app.com.my.bean.VerifyRealnameBean;
import quataza.app.com.my.view.IUserMvpView;

/**
 * 个人信息、实名认证、余额与支付、优惠券、标签、评价与反馈、图片上传
 */
public class UserPresenter extends BaseMvpPresenter<IUserMvpView> {
    private IUserService userService = RetrofitClient.create(IUserService.class);

    /**
     * 我的页面的用户概要
     */
    public void getUserInfo(String path, HashMap<String, String> params) {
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
        request(userService.post(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 修改密码
     */
    public void updatePassword(String path, HashMap<String, String> params) {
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
        request(userService.getCommonInfo(RetrofitClient.url(path), params), new Action1<Feed<CommonFeed>>() {
            @Override
            public void call(Feed<CommonFeed> feed) {
                getMvpView().responseSucceed(feed);
            }
        });
    }

    /**
     * 充值卡面额
     */
    public void getCardBalance(String path, HashMap<String, String> params) {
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
        request(userService.post(RetrofitClient.url(path), params), new Action1<BaseFeed>() {
            @Override
            public void call(BaseFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 可用优惠券
     */
    public void getCouponList(String path, HashMap<String, String> params) {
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
        request(userService.getTagList(RetrofitClient.url(path), params), new Action1<TagFeed>() {
            @Override
            public void call(TagFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 提交评价或反馈
     */
    public void post(String path, HashMap<String, String> params) {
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
        request(userService.getActivityList(RetrofitClient.url(path), params), new Action1<HuodongFeed>() {
            @Override
            public void call(HuodongFeed feed) {
                getMvpView().succeed(feed);
            }
        });
    }

    /**
     * 逐个上传本地图片，每传完一张把服务器给的地址交给 getFilepath。
     * files 的键是图片编号，值是压缩后的本地路径；id、type 是页面传的固定值，上传接口不读它们
     */
    public void submitCertifications(String id, String type, HashMap<String, String> files) {
        for (String key : files.keySet()) {
            File file = new File(files.get(key));
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData(key, file.getName(), body);
            request(userService.uploadImg(RetrofitClient.url(URLRoot.FILE_UPLOAD_URL), part),
                    new Action1<Feed<String>>() {
                        @Override
                        public void call(Feed<String> feed) {
                            getMvpView().getFilepath(feed.getData());
                        }
                    });
        }
    }
}
