package quataza.app.com.my.bean;

/**
 * 个人桩登记信息（NightInfosMvpView.getInfo 的 data；现有页面不读它的字段）
 */
public class NightRegisterInfoBean {
}
