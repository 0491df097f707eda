/*
 * Holds the server base address and the relative REST paths the app calls. API_PATH ends in a
 * slash and each path constant starts without one, so a full address is API_PATH followed by a
 * path. API_PATH is a non-final static, so reassigning it redirects every address built this way
 * while the paths stay fixed. All paths share the rest/app/v3/ prefix, so a server version change
 * means editing each constant.
 */
package business.com.commonutils.global;

public final class URLRoot
{
  /**
   * Any address assigned here must keep the trailing slash, or joined URLs lose the separator
   * before the path.
   */
  public static String API_PATH = "https://api.app.example/";

  /**
   * This upload path sits under common/, the same prefix used by the validate-code, mobile-check,
   * tag, area, station-list, operator and taxi-company lookups.
   */
  public static final String FILE_UPLOAD_URL = "rest/app/v3/common/uploadImg";

  /**
   * Account entry points (login, register, third-party login and binding, logout, forgotten
   * password, and loginWithoutCaptcha further down) sit directly under v3 rather than in a
   * resource folder.
   */
  public static final String ACTION_login_URL = "rest/app/v3/login"; 
  /**
   * Despite its cancelVerify name, this path is auth/cancelTaxiDriverInfo, the counterpart to
   * auth/saveDriverAuthInfo held by ACTION_getVerifyTaxi_URL.
   */
  public static final String ACTION_cancelVerifyTaxi_URL = "rest/app/v3/auth/cancelTaxiDriverInfo"; 
  public static final String ACTION_register_URL = "rest/app/v3/register";
  public static final String ACTION_loginThirdparty_URL = "rest/app/v3/loginThirdparty";
  public static final String ACTION_getSiteList_URL = "rest/app/v3/station/list";
  public static final String ACTION_getSiteCollectList_URL = "rest/app/v3/station/favorite/list";
  public static final String ACTION_getValidateCode_URL = "rest/app/v3/common/getValidateCode";
  public static final String ACTION_getUserinfo_URL = "rest/app/v3/user/preview";
  public static final String ACTION_setAvatar_URL = "rest/app/v3/user/setAvatar";
  public static final String ACTION_logout_URL = "rest/app/v3/logout";
  public static final String ACTION_checkMobile_URL = "rest/app/v3/common/checkMobile";
  public static final String ACTION_bindThirdparty_URL = "rest/app/v3/bindThirdparty";
  public static final String ACTION_getSiteDetail_URL = "rest/app/v3/station/preview";
  public static final String ACTION_summaryInfo_URL = "rest/app/v3/station/summaryInfo";
  public static final String ACTION_getTagList_URL = "rest/app/v3/common/getTagList";
  /**
   * The names do not match the verbs in the paths: ACTION_getPersonal_URL points at
   * user/saveBaseInfo, a write, while ACTION_PersonalInfo_URL points at user/getBaseInfo, the
   * read.
   */
  public static final String ACTION_getPersonal_URL = "rest/app/v3/user/saveBaseInfo";
  public static final String ACTION_PersonalInfo_URL = "rest/app/v3/user/getBaseInfo";
  public static final String ACTION_getCommentList_URL = "rest/app/v3/station/getCommentList";
  /**
   * Likewise, ACTION_getNightInfo_URL reads getPersonalStationRegister and
   * ACTION_submitNightInfo_URL writes savePersonalStationRegister; both sit at the v3 root, not
   * under station/.
   */
  public static final String ACTION_getNightInfo_URL = "rest/app/v3/getPersonalStationRegister";
  public static final String ACTION_getCommentTagInfo_URL = "rest/app/v3/station/getCommentTagInfo";
  public static final String ACTION_getTips_URL = "rest/app/v3/getTips";
  public static final String ACTION_agreementUrl_URL = "rest/app/v3/agreementUrl";
  public static final String ACTION_submitNightInfo_URL = "rest/app/v3/savePersonalStationRegister";
  public static final String ACTION_getIntegralRuleUrl_URL = "rest/app/v3/integralRuleUrl";
  /**
   * Verification endpoints come in save/get pairs under auth/. Each ACTION_getVerify..._URL name
   * maps to a save path, and the matching ...Info_URL name maps to the get path, for user, car and
   * driver.
   */
  public static final String ACTION_getVerifyRealname_URL = "rest/app/v3/auth/saveUserAuthInfo";
  public static final String ACTION_getVerifyRealnameInfo_URL = "rest/app/v3/auth/getUserAuthInfo";
  public static final String ACTION_getVerifyCarType_URL = "rest/app/v3/auth/saveCarAuthInfo";
  public static final String ACTION_getVerifyCarTypeInfo_URL = "rest/app/v3/auth/getCarAuthInfo";
  public static final String ACTION_getVerifyTaxi_URL = "rest/app/v3/auth/saveDriverAuthInfo";
  public static final String ACTION_getVerifyTaxiInfo_URL = "rest/app/v3/auth/getDriverAuthInfo";
  public static final String ACTION_getShaAreas_URL = "rest/app/v3/common/getShaAreas";
  public static final String ACTION_getStationList_URL = "rest/app/v3/common/getStationList";
  public static final String ACTION_getEquipments_URL = "rest/app/v3/station/equipments";
  public static final String ACTION_getOperators_URL = "rest/app/v3/common/getOperators";
  public static final String ACTION_forgetPassword_URL = "rest/app/v3/forgetPassword";
  public static final String ACTION_getTaxiCompanyList_URL = "rest/app/v3/common/getTaxiCompanys";
  public static final String ACTION_getActivity_URL = "rest/app/v3/cms/activity";
  public static final String ACTION_getActivityContent_URL = "rest/app/v3/cms/activityContent";
  public static final String ACTION_getVersionInfo_URL = "rest/app/v3/update";
  public static final String ACTION_getBalance_URL = "rest/app/v3/user/getBalance";
  /**
   * Top-up payment goes through recharge/pay, while settling an order uses order/pay plus
   * order/pay/result. queryByCardNo also lives under recharge/.
   */
  public static final String ACTION_getpayinfo_URL = "rest/app/v3/recharge/pay";
  public static final String ACTION_getUserCommentList_URL = "rest/app/v3/user/commentList";
  public static final String ACTION_getUserFeedbackList_URL = "rest/app/v3/user/feedbackList";
  public static final String ACTION_getBalanceList_URL = "rest/app/v3/user/getBalanceList";
  public static final String ACTION_getqueryByCardNo_URL = "rest/app/v3/recharge/queryByCardNo";
  public static final String ACTION_getDianjiaList_URL = "rest/app/v3/station/feeTimeSlot";
  public static final String ACTION_getIntegralList_URL = "rest/app/v3/user/integralList";
  public static final String ACTION_getFeiyongInfo_URL = "rest/app/v3/station/fee";
  /**
   * Order endpoints are list, detail, pay, pay result and, further down, unpaidCheck.
   */
  public static final String ACTION_getOrderList_URL = "rest/app/v3/order/list";
  public static final String ACTION_getOrderDetailInfo_URL = "rest/app/v3/order/detail";
  public static final String ACTION_getOrderpay_URL = "rest/app/v3/order/pay";
  public static final String ACTION_getPayResult_URL = "rest/app/v3/order/pay/result";
  public static final String ACTION_getServiceInfo_URL = "rest/app/v3/station/serviceInfo";
  /**
   * Charging-session paths under charging/ are scan, start, query, stop and printTicket.
   */
  public static final String ACTION_getchargingstart_URL = "rest/app/v3/charging/start";
  public static final String ACTION_getchargingquery_URL = "rest/app/v3/charging/query";
  public static final String ACTION_getfeedback_URL = "rest/app/v3/station/feedback";
  public static final String ACTION_getscan_URL = "rest/app/v3/charging/scan";
  public static final String ACTION_getSaveComment_URL = "rest/app/v3/station/saveComment";
  public static final String ACTION_getSiteCollect_URL = "rest/app/v3/station/favorite";
  public static final String ACTION_updatePhone_URL = "rest/app/v3/user/setMobile";
  public static final String ACTION_updatePassword_URL = "rest/app/v3/user/setPassword";
  public static final String ACTION_getunpaidCheck_URL = "rest/app/v3/order/unpaidCheck";
  public static final String ACTION_getChargingPrintTicket_URL = "rest/app/v3/charging/printTicket";
  public static final String ACTION_getChargeingStop_URL = "rest/app/v3/charging/stop";
  public static final String ACTION_loginWithoutCaptcha_URL = "rest/app/v3/loginWithoutCaptcha";
  public static final String ACTION_getSiteUseinfoList_URL = "rest/app/v3/station/useSituation";//充电桩使用情况
  public static final String ACTION_map_URL = "rest/app/v3/station/map";//充电站地图页

  //优惠券
  public static final String ACTION_getCouponAvaliableList_URL = "rest/app/v3/coupon/avaliable";
  //优惠券
  public static final String ACTION_getCouponList_URL = "rest/app/v3/coupon/list";

}
