/*
 * The constructor registers one handler per request path with the server through s.on; each
 * handler reads parameters with q.p, finds the caller with q.user(), sets q.msg and returns a map,
 * or throws Fail. A scan needs a balance of at least 1000 cents. A start is refused while the user
 * has an order in state "20" or the connector is not 空闲; otherwise it opens an order at soc 20.
 * Each query at 60 kW adds 60 × 300 / 3600 = 5 kWh and round(5 / 60 × 100) = 8 soc points, then
 * re-prices through meter. At soc 100, or on stop, finish sets state "40" and frees the connector.
 * Paying applies the coupon first, then the balance: with 2000 cents due, a 500 coupon and a 1000
 * balance, 500 is left for a billing channel and nothing is booked. A fully covered order goes to
 * "50" and earns due / 100 points. Charge and pay-order numbers share the counter next.
 */
package standin.server;

import static standin.server.StandInServer.cents;
import static standin.server.StandInServer.m;
import static standin.server.StandInServer.now;
import static standin.server.StandInServer.page;
import static standin.server.StandInServer.yuan;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.GsonBuilder;

import standin.server.Data.Card;
import standin.server.Data.Connector;
import standin.server.Data.Coupon;
import standin.server.Data.FeeSlot;
import standin.server.Data.Order;
import standin.server.Data.PayOrder;
import standin.server.Data.User;
import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Req;

/**
 * The stand-in server's charging piles, orders and payments. A pile is a device: a started charge
 * advances its meters by five minutes at the connector's power on each query and stops by itself
 * when the battery is full. Balance, coupon and recharge-card payments are booked for real; the
 * billing channels (0 Alipay, 3 WeChat, 8 bank page, 9 UnionPay) get an order number and order
 * text but are never paid.
 */
class Orders {
    static final int STEP_SECONDS = 300;
    static final double BATTERY_KWH = 60;
    private static final DateTimeFormatter SEQ = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private final StandInServer s;
    private final Data data;
    private final Stations stations;
    private int next = 1;

    Orders(StandInServer server, Stations stations) {
        s = server;
        data = server.data;
        this.stations = stations;
        s.on("charging/scan", q -> {
            User u = q.user();
            Connector c = connector(q.p("operatorId"), q.p("qrCode"));
            if (u.balanceCents < 1000) {
                throw new Fail("-2001", "您的账户余额不足10元，无法启动充电", null);
            }
            FeeSlot f = stations.slot(c.station, c.equipmentType);
            return m("stationName", c.station.stationName, "connectorId", c.connectorId, "connectorStatus", c.connectorStatus,
                    "electricityFee", f.elecFee, "serviceFee", f.servFee, "curFeeTimeSlot", f.startTime + "-" + f.endTime,
                    "operatorId", c.station.operatorId);
        });
        s.on("charging/start", q -> {
            User u = q.user();
            for (Order o : data.orders) {
                if (o.user == u && o.orderState.equals("20")) {
                    throw new Fail("-1002", "你有一笔充电中的订单", m("chargeSeq", o.chargeSeq));
                }
            }
            Connector c = connector(q.p("operatorId"), q.p("connectorId"));
            if (!c.connectorStatus.equals("空闲")) {
                throw new Fail("该充电枪当前" + c.connectorStatus + "，请更换充电枪");
            }
            Order o = new Order();
            o.chargeSeq = "CS" + LocalDateTime.now().format(SEQ) + String.format(Locale.ROOT, "%03d", next++);
            o.user = u;
            o.connector = c;
            o.startTime = now();
            o.soc = 20;
            o.orderState = "20";
            c.connectorStatus = "占用";
            data.orders.add(o);
            q.msg = "充电已启动";
            return m("chargeSeq", o.chargeSeq);
        });
        s.on("charging/query", q -> {
            Order o = order(q);
            if (o.orderState.equals("20")) {
                double kwh = Double.parseDouble(o.connector.connectorPower) * STEP_SECONDS / 3600;
                o.elect = Math.round((o.elect + kwh) * 100) / 100.0;
                o.chargingTime += STEP_SECONDS;
                o.soc = (int) Math.min(100, o.soc + Math.round(kwh / BATTERY_KWH * 100));
                meter(o);
                if (o.soc >= 100) {
                    finish(o);
                }
            }
            boolean on = o.orderState.equals("20");
            double volt = o.connector.equipmentType.equals("1") ? 380 : 220;
            double kw = on ? Double.parseDouble(o.connector.connectorPower) : 0;
            return m("orderState", o.orderState, "chargeSeq", o.chargeSeq, "elect", String.format(Locale.ROOT, "%.2f", o.elect),
                    "sumFee", yuan(o.totalCents()), "chargingTime", String.valueOf(o.chargingTime), "soc", String.valueOf(o.soc),
                    "voltage", on ? String.valueOf((int) volt) : "0", "current", String.format(Locale.ROOT, "%.1f", kw * 1000 / volt),
                    "power", String.valueOf((int) kw), "equipmentId", o.connector.connectorId);
        });
        s.on("charging/stop", q -> {
            Order o = order(q);
            if (o.orderState.equals("20")) {
                finish(o);
            }
            q.msg = "充电已停止";
            return m("orderState", o.orderState, "chargeSeq", o.chargeSeq);
        });
        s.on("charging/printTicket", q -> {
            Order o = order(q);
            if (!o.orderState.equals("50") && !o.orderState.equals("60")) {
                throw new Fail("订单支付后才能打印小票");
            } else if (o.discount.equals("3")) {
                throw new Fail("小票已打印");
            }
            o.discount = "3";
            q.msg = "小票打印成功";
            return null;
        });
        s.on("order/list", q -> {
            User u = q.user();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order o : StandInServer.newestFirst(data.orders)) {
                if (o.user == u) {
                    meter(o);
                    list.add(m("orderState", o.orderState, "isComment", o.isComment, "stationName", o.connector.station.stationName,
                            "paidMoney", yuan(o.totalCents() - o.couponCents), "totalElect", String.format(Locale.ROOT, "%.2f", o.elect),
                            "startTime", o.startTime, "chargeSeq", o.chargeSeq, "operatorId", o.connector.station.operatorId,
                            "stationId", o.connector.station.stationId));
                }
            }
            return page(list, q);
        });
        s.on("order/detail", q -> {
            Order o = order(q);
            meter(o);
            return m("orderState", o.orderState, "chargeSeq", o.chargeSeq, "stationName", o.connector.station.stationName,
                    "operatorId", o.connector.station.operatorId, "stationId", o.connector.station.stationId,
                    "equipmentType", o.connector.equipmentType.equals("1") ? "直流" : "交流", "equipmentId", o.connector.connectorId,
                    "elect", String.format(Locale.ROOT, "%.2f", o.elect), "chargingTime", String.valueOf(o.chargingTime), "startTime", o.startTime,
                    "chargingFee", yuan(o.elecCents), "serviceMoney", yuan(o.servCents),
                    "totalMoney", yuan(o.totalCents()), "discountMoney", yuan(o.couponCents),
                    "payMoney", yuan(o.totalCents() - o.couponCents), "accountPayMoney", yuan(o.accountCents),
                    "otherPayWay", "", "otherPayMoneyStr", "", "taxiDiscountMoney", "", "operatorDiscountMoney", "",
                    "discount", o.discount);
        });
        s.on("order/pay", this::pay);
        s.on("order/pay/result", q -> {
            User u = q.user();
            for (PayOrder p : data.payOrders) {
                if (p.user == u && p.orderNo.equals(q.p("orderNo"))) {
                    if (!p.paid) {
                        throw new Fail("支付未完成");
                    }
                    q.msg = "支付成功";
                    return m("orderNo", p.orderNo, "orderState", p.order == null ? "" : p.order.orderState);
                }
            }
            throw new Fail("未找到该支付单");
        });
        s.on("recharge/queryByCardNo", q -> {
            Card card = card(q.p("rechargeCardNo"));
            if (card == null) {
                throw new Fail("充值卡不存在");
            }
            return m("amount", card.amount);
        });
        s.on("recharge/pay", q -> {
            User u = q.user();
            PayOrder p = payOrder(u, "3", null, q.p("channel"));
            if (p.channel.equals("7")) {
                Card card = card(q.p("rechargeCardNo"));
                if (card == null || !card.password.equals(q.p("rechargeCardPwd"))) {
                    throw new Fail("充值卡号或密码错误");
                }
                card.used = true;
                p.cents = cents(card.amount);
                p.paid = true;
                u.balanceCents += p.cents;
                u.balanceList.add(m("orderType", "3", "money", card.amount, "finishTime", now()));
                data.payOrders.add(p);
                q.msg = "充值成功";
                return m("orderNo", p.orderNo, "orderInfo", "true");
            }
            p.cents = cents(q.p("payAmount"));
            if (p.cents <= 0) {
                throw new Fail("请输入正确的充值金额");
            }
            return billing(p, q);
        });
        s.on("coupon/avaliable", q -> {
            long consume = q.p("consumeMoney").isEmpty() ? Long.MAX_VALUE : cents(q.p("consumeMoney"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : q.user().coupons) {
                if (usable(c) && cents(c.seed.minConsume) <= consume) {
                    list.add(coupon(c));
                }
            }
            return page(list, q);
        });
        s.on("coupon/list", q -> {
            String type = q.p("type").isEmpty() ? "0" : q.p("type");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Coupon c : q.user().coupons) {
                if (type.equals("0") && usable(c) || type.equals("1") && c.used || type.equals("2") && !c.used && c.expired()) {
                    list.add(coupon(c));
                }
            }
            return page(list, q);
        });
    }

    private Connector connector(String operatorId, String connectorId) throws Fail {
        for (Data.Station st : data.stations) {
            for (Connector c : st.connectors) {
                if (c.connectorId.equals(connectorId) && (operatorId.isEmpty() || st.operatorId.equals(operatorId))) {
                    return c;
                }
            }
        }
        throw new Fail("未找到该充电桩，请核对编码和运营商");
    }

    private Order order(Req q) throws Fail {
        Order o = data.order(q.p("chargeSeq"));
        if (o == null || o.user != q.user()) {
            throw new Fail("未找到该订单");
        }
        return o;
    }

    private Card card(String number) throws Fail {
        for (Card c : data.cards) {
            if (c.rechargeCardNo.equals(number)) {
                if (c.used) {
                    throw new Fail("该充值卡已使用");
                }
                return c;
            }
        }
        return null;
    }

    /** While charging, the cost of the energy so far at the present fees (electricity + service per kWh). */
    private void meter(Order o) {
        if (o.orderState.equals("20")) {
            FeeSlot f = stations.slot(o.connector.station, o.connector.equipmentType);
            o.elecCents = Math.round(o.elect * cents(f.elecFee));
            o.servCents = Math.round(o.elect * cents(f.servFee));
        }
    }

    private void finish(Order o) {
        meter(o);
        o.orderState = "40";
        o.endTime = now();
        o.connector.connectorStatus = "空闲";
    }

    private static boolean usable(Coupon c) {
        return !c.used && !c.expired() && !c.start.isAfter(LocalDate.now());
    }

    private static Map<String, Object> coupon(Coupon c) {
        return m("couponId", c.couponId, "discountMoney", c.seed.discountMoney, "type", c.seed.type, "discountData", c.seed.discountMoney,
                "discountMsg", c.seed.discountMsg, "startTime", c.start.format(StandInServer.DAY), "endTime", c.end.format(StandInServer.DAY));
    }

    private PayOrder payOrder(User u, String type, Order o, String channel) {
        PayOrder p = new PayOrder();
        p.orderNo = "PO" + LocalDateTime.now().format(SEQ) + String.format(Locale.ROOT, "%03d", next++);
        p.orderType = type;
        p.user = u;
        p.order = o;
        p.channel = channel;
        return p;
    }

    /**
     * Coupon, then balance; when they cover the order both are booked and it is paid, else a billing
     * channel gets the rest and nothing is booked. The pay screen reads the ticket flag (discount) here too.
     */
    private Object pay(Req q) throws Fail {
        User u = q.user();
        Order o = order(q);
        if (!o.orderState.equals("40")) {
            throw new Fail("该订单当前不能支付");
        }
        long due = o.totalCents();
        Coupon coupon = null;
        for (Coupon c : u.coupons) {
            if (c.couponId.equals(q.p("couponId"))) {
                coupon = c;
            }
        }
        if (!q.p("couponId").isEmpty() && (coupon == null || !usable(coupon) || cents(coupon.seed.minConsume) > due)) {
            throw new Fail("该抵用券不可用");
        }
        long couponPart = coupon == null ? 0 : Math.min(due, cents(coupon.seed.discountMoney));
        long balancePart = q.p("usingAccountBalance").equals("1") ? Math.min(u.balanceCents, due - couponPart) : 0;
        PayOrder p = payOrder(u, "0", o, q.p("channel"));
        p.cents = due - couponPart - balancePart;
        if (p.cents > 0) {
            if (!p.channel.matches("[0389]")) {
                throw new Fail("余额不足，请选择其他支付方式");
            }
            return billing(p, q);
        }
        if (coupon != null) {
            coupon.used = true;
        }
        if (balancePart > 0) {
            u.balanceCents -= balancePart;
            u.balanceList.add(m("orderType", "0", "money", yuan(-balancePart), "finishTime", now()));
        }
        o.couponCents = couponPart;
        o.accountCents = balancePart;
        o.orderState = "50";
        p.paid = true;
        data.payOrders.add(p);
        if (due >= 100) {
            s.addPoints(u, (int) (due / 100), "充电消费");
        }
        q.msg = "支付成功";
        return m("orderNo", p.orderNo, "orderInfo", "", "discount", o.discount);
    }

    /** The order text a billing channel's app would take; nothing here ever pays it. */
    private Object billing(PayOrder p, Req q) throws Fail {
        String amount = yuan(p.cents);
        String info;
        if (p.channel.equals("0")) {
            info = "out_trade_no=" + p.orderNo + "&total_amount=" + amount + "&subject=" + (p.order == null ? "账户充值" : "充电订单");
        } else if (p.channel.equals("3")) {
            String nonce = Long.toHexString(s.random.nextLong());
            String time = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, Object> pay = m("partnerid", "1900000109", "prepayid", "wx" + p.orderNo, "package", "Sign=WXPay",
                    "noncestr", nonce, "timestamp", time);
            pay.put("sign", StandInServer.sign(pay));
            info = new GsonBuilder().disableHtmlEscaping().create().toJson(pay);
        } else if (p.channel.equals("8")) {
            info = "orderNo=" + p.orderNo + "&amount=" + amount;
        } else if (p.channel.equals("9")) {
            info = p.orderNo.substring(2);
        } else {
            throw new Fail("不支持的支付方式");
        }
        data.payOrders.add(p);
        q.msg = "订单已生成，请完成支付";
        Map<String, Object> reply = m("orderNo", p.orderNo, "orderInfo", info);
        if (p.order != null) {
            reply.put("discount", p.order.discount);
        }
        return reply;
    }
}
