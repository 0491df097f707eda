/*
 * Mutable holder for the station filter. The string fields are the filter values, while the
 * boolean fields only record which options are ticked in the filter panel. Each setter writes its
 * own field and nothing else, so a string value and its matching selected flag never update each
 * other and the caller has to keep them in step. No value is checked or normalised.
 */
package quataza.app.com.home.bean;

/**
 * 站点筛选条件：字符串为 "-1" 表示不限，certificateLevel 为站点等级（逗号分隔，空为不限）；
 * selected* 与 level* 记着筛选面板上各项的选中状态
 */
public class FilterParam {
    private String positionType;
    private String vehicleType;
    private String isNearToilet;
    private String isNearStore;
    private String isNearRestaurant;
    private String isNearLounge;
    private String isNearCanopy;
    private String isParkingFree;
    private String isLimitFree;
    private String isJohnson;
    /**
     * The only string with a default; it is not a constructor argument, so it stays "-1" until
     * setOperatorDiscountFlag is called.
     */
    private String operatorDiscountFlag = "-1";
    /**
     * Kept as one joined string; it is set only through the constructor or its setter and is not
     * built from the level booleans below.
     */
    private String certificateLevel;
    /**
     * Every boolean flag starts false, and no constructor argument sets any of them.
     */
    private boolean selectedvehicleType;
    private boolean selectedJohnson;
    private boolean selectedOperatorDiscountFlag;
    private boolean selectedParkingFree;
    private boolean selectedNearToilet;
    private boolean selectedNearStore;
    private boolean selectedNearRestaurant;
    private boolean selectedNearLounge;
    private boolean selectedNearCanopy;
    private boolean selectedLimitFree;
    /**
     * demostatiom and level1 to level3 are separate flags; none of them is derived from
     * certificateLevel, and none of them changes it.
     */
    private boolean demostatiom;
    private boolean level1;
    private boolean level2;
    private boolean level3;

    /**
     * All eleven arguments are Strings, so the compiler cannot catch two that are swapped in a
     * call. The order is positionType, vehicleType, the five isNear values (toilet, store,
     * restaurant, lounge, canopy), isParkingFree, isLimitFree, isJohnson, certificateLevel. Nulls
     * are stored as given.
     */
    public FilterParam(String positionType, String vehicleType, String isNearToilet,
                       String isNearStore, String isNearRestaurant, String isNearLounge,
                       String isNearCanopy, String isParkingFree, String isLimitFree,
                       String isJohnson, String certificateLevel) {
        this.positionType = positionType;
        this.vehicleType = vehicleType;
        this.isNearToilet = isNearToilet;
        this.isNearStore = isNearStore;
        this.isNearRestaurant = isNearRestaurant;
        this.isNearLounge = isNearLounge;
        this.isNearCanopy = isNearCanopy;
        this.isParkingFree = isParkingFree;
        this.isLimitFree = isLimitFree;
        this.isJohnson = isJohnson;
        this.certificateLevel = certificateLevel;
    }

    /**
     * Getters return the stored strings unchanged; null and "-1" are different values here, and
     * nothing in this class maps one to the other.
     */
    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getIsNearToilet() {
        return isNearToilet;
    }

    public void setIsNearToilet(String isNearToilet) {
        this.isNearToilet = isNearToilet;
    }

    public String getIsNearStore() {
        return isNearStore;
    }

    public void setIsNearStore(String isNearStore) {
        this.isNearStore = isNearStore;
    }

    public String getIsNearRestaurant() {
        return isNearRestaurant;
    }

    public void setIsNearRestaurant(String isNearRestaurant) {
        this.isNearRestaurant = isNearRestaurant;
    }

    public String getIsNearLounge() {
        return isNearLounge;
    }

    public void setIsNearLounge(String isNearLounge) {
        this.isNearLounge = isNearLounge;
    }

    public String getIsNearCanopy() {
        return isNearCanopy;
    }

    public void setIsNearCanopy(String isNearCanopy) {
        this.isNearCanopy = isNearCanopy;
    }

    public String getIsParkingFree() {
        return isParkingFree;
    }

    public void setIsParkingFree(String isParkingFree) {
        this.isParkingFree = isParkingFree;
    }

    public String getIsLimitFree() {
        return isLimitFree;
    }

    public void setIsLimitFree(String isLimitFree) {
        this.isLimitFree = isLimitFree;
    }

    public String getIsJohnson() {
        return isJohnson;
    }

    public void setIsJohnson(String isJohnson) {
        this.isJohnson = isJohnson;
    }

    public String getOperatorDiscountFlag() {
        return operatorDiscountFlag;
    }

    public void setOperatorDiscountFlag(String operatorDiscountFlag) {
        this.operatorDiscountFlag = operatorDiscountFlag;
    }

    public String getCertificateLevel() {
        return certificateLevel;
    }

    public void setCertificateLevel(String certificateLevel) {
        this.certificateLevel = certificateLevel;
    }

    public void setSelectedvehicleType(boolean selectedvehicleType) {
        this.selectedvehicleType = selectedvehicleType;
    }

    public boolean isSelectedJohnson() {
        return selectedJohnson;
    }

    public void setSelectedJohnson(boolean selectedJohnson) {
        this.selectedJohnson = selectedJohnson;
    }

    public boolean isSelectedOperatorDiscountFlag() {
        return selectedOperatorDiscountFlag;
    }

    public void setSelectedOperatorDiscountFlag(boolean selectedOperatorDiscountFlag) {
        this.selectedOperatorDiscountFlag = selectedOperatorDiscountFlag;
    }

    public boolean isSelectedParkingFree() {
        return selectedParkingFree;
    }

    public void setSelectedParkingFree(boolean selectedParkingFree) {
        this.selectedParkingFree = selectedParkingFree;
    }

    public boolean isSelectedNearToilet() {
        return selectedNearToilet;
    }

    public void setSelectedNearToilet(boolean selectedNearToilet) {
        this.selectedNearToilet = selectedNearToilet;
    }

    public boolean isSelectedNearStore() {
        return selectedNearStore;
    }

    public void setSelectedNearStore(boolean selectedNearStore) {
        this.selectedNearStore = selectedNearStore;
    }

    public boolean isSelectedNearRestaurant() {
        return selectedNearRestaurant;
    }

    public void setSelectedNearRestaurant(boolean selectedNearRestaurant) {
        this.selectedNearRestaurant = selectedNearRestaurant;
    }

    public boolean isSelectedNearLounge() {
        return selectedNearLounge;
    }

    public void setSelectedNearLounge(boolean selectedNearLounge) {
        this.selectedNearLounge = selectedNearLounge;
    }

    public boolean isSelectedNearCanopy() {
        return selectedNearCanopy;
    }

    public void setSelectedNearCanopy(boolean selectedNearCanopy) {
        this.selectedNearCanopy = selectedNearCanopy;
    }

    public boolean isSelectedLimitFree() {
        return selectedLimitFree;
    }

    public void setSelectedLimitFree(boolean selectedLimitFree) {
        this.selectedLimitFree = selectedLimitFree;
    }

    /**
     * isDemostatiom pairs with setisDemostatiom, not setDemostatiom; the three level flags follow
     * the same setis naming.
     */
    public boolean isDemostatiom() {
        return demostatiom;
    }

    public void setisDemostatiom(boolean demostatiom) {
        this.demostatiom = demostatiom;
    }

    public boolean isLevel1() {
        return level1;
    }

    public void setisLevel1(boolean level1) {
        this.level1 = level1;
    }

    public boolean isLevel2() {
        return level2;
    }

    public void setisLevel2(boolean level2) {
        this.level2 = level2;
    }

    public boolean isLevel3() {
        return level3;
    }

    public void setisLevel3(boolean level3) {
        this.level3 = level3;
    }
}
