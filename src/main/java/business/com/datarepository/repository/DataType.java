package business.com.datarepository.repository;

/**
 * 数据存储方式
 */
public enum DataType {
    /**
     * SharedPreferences
     */
    sp
}
