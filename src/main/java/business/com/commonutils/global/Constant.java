/*
 * Shared string constants: platform, data-format and app-code tags, credential-style keys that are
 * empty here, and analytics event key names, each paired with a code value.
 */
package business.com.commonutils.global;

public class Constant {

  /**
   * This is the only non-final field, so code can replace it at runtime; every other constant here
   * is final.
   */
  public static String WXAPPID = "YOUR_WX_APP_ID";

  public static final String platform = "2";
  public static final String MESSAGE = "message";
  public static final String DATAFORMAT = "json";
  public static final String APPCODE = "zwExpress"; // 应用上下文（后台用来区分不同的应用）
  public static final String APPID="";
  public static final String AppSecret="";
  public static final String PUSH_WX_PAY="";
  public static final String PUSH_WX_LOGIN="";

  /**
   * 埋点参数标识
   * Params:key - basicComponentID value - [route, network, xml, db]
   */
  public static final String UM_BASICCOMPONENT_EVENT = "basicComponentID";
  /**
   * Each key name below is followed by its own _VALUE constant, so route, network, db and xml each
   * carry one code string.
   */
  public static final String UM_BASICCOMPONENT_ROUTE_CODE = "route";
  public static final String UM_BASICCOMPONENT_ROUTE_CODE_VALUE = "2000";
  public static final String UM_BASICCOMPONENT_DATASOURCE_NETWORK_CODE = "network";
  public static final String UM_BASICCOMPONENT_DATASOURCE_NETWORK_CODE_VALUE = "1000";
  public static final String UM_BASICCOMPONENT_DATASOURCE_DBCODE = "db";
  public static final String UM_BASICCOMPONENT_DATASOURCE_DB_CODE_VALUE = "1001";
  public static final String UM_BASICCOMPONENT_DATASOURCE_XML_CODE = "xml";
  public static final String UM_BASICCOMPONENT_DATASOURCE_XML_CODE_VALUE = "1002";
}
