/*
 * Registers handlers on the given server for station routes, answering them from the shared
 * in-memory data: filtered lists sorted by distance and paged, a map grouped into grid cells below
 * zoom 14, detail with nearby stations, connectors, fee slots, services, hourly use and comments.
 * The favourite, comment and feedback routes change that same data in place, on the user, the
 * station and the matching order.
 */
package standin.server;

import static standin.server.StandInServer.m;
import static standin.server.StandInServer.now;
import static standin.server.StandInServer.page;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.server.Data.Comment;
import standin.server.Data.Connector;
import standin.server.Data.FeeSlot;
import standin.server.Data.Station;
import standin.server.Data.User;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

/**
 * The stand-in server's station routes: list (filtered, by distance, paged), map (clustered by
 * zoom), detail, chargers, fees, services, use by hour, favourites, comments and feedback.
 */
class Stations {
    static final String[] SERVICES = {"isNearToilet", "isNearRestaurant", "isNearStore", "isNearLounge", "isNearCanopy"};
    private static final Map<String, Object> POSITION = m("1", "地面停车场", "2", "地下停车场", "3", "楼顶停车场");
    private static final Map<String, Object> PARK = m("1", "停车免费", "2", "限时免费", "3", "充电免停车费", "4", "停车收费");
    private static final Map<String, Object> LEVEL = m("1", "一级站点", "2", "二级站点", "3", "三级站点");
    private final StandInServer s;
    private final Data data;

    Stations(StandInServer server) {
        s = server;
        data = server.data;
        s.on("station/list", q -> {
            List<Station> found = new ArrayList<>();
            for (Station st : data.stations) {
                if (matches(st, q)) {
                    found.add(st);
                }
            }
            double[] at = point(q);
            if (at != null) {
                found.sort(Comparator.comparingDouble(st -> distance(at, st)));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Station st : page(found, q)) {
                list.add(info(st, at));
            }
            return list;
        });
        s.on("station/map", this::map);
        s.on("station/summaryInfo", q -> info(station(q), point(q)));
        s.on("station/preview", this::preview);
        s.on("station/favorite", q -> {
            User u = q.user();
            Station st = station(q);
            if (q.p("operationType").equals("1")) {
                u.favorites.add(st.stationId);
                q.msg = "收藏成功";
            } else {
                u.favorites.remove(st.stationId);
                q.msg = "已取消收藏";
            }
            return null;
        });
        s.on("station/equipments", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Connector c : station(q).connectors) {
                if (c.equipmentType.equals(q.p("equipmentType"))) {
                    list.add(m("connectorId", c.connectorId, "connectorPower", c.connectorPower, "connectorStatus", c.connectorStatus,
                            "parkStatus", c.connectorStatus.equals("空闲") || c.connectorStatus.equals("占用") ? c.connectorStatus : "未知"));
                }
            }
            return list;
        });
        s.on("station/fee", q -> {
            Station st = station(q);
            FeeSlot f = slot(st, mainType(st));
            return m("curFeeTimeSlot", f.startTime + "-" + f.endTime, "electricityFee", f.elecFee, "serviceFee", f.servFee,
                    "parkFee", st.parkFee);
        });
        s.on("station/feeTimeSlot", q -> {
            Station st = station(q);
            List<Map<String, Object>> list = new ArrayList<>();
            for (FeeSlot f : data.feeProfiles.get(st.fees)) {
                if (has(st, f.equipmentType)) {
                    list.add(m("equipmentType", f.equipmentType, "startTime", f.startTime, "endTime", f.endTime,
                            "elecFee", f.elecFee, "servFee", f.servFee));
                }
            }
            return list;
        });
        s.on("station/serviceInfo", q -> {
            Station st = station(q);
            Data.Operator o = data.operator(st.operatorId);
            Map<String, Object> info = m("operatorName", o.operatorName, "hotline", o.hotline);
            for (String service : SERVICES) {
                info.put(service, st.services.contains(service) ? "1" : "0");
            }
            return info;
        });
        s.on("station/useSituation", q -> {
            Station st = station(q);
            String date = q.p("date").length() >= 10 ? q.p("date").substring(0, 10) : StandInServer.now().substring(0, 10);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int hour = 0; hour < 24; hour++) {
                int times = data.useCurve[hour] * st.connectors.size() / 3;
                for (Data.Order o : data.orders) {
                    times += o.connector.station == st && o.startTime.startsWith(date)
                            && Integer.parseInt(o.startTime.substring(11, 13)) == hour ? 1 : 0;
                }
                list.add(m("hour", String.valueOf(hour), "times", String.valueOf(times)));
            }
            return list;
        });
        s.on("station/getCommentList", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : StandInServer.newestFirst(station(q).comments)) {
                list.add(comment(c));
            }
            return page(list, q);
        });
        s.on("station/saveComment", this::saveComment);
        s.on("user/commentList", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Comment c : StandInServer.newestFirst(q.user().comments)) {
                list.add(comment(c));
            }
            return page(list, q);
        });
        s.on("station/feedback", q -> {
            User u = q.user();
            Station st = station(q);
            if (q.p("content").isEmpty()) {
                throw new Fail("请描述您遇到的问题");
            }
            List<String> names = new ArrayList<>();
            for (Data.Tag t : data.tags) {
                if (Arrays.asList(q.p("tagIds").split(",")).contains(t.tagId)) {
                    names.add(t.tagName);
                }
            }
            u.feedbacks.add(m("stationName", st.stationName, "creTime", now(), "content", q.p("content"), "response", "",
                    "imgUrls", trim(q.p("imgUrls")), "tagNames", String.join(",", names), "score", q.p("score"),
                    "priceGrade", q.p("priceGrade"), "serverGrade", q.p("serverGrade"), "envGrade", q.p("envGrade")));
            q.msg = "反馈成功，感谢您的支持";
            return null;
        });
        s.on("common/getStationList", q -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Station st : data.stations) {
                if (!q.p("stationName").isEmpty() && (st.stationName.contains(q.p("stationName")) || st.address.contains(q.p("stationName")))) {
                    list.add(m("stationName", st.stationName, "stationLat", String.valueOf(st.stationLat),
                            "stationLng", String.valueOf(st.stationLng), "operatorId", st.operatorId, "stationId", st.stationId,
                            "address", st.address));
                }
            }
            return list;
        });
    }

    Station station(Req q) throws Fail {
        Station st = data.station(q.p("stationId"));
        if (st == null || (!q.p("operatorId").isEmpty() && !st.operatorId.equals(q.p("operatorId")))) {
            throw new Fail("未找到该充电站");
        }
        return st;
    }

    private boolean matches(Station st, Req q) {
        if (!q.p("stationName").isEmpty() && !st.stationName.contains(q.p("stationName")) && !st.address.contains(q.p("stationName"))) {
            return false;
        }
        if (!q.p("specialPurposeDesc").isEmpty() && !st.specialPurposeDesc.contains(q.p("specialPurposeDesc"))) {
            return false;
        }
        if (q.p("operatorDiscountFlag").equals("1") && !st.operatorDiscountFlag.equals("1")) {
            return false;
        }
        for (String service : SERVICES) {
            if (q.p(service).equals("1") && !st.services.contains(service)) {
                return false;
            }
        }
        return anyOf(q.p("vehicleType"), st.vehicleType) && anyOf(q.p("parkFeeType"), st.parkFeeType)
                && anyOf(q.p("positionType"), st.positionType) && anyOf(q.p("certificateLevel"), st.certificateLevel);
    }

    /** True when nothing is asked ("" or "-1") or one of the comma-separated wanted values is held. */
    private static boolean anyOf(String wanted, String held) {
        if (wanted.isEmpty() || wanted.equals("-1")) {
            return true;
        }
        for (String w : wanted.split(",")) {
            if (Arrays.asList(held.split(",")).contains(w.trim())) {
                return true;
            }
        }
        return false;
    }

    /** latitude, longitude as sent, or null before the app has a fix. */
    static double[] point(Req q) {
        try {
            return new double[]{Double.parseDouble(q.p("latitude")), Double.parseDouble(q.p("longitude"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Metres between a point and a station (haversine). */
    static double distance(double[] at, Station st) {
        double dLat = Math.toRadians(st.stationLat - at[0]);
        double dLng = Math.toRadians(st.stationLng - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(at[0])) * Math.cos(Math.toRadians(st.stationLat)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String distanceText(double[] at, Station st) {
        if (at == null) {
            return "";
        }
        double d = distance(at, st);
        return d < 1000 ? Math.round(d) + "m" : String.format(Locale.ROOT, "%.1fkm", d / 1000);
    }

    static boolean has(Station st, String type) {
        for (Connector c : st.connectors) {
            if (c.equipmentType.equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static String mainType(Station st) {
        return has(st, "1") ? "1" : "2";
    }

    /** The fee slot of this equipment type that holds the present time. */
    FeeSlot slot(Station st, String type) {
        String time = LocalTime.now().toString().substring(0, 5);
        FeeSlot found = null;
        for (FeeSlot f : data.feeProfiles.get(st.fees)) {
            if (f.equipmentType.equals(type) && (found == null
                    || f.startTime.compareTo(time) <= 0 && (time.compareTo(f.endTime) < 0 || f.endTime.equals("23:59")))) {
                found = f;
            }
        }
        return found;
    }

    private static int free(Station st, String type) {
        int n = 0;
        for (Connector c : st.connectors) {
            n += (type == null || c.equipmentType.equals(type)) && c.connectorStatus.equals("空闲") ? 1 : 0;
        }
        return n;
    }

    private static int total(Station st, String type) {
        int n = 0;
        for (Connector c : st.connectors) {
            n += c.equipmentType.equals(type) ? 1 : 0;
        }
        return n;
    }

    /** The app shows score/2 stars; a station with comments scores their average. */
    private static String score(Station st) {
        if (st.comments.isEmpty()) {
            return String.valueOf(st.score);
        }
        int sum = 0;
        for (Comment c : st.comments) {
            sum += c.score * 2;
        }
        return String.valueOf(Math.round((float) sum / st.comments.size()));
    }

    private static List<Map<String, Object>> labels(Station st) {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(m("lableCode", "position", "lableName", POSITION.get(st.positionType)));
        list.add(m("lableCode", "parkFeeType", "lableName", PARK.get(st.parkFeeType)));
        if (st.certificateLevel.equals("0")) {
            list.add(m("lableCode", "demonstration", "lableName", "示范站点"));
        } else {
            list.add(m("lableCode", "stationLevel", "lableName", LEVEL.get(st.certificateLevel)));
        }
        if (st.operatorDiscountFlag.equals("1")) {
            list.add(m("lableCode", "operatorDiscountFlag", "lableName", "运营商优惠"));
        }
        return list;
    }

    /** A station as the list rows, the map panel and the recommendations read it. */
    private Map<String, Object> info(Station st, double[] at) {
        FeeSlot f = slot(st, mainType(st));
        return m("stationName", st.stationName, "specialPurposeDesc", st.specialPurposeDesc, "distance", distanceText(at, st),
                "totalPrice", StandInServer.yuan(StandInServer.cents(f.elecFee) + StandInServer.cents(f.servFee)),
                "directAvaliable", String.valueOf(free(st, "1")), "alternatingAvaliable", String.valueOf(free(st, "2")),
                "lstLablesBean", labels(st), "parkFee", st.parkFee, "commentScore", score(st), "operatorId", st.operatorId,
                "stationId", st.stationId, "stationLat", String.valueOf(st.stationLat), "stationLng", String.valueOf(st.stationLng),
                "address", st.address);
    }

    /** Single stations from zoom 14; below it stations sharing a grid cell become one cluster. */
    private Object map(Req q) throws Fail {
        double[] at = point(q);
        if (at == null) {
            throw new Fail("缺少位置信息");
        }
        double radius = q.p("radius").matches("\\d+(\\.\\d+)?") ? Double.parseDouble(q.p("radius")) : 0;
        int zoom = q.p("aggregationLevel").matches("\\d+") ? Integer.parseInt(q.p("aggregationLevel")) : 20;
        double cell = 180.0 / (1L << Math.min(zoom, 30));
        Map<String, List<Station>> cells = new LinkedHashMap<>();
        for (Station st : data.stations) {
            if (radius <= 0 || distance(at, st) <= radius) {
                String key = zoom >= 14 ? st.stationId : Math.floor(st.stationLat / cell) + "," + Math.floor(st.stationLng / cell);
                cells.computeIfAbsent(key, k -> new ArrayList<>()).add(st);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (List<Station> group : cells.values()) {
            double lat = 0, lng = 0;
            int free = 0;
            for (Station st : group) {
                lat += st.stationLat / group.size();
                lng += st.stationLng / group.size();
                free += free(st, null);
            }
            Station one = group.get(0);
            boolean single = group.size() == 1;
            list.add(m("stationLat", single ? String.valueOf(one.stationLat) : String.format(Locale.ROOT, "%.6f", lat),
                    "stationLng", single ? String.valueOf(one.stationLng) : String.format(Locale.ROOT, "%.6f", lng),
                    "operatorId", single ? one.operatorId : "", "stationId", single ? one.stationId : "",
                    "isAggregate", single ? "0" : "1", "connectorAvaliable", String.valueOf(free),
                    "totalStationQty", String.valueOf(group.size())));
        }
        return list;
    }

    private Object preview(Req q) throws Fail {
        Station st = station(q);
        double[] at = point(q);
        Map<String, Object> d = info(st, at);
        d.put("favoriteFlag", q.user != null && q.user.favorites.contains(st.stationId) ? "1" : "0");
        d.put("siteGuide", st.siteGuide);
        d.put("busineHour", st.busineHour);
        d.put("directTotal", String.valueOf(total(st, "1")));
        d.put("alternatingTotal", String.valueOf(total(st, "2")));
        List<Station> others = new ArrayList<>(data.stations);
        others.remove(st);
        double[] here = {st.stationLat, st.stationLng};
        others.sort(Comparator.comparingDouble(o -> distance(here, o)));
        List<Map<String, Object>> sugg = new ArrayList<>();
        for (Station o : others.subList(0, Math.min(3, others.size()))) {
            sugg.add(info(o, at));
        }
        d.put("suggStations", sugg);
        List<Map<String, Object>> comments = new ArrayList<>();
        for (Comment c : StandInServer.newestFirst(st.comments)) {
            if (comments.size() < 3) {
                comments.add(comment(c));
            }
        }
        d.put("comments", comments);
        d.put("commentableFlag", q.user != null ? "1" : "0");
        List<String> imgs = new ArrayList<>();
        for (int i = 1; i <= st.images; i++) {
            imgs.add(s.getBaseUrl() + "files/img-station-" + st.stationId + "-" + i + ".png");
        }
        d.put("stationImg", String.join(",", imgs));
        return d;
    }

    private Object saveComment(Req q) throws Fail {
        User u = q.user();
        Station st = station(q);
        if (!q.p("score").matches("[1-5]")) {
            throw new Fail("请为电站打分");
        }
        Comment c = new Comment();
        c.userName = u.userName;
        c.avatarUrl = u.avatarUrl;
        c.commentDate = now();
        c.content = q.p("content");
        c.commentImgs = trim(q.p("imgUrls"));
        c.tagIds = trim(q.p("tagIds"));
        c.orderId = q.p("orderId");
        c.score = Integer.parseInt(q.p("score"));
        c.station = st;
        Data.Order o = data.order(c.orderId);
        if (o != null && o.user == u) {
            o.isComment = "1";
        }
        st.comments.add(c);
        u.comments.add(c);
        s.addPoints(u, 5, "发表评价");
        q.msg = "评价成功";
        return null;
    }

    private static Map<String, Object> comment(Comment c) {
        return m("userName", c.userName, "commentDate", c.commentDate, "content", c.content, "score", String.valueOf(c.score * 2),
                "avatarUrl", c.avatarUrl, "commentImgs", c.commentImgs, "stationName", c.station.stationName);
    }

    /** Drops the trailing comma the app leaves on joined lists. */
    private static String trim(String list) {
        return list.replaceAll("^,+|,+$", "");
    }
}
