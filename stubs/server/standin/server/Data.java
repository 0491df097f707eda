/*
 * Data.load reads seed.json with Gson and then builds the transient parts, which exist only in
 * memory: each station's connectors come from its dc then ac state lists, numbered stationId plus
 * a two-digit index (a station "S1" with two dc and one ac entries gets S101 and S102 of type "1",
 * then S103 of type "2"). Each user gets a live balance in cents, empty lists and maps, and one
 * coupon per coupon seed. Coupon ids C1, C2 and so on continue across users in seed order. Orders
 * and pay orders start empty. The lookup methods scan their list in order and give null when
 * nothing matches.
 */
package standin.server;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

/**
 * State of the stand-in server: the seed (seed.json beside this file: stations, operators, fees,
 * tags, recharge cards, coupons, campaigns, the newest app version, two users) and what the app's
 * users change in it. Money is kept in cents.
 */
public class Data {
    public String city;
    public List<Operator> operators;
    public Map<String, List<FeeSlot>> feeProfiles;
    public List<Station> stations;
    public List<Tag> tags;
    public List<Card> cards;
    public List<CouponSeed> coupons;
    public List<Campaign> campaigns;
    public Version version;
    public List<User> users;
    public int[] useCurve;

    public transient List<Order> orders = new ArrayList<>();
    public transient List<PayOrder> payOrders = new ArrayList<>();
    private transient int nextCoupon = 1;

    static Data load() {
        try (Reader in = new InputStreamReader(Data.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            Data d = new Gson().fromJson(in, Data.class);
            d.orders = new ArrayList<>();
            d.payOrders = new ArrayList<>();
            d.nextCoupon = 1;
            for (Station s : d.stations) {
                s.init();
            }
            for (User u : d.users) {
                u.init(d, u.mobile, u.password);
            }
            return d;
        } catch (Exception e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    public User user(String mobile) {
        for (User u : users) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    public Station station(String stationId) {
        for (Station s : stations) {
            if (s.stationId.equals(stationId)) {
                return s;
            }
        }
        return null;
    }

    public Operator operator(String operatorId) {
        for (Operator o : operators) {
            if (o.operatorId.equals(operatorId)) {
                return o;
            }
        }
        return null;
    }

    public Order order(String chargeSeq) {
        for (Order o : orders) {
            if (o.chargeSeq.equals(chargeSeq)) {
                return o;
            }
        }
        return null;
    }

    public static class Operator {
        public String operatorId, operatorName, hotline;
    }

    public static class FeeSlot {
        public String equipmentType, startTime, endTime, elecFee, servFee;
    }

    public static class Station {
        public String stationId, operatorId, stationName, address, siteGuide, busineHour, parkFee;
        public String parkFeeType, positionType, certificateLevel, vehicleType, specialPurposeDesc;
        public String operatorDiscountFlag, fees, dcPower, acPower;
        public double stationLat, stationLng;
        public int score, images;
        public List<String> services, dc, ac;
        public transient List<Connector> connectors;
        public transient List<Comment> comments;

        void init() {
            connectors = new ArrayList<>();
            comments = new ArrayList<>();
            for (String state : dc) {
                connectors.add(new Connector(this, "1", dcPower, state));
            }
            for (String state : ac) {
                connectors.add(new Connector(this, "2", acPower, state));
            }
        }
    }

    /** One charging connector; its id is the code the app sends as qrCode. */
    public static class Connector {
        public final Station station;
        public final String connectorId, equipmentType, connectorPower;
        /** 空闲, 占用, 故障, 离线 */
        public String connectorStatus;

        Connector(Station station, String equipmentType, String power, String state) {
            this.station = station;
            this.connectorId = station.stationId + String.format(Locale.ROOT, "%02d", station.connectors.size() + 1);
            this.equipmentType = equipmentType;
            this.connectorPower = power;
            this.connectorStatus = state;
        }
    }

    public static class Tag {
        public String tagId, tagName, tagType, tagGrade;
    }

    public static class Card {
        public String rechargeCardNo, password, amount;
        public transient boolean used;
    }

    public static class CouponSeed {
        public String type, discountMoney, minConsume, discountMsg;
        public int fromDay, toDay;
    }

    public static class Campaign {
        public String activityId, title, content;
        public int fromDay, toDay;
    }

    public static class Version {
        public String versionCode, versionName, content;
    }

    public static class User {
        /** balance is the seed's; balanceCents is the live balance */
        public String mobile, password, userName, balance;
        public int integral;
        public transient long balanceCents;
        public transient String avatarUrl = "";
        public transient Set<String> favorites;
        public transient List<Coupon> coupons;
        public transient List<Map<String, Object>> balanceList, integralList;
        public transient List<Comment> comments;
        public transient List<Map<String, Object>> feedbacks;
        /** user, car, driver: the fields sent plus auditStatus ("0" pending, "1" passed, "2" failed) and remark */
        public transient Map<String, Map<String, String>> auth;
        public transient Map<String, String> baseInfo, nightRegister;

        void init(Data d, String mobile, String password) {
            this.mobile = mobile;
            this.password = password;
            balanceCents = balance == null ? 0 : StandInServer.cents(balance);
            favorites = new HashSet<>();
            coupons = new ArrayList<>();
            balanceList = new ArrayList<>();
            integralList = new ArrayList<>();
            comments = new ArrayList<>();
            feedbacks = new ArrayList<>();
            auth = new HashMap<>();
            baseInfo = new HashMap<>();
            nightRegister = new HashMap<>();
            for (CouponSeed c : d.coupons) {
                coupons.add(new Coupon("C" + (d.nextCoupon++), c));
            }
        }
    }

    public static class Coupon {
        public final String couponId;
        public final CouponSeed seed;
        public final LocalDate start, end;
        public boolean used;

        Coupon(String couponId, CouponSeed seed) {
            this.couponId = couponId;
            this.seed = seed;
            this.start = LocalDate.now().plusDays(seed.fromDay);
            this.end = LocalDate.now().plusDays(seed.toDay);
        }

        public boolean expired() {
            return end.isBefore(LocalDate.now());
        }
    }

    public static class Comment {
        public String userName, avatarUrl, commentDate, content, commentImgs, tagIds, orderId;
        /** 1 to 5 as sent; the app shows score/2 stars, so replies carry it doubled */
        public int score;
        public Station station;
    }

    /** A charge and its order: 10 created, 20 charging, 30/31 stopping, 40 to pay, 41 confirming, 50 paid, 60 done, -1 cancelled, -2 fault */
    public static class Order {
        public String chargeSeq, orderState, startTime, endTime = "", isComment = "0";
        /** ticket: "1" can be printed, "3" printed */
        public String discount = "1";
        public User user;
        public Connector connector;
        public double elect;
        public int chargingTime, soc;
        public long elecCents, servCents, couponCents, accountCents;

        public long totalCents() {
            return elecCents + servCents;
        }
    }

    /** An order number handed out for a payment: orderType "0" an order, "3" a top-up. */
    public static class PayOrder {
        public String orderNo, orderType, channel;
        public User user;
        public Order order;
        public long cents;
        public boolean paid;
    }
}
