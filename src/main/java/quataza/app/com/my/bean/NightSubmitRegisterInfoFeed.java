package quataza.app.com.my.bean;

/**
 * 个人桩登记的提交结果（NightInfosMvpView.getResult 的 data；现有页面不读它的字段）
 */
public class NightSubmitRegisterInfoFeed {
}
