package business.com.commonutils;

/**
 * 防重复点击
 */
public class Tool {

    /**
     * @return true 表示距上一次被接受的点击太近，这次点击应忽略（与 Util 共用一个时间戳）
     */
    public static boolean isFastDoubleClick() {
        return Util.isFastDoubleClick();
    }
}
