/*
 * Stands in for the Borderless app's server, like Backend (whose HTTP side, account paths and
 * helpers it uses): every ApiServices path that the app calls beyond the accounts — teachers and their services,
 * bookings, comments, favourites, needs and adverts, appointment messages, search, calls,
 * balances and bills, withdrawals, payout-account bindings, recharge orders (never paid here)
 * and uploads — in memory. Money is kept in USD and shown in the user's currency.
 */
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

class Lessons extends Backend {

    protected final List<Map<String, Object>> services = new ArrayList<>();
    protected final List<Map<String, Object>> bookings = new ArrayList<>();
    protected final List<Map<String, Object>> comments = new ArrayList<>();  // evaluations and replies (commentedId set)
    protected final List<Map<String, Object>> needs = new ArrayList<>();
    protected final List<Map<String, Object>> adverts = new ArrayList<>();
    protected final List<Map<String, Object>> messages = new ArrayList<>();  // appointment messages
    protected final List<Map<String, Object>> bills = new ArrayList<>();
    protected final List<Map<String, Object>> feedbacks = new ArrayList<>();
    protected final Map<String, Map<String, Object>> orders = new HashMap<>(); // recharge orders (never paid here)
    protected final Map<String, Map<String, Object>> calls = new HashMap<>();  // userId → current or last call
    protected final Map<String, Set<String>> focus = new HashMap<>();         // student id → followed teacher ids
    protected final Map<String, BigDecimal> wallets = new HashMap<>();        // userId → balance in USD
    protected final Map<String, BigDecimal> harvests = new HashMap<>();       // userId → income in USD (calls, invitations)
    private final AtomicInteger nextId = new AtomicInteger(1);

    Lessons(Map<String, Object> data) {
        super(data);
        handlers.put("user/modifyTimeZone.do", this::modifyTimeZone);
        handlers.put("user/updateSex.do", this::updateSex);
        handlers.put("user/updateNickName.do", this::updateNickName);
        handlers.put("user/getUserInfoByAccount.do", this::userInfoByAccount);
        handlers.put("user/confirmCurrency.do", this::confirmCurrency);
        handlers.put("user/serviceTypes.do", c -> list("serviceTypes"));
        handlers.put("user/myBalance.do", this::myBalance);
        handlers.put("user/mybill.do", this::myBill);
        handlers.put("user/invite.do", this::invite);
        handlers.put("user/inviteList.do", this::inviteList);
        handlers.put("user/bindAlipay.do", this::bindAlipay);
        handlers.put("user/unBindAlipay.do", this::unBindAlipay);
        handlers.put("user/bindPayPal.do", this::bindPayPal);
        handlers.put("user/unBindPayPal.do", this::unBindPayPal);
        handlers.put("user/withDrawByAlipay.do", c -> withdraw(c, "alipayAccount", "8"));
        handlers.put("user/withDrawByPayPal.do", c -> withdraw(c, "payPalAccount", "9"));
        handlers.put("user/pay/alipayRecharge.do", this::alipayRecharge);
        handlers.put("user/pay/weChatRecharge.do", this::weChatRecharge);
        handlers.put("user/pay/getPayPalOrderId.do", this::payPalOrder);
        handlers.put("user/pay/synPaypalOrder.do", this::synPaypalOrder);
        handlers.put("user/comments.do", this::commentsOf);
        handlers.put("user/getCommentByRId.do", this::commentByRId);
        handlers.put("addition/createFeedback.do", this::createFeedback);
        handlers.put("addition/appVersion.do", c -> data.get("appVersion"));
        handlers.put("student/index.do", this::studentIndex);
        handlers.put("student/screenTeachers.do", this::screenTeachers);
        handlers.put("student/screenServices.do", this::screenServices);
        handlers.put("student/advertList.do", this::advertList);
        handlers.put("student/teacherById.do", this::teacherById);
        handlers.put("student/quantumOfTeacher.do", this::quantumOfTeacher);
        handlers.put("student/moreBooked.do", this::moreBooked);
        handlers.put("student/publishNeed.do", this::publishNeed);
        handlers.put("student/bookService.do", this::bookService);
        handlers.put("student/myAppointment.do", c -> appointments(c, false));
        handlers.put("student/cancelService.do", this::cancelService);
        handlers.put("student/focusTeacher.do", this::focusTeacher);
        handlers.put("student/myFavorTeachers.do", this::myFavorTeachers);
        handlers.put("student/evaluateTeacher.do", this::evaluateTeacher);
        handlers.put("student/search.do", this::search);
        handlers.put("student/appointMessage.do", c -> appointMessages(c, "student"));
        handlers.put("student/startCall.do", this::startCall);
        handlers.put("student/endCall.do", c -> endCall(c, "studentId"));
        handlers.put("teacher/endCall.do", c -> endCall(c, "teacherId"));
        handlers.put("teacher/myAppointment.do", c -> appointments(c, true));
        handlers.put("teacher/acceptBooking.do", c -> answerBooking(c, true));
        handlers.put("teacher/refuseService.do", c -> answerBooking(c, false));
        handlers.put("teacher/appointMessage.do", c -> appointMessages(c, "teacher"));
        handlers.put("teacher/needList.do", this::needList);
        handlers.put("teacher/studentNeeds.do", this::studentNeeds);
        handlers.put("teacher/publishAdvert.do", this::publishAdvert);
        handlers.put("teacher/replyStudent.do", this::replyStudent);
        handlers.put("teacher/tabStatus.do", this::tabStatus);
        handlers.put("teacher/fillTeacherInfo.do", this::fillTeacherInfo);
        handlers.put("teacher/createService.do", this::createService);
        handlers.put("teacher/delVideo.do", this::delVideo);
        handlers.put("teacher/uploadVideo.do", c -> map("videoUrl", upload(c, "video", "videoUrl")));
        handlers.put("teacher/uploadVoice.do", c -> map("voiceUrl", upload(c, "voice", "voiceUrl")));
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter LOCAL = DateTimeFormatter.ofPattern("MM-dd HH:mm"); // lists cut HH:mm at 6..11
    private static final long FREE_SECONDS = 180; // the first three minutes of a call are free
    private static final long BOOKING_LEAD_MILLIS = 3 * 3600_000L; // a lesson starts 3 hours ahead at least

    private String newId() {
        return String.valueOf(nextId.getAndIncrement());
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> teacher(Map<String, Object> u) {
        return (Map<String, Object>) u.get("teacher");
    }

    /** The caller when an accessToken was sent, else null (screens that guests may open). */
    protected Map<String, Object> viewer(Call c) {
        return c.field("accessToken").isEmpty() ? null : me(c);
    }

    protected Map<String, Object> userIn(Call c, String field) {
        Map<String, Object> u = byId(c.need(field));
        if (u == null) throw new Refusal(NOT_FOUND, "no such user " + c.field(field));
        return u;
    }

    protected static int number(Call c, String field, int otherwise) {
        if (c.field(field).isEmpty()) return otherwise;
        try {
            return Integer.parseInt(c.field(field).trim());
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_FIELD, field + " is not a number");
        }
    }

    /** Rows index .. index+num-1: every list caller sends index as an offset (the rows it already shows). */
    protected static <T> List<T> page(List<T> all, Call c) {
        int index = Math.max(0, number(c, "index", 0));
        int num = number(c, "num", 10);
        if (num <= 0 || index >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(index, Math.min(all.size(), index + num)));
    }

    protected ZoneId zone(Map<String, Object> u) {
        Map<String, Object> z = u == null ? null : findIn("timeZones", "timeZoneId", String.valueOf(u.get("timeZone")));
        return ZoneId.of(z == null ? "Asia/Shanghai" : (String) z.get("zoneId"));
    }

    protected String time(Object at, Map<String, Object> viewer, DateTimeFormatter f) {
        return at == null ? "" : f.format(Instant.ofEpochMilli((Long) at).atZone(zone(viewer)));
    }

    /** "yyyy-MM-dd HH:mm[:ss]" as the user's wall clock (the student sends times of his own zone). */
    protected long parseTime(String s, Map<String, Object> u) {
        String t = s.trim().replace('/', '-').replaceAll("\\s+", " ");
        try {
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, TIME).atZone(zone(u)).toInstant().toEpochMilli();
        } catch (DateTimeParseException e) {
            throw new Refusal(BAD_FIELD, "not a time: " + s);
        }
    }

    protected static boolean zh(Map<String, Object> u) {
        return u != null && "2".equals(u.get("languageType"));
    }

    protected String zoneNameOf(Map<String, Object> u, Map<String, Object> viewer) {
        Map<String, Object> z = findIn("timeZones", "timeZoneId", String.valueOf(u.get("timeZone")));
        return z == null ? "" : zoneName(z, zh(viewer == null ? u : viewer));
    }

    // ---- money: kept in USD, shown in the user's currency ("1" RMB at coinRate, "2" USD) ----

    protected BigDecimal rate() {
        return new BigDecimal((String) data.get("coinRate"));
    }

    protected static BigDecimal usd(Object v) {
        return v == null ? BigDecimal.ZERO.setScale(2) : (BigDecimal) v; // exact: RMB amounts are kept to 6 places
    }

    protected String money(Map<String, Object> u, BigDecimal usd) {
        BigDecimal v = "1".equals(u.get("currencyType")) ? usd.multiply(rate()) : usd;
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** money with its unit. */
    protected String shown(Map<String, Object> u, BigDecimal usd) {
        return unit(u) + money(u, usd);
    }

    /** An amount the user typed in his currency, in USD; refuses a non-positive or unreadable one. */
    protected BigDecimal typedUsd(Map<String, Object> u, String typed) {
        BigDecimal v;
        try {
            v = new BigDecimal(typed.replaceAll("[^0-9.]", ""));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_FIELD, "not an amount: " + typed);
        }
        if (v.signum() <= 0) throw new Refusal(BAD_FIELD, "the amount must be above 0");
        return "1".equals(u.get("currencyType")) ? v.divide(rate(), 6, RoundingMode.HALF_UP) : v.setScale(2, RoundingMode.HALF_UP);
    }

    protected BigDecimal wallet(Map<String, Object> u) {
        return usd(wallets.get(u.get("userId")));
    }

    /** Moves usd (negative = out) into the user's balance and writes a bill of moneytype type. */
    protected void pay(Map<String, Object> u, BigDecimal usd, String type) {
        wallets.put((String) u.get("userId"), wallet(u).add(usd));
        if (type.equals("5") || type.equals("11") || type.equals("12")) {
            harvests.put((String) u.get("userId"), usd(harvests.get(u.get("userId"))).add(usd));
        }
        bills.add(map("userId", u.get("userId"), "moneytype", type, "isPay", usd.signum() >= 0 ? "1" : "0",
                "usd", usd.abs(), "at", now()));
        refreshMoney(u);
    }

    @Override
    protected void refreshMoney(Map<String, Object> u) {
        u.put("balance", money(u, wallet(u)));
        u.put("totalHarvestValue", money(u, usd(harvests.get(u.get("userId")))));
    }

    // ---- teachers and services ----

    protected List<Map<String, Object>> servicesOf(Map<String, Object> t) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> s : services) {
            if (s.get("teacherId").equals(t.get("userId"))) found.add(s);
        }
        return found;
    }

    /** Users who offer at least one service: the ones the student lists show. */
    protected List<Map<String, Object>> teachers() {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> u : users.values()) {
            if (!servicesOf(u).isEmpty()) found.add(u);
        }
        return found;
    }

    /** The teacher's price for a call: the average of his services' prices per minute (USD). */
    protected BigDecimal price(Map<String, Object> t) {
        List<Map<String, Object>> own = servicesOf(t);
        BigDecimal sum = BigDecimal.ZERO;
        for (Map<String, Object> s : own) sum = sum.add((BigDecimal) s.get("price"));
        return own.isEmpty() ? usd(null) : sum.divide(BigDecimal.valueOf(own.size()), 2, RoundingMode.HALF_UP);
    }

    @Override
    protected long talkSeconds(String field, Object id) {
        long sum = 0;
        for (Map<String, Object> b : bookings) {
            if (id.equals(b.get(field))) sum += (Long) b.get("talkSeconds");
        }
        return sum;
    }

    protected String starRank(Map<String, Object> t) {
        double sum = 0;
        int n = 0;
        for (Map<String, Object> c : comments) {
            if (c.get("commentedId") == null && c.get("useredId").equals(t.get("userId"))) {
                sum += (Double) c.get("rank");
                n++;
            }
        }
        return n == 0 ? "0" : String.valueOf(Math.round(sum / n * 2) / 2.0); // half stars
    }

    protected int focusNum(Map<String, Object> t) {
        int n = 0;
        for (Set<String> s : focus.values()) n += s.contains(t.get("userId")) ? 1 : 0;
        return n;
    }

    protected List<Map<String, Object>> upcoming(Map<String, Object> t) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> b : bookings) {
            if ("2".equals(b.get("bookingStatus")) && b.get("teacherId").equals(t.get("userId"))) found.add(b);
        }
        found.sort(Comparator.comparing(b -> (Long) b.get("start")));
        return found;
    }

    /** A user as the teacher beans read him (lists, detail, favourites, search, start of a call). */
    @Override
    protected Map<String, Object> teacherView(Map<String, Object> t, Map<String, Object> viewer) {
        Map<String, Object> v = new LinkedHashMap<>(teacher(t));
        for (String k : new String[]{"userId", "userNickname", "userAvatarUrl", "userSex", "timeZone", "motherLanguage"}) {
            v.put(k, t.get(k));
        }
        BigDecimal price = price(t);
        String rank = starRank(t);
        // signature stays absent until filled in: T_IndexFragment reads a null signature as "profile not edited yet"
        v.putIfAbsent("teacherProfile", "");
        v.putIfAbsent("videoUrl", "");
        v.putIfAbsent("voiceUrl", "");
        v.putIfAbsent("teacherStatus", "0");
        v.put("teacherRoleId", t.get("userId"));
        v.put("timeZoneName", zoneNameOf(t, viewer));
        v.put("localTime", LOCAL.format(ZonedDateTime.now(zone(t))));
        v.put("priceAvgCourse", "$" + price.toPlainString());
        v.put("convertPrice", "¥" + price.multiply(rate()).setScale(2, RoundingMode.HALF_UP).toPlainString());
        v.put("teacherStarRank", rank);
        v.put("isGoldTeacher", Double.parseDouble(rank) >= 4 ? "1" : "0");
        v.put("focusNum", String.valueOf(focusNum(t)));
        v.put("talkTotalTime", String.valueOf(talkSeconds("teacherId", t.get("userId"))));
        v.put("bookedNum", String.valueOf(upcoming(t).size()));
        v.put("languageUrl", "");
        v.put("isFocus", viewer != null && focus.getOrDefault(viewer.get("userId"), new HashSet<>()).contains(t.get("userId")) ? "1" : "0");
        return v;
    }

    protected Map<String, Object> serviceView(Map<String, Object> s) {
        Map<String, Object> t = byId((String) s.get("teacherId"));
        BigDecimal price = (BigDecimal) s.get("price");
        long seconds = 0;
        int buyers = 0;
        for (Map<String, Object> b : bookings) {
            if (!s.get("serviceId").equals(b.get("serviceId"))) continue;
            seconds += (Long) b.get("talkSeconds");
            buyers++;
        }
        Map<String, Object> type = findIn("serviceTypes", "serviceTypeId", (String) s.get("serviceTypeId"));
        return map("serviceId", s.get("serviceId"), "serviceTypeId", s.get("serviceTypeId"),
                "serviceTypeName", type.get("serviceTypeName"), "serviceTypeName_en", type.get("serviceTypeName_en"),
                "userId", t.get("userId"), "userNickname", t.get("userNickname"), "serviceImgUrl", t.get("userAvatarUrl"),
                "serviceProfile", s.get("serviceProfile"), "pricePerMinute", price.toPlainString(),
                "convertPrice", "¥" + price.multiply(rate()).setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "serviceTotalTime", String.valueOf(seconds), "buyNum", String.valueOf(buyers),
                "teacherStatus", teacherView(t, null).get("teacherStatus"), "localTime", LOCAL.format(ZonedDateTime.now(zone(t))));
    }

    protected Map<String, Object> serviceById(String id) {
        for (Map<String, Object> s : services) {
            if (s.get("serviceId").equals(id)) return s;
        }
        throw new Refusal(NOT_FOUND, "no such service " + id);
    }

    /** Sorts a list by a number key: seq 1 = highest first, anything else = lowest first. */
    protected static void order(List<Map<String, Object>> rows, String key, Call c) {
        Comparator<Map<String, Object>> by = Comparator.comparing(r -> Double.parseDouble(String.valueOf(r.get(key)).replaceAll("[^0-9.]", "")));
        rows.sort(number(c, "seq", 1) == 1 ? by.reversed() : by);
    }

    // ---- bookings ----

    protected Map<String, Object> booking(String rId, Map<String, Object> u) {
        for (Map<String, Object> b : bookings) {
            if (b.get("rId").equals(rId.trim())) {
                if (!u.get("userId").equals(b.get("studentId")) && !u.get("userId").equals(b.get("teacherId"))) break;
                return b;
            }
        }
        throw new Refusal(NOT_FOUND, "no such booking " + rId);
    }

    /** Ends a booking with these statuses and gives back a deposit still held. */
    protected void close(Map<String, Object> b, String status, String sec) {
        b.put("bookingStatus", status);
        b.put("secStatus", sec);
        BigDecimal deposit = (BigDecimal) b.get("deposit");
        if (deposit.signum() > 0) {
            pay(byId((String) b.get("studentId")), deposit, "7");
            b.put("deposit", usd(null));
        }
    }

    /** Bookings whose time is over without a lesson: pending ones time out (0/1), accepted ones were never called (0/0). */
    protected void expire() {
        for (Map<String, Object> b : bookings) {
            if (!"2".equals(b.get("bookingStatus")) || (Long) b.get("end") > now()) continue;
            boolean calling = false;
            for (Map<String, Object> call : calls.values()) calling |= b.get("rId").equals(call.get("rId")) && call.get("end") == null;
            if (!calling) close(b, "0", "4".equals(b.get("secStatus")) ? "1" : "0");
        }
    }

    /** A booking as the course / appointment lists read it; "userId" etc. are the other side. */
    protected Map<String, Object> bookingView(Map<String, Object> b, Map<String, Object> viewer) {
        Map<String, Object> t = byId((String) b.get("teacherId"));
        Map<String, Object> other = byId((String) (t == viewer ? b.get("studentId") : b.get("teacherId")));
        long talk = (Long) b.get("talkSeconds");
        return map("rId", b.get("rId"), "serviceId", b.get("serviceId"), "teacherId", b.get("teacherId"),
                "userId", other.get("userId"), "userNickname", other.get("userNickname"), "userAvatarUrl", other.get("userAvatarUrl"),
                "userSex", other.get("userSex"), "createTime", time(b.get("created"), viewer, TIME),
                "bookingTime", time(b.get("start"), viewer, MINUTE), "endTime", time(b.get("end"), viewer, MINUTE),
                "talkTime", "1".equals(b.get("bookingStatus")) ? String.valueOf(talk) : "",
                "bookingStatus", b.get("bookingStatus"), "secStatus", b.get("secStatus"),
                "teacherStatus", teacherView(t, null).get("teacherStatus"),
                "totalPrice", money(viewer, (BigDecimal) b.get("totalPrice")), "talkTotalTime", String.valueOf(talk));
    }

    /** An appointment message to one side (student or teacher) about a booking; resultCode as the message lists read it. */
    protected void message(String side, Map<String, Object> b, String code, String en, String zh) {
        Map<String, Object> to = byId((String) b.get(side + "Id"));
        Map<String, Object> other = byId((String) b.get(side.equals("student") ? "teacherId" : "studentId"));
        messages.add(map("to", to.get("userId"), "side", side, "otherId", other.get("userId"), "rId", b.get("rId"),
                "code", code, "en", en, "zh", zh, "at", now()));
        String counter = side + "Count";
        to.put(counter, String.valueOf(Integer.parseInt(String.valueOf(to.get(counter))) + 1));
    }

    // ================= user paths =================

    private Object modifyTimeZone(Call c) {
        Map<String, Object> u = me(c);
        u.put("timeZone", timeZone(c));
        return null;
    }

    private Object updateSex(Call c) {
        Map<String, Object> u = me(c);
        String sex = sex(c);
        u.put("userSex", sex);
        return map("userSex", sex);
    }

    private Object updateNickName(Call c) {
        Map<String, Object> u = me(c);
        u.put("userNickname", c.need("userNickname").trim());
        return map("userNickname", u.get("userNickname"));
    }

    /** The caller of a video call looks the other side up by the name the call carries: user id, phone or e-mail. */
    @SuppressWarnings("unchecked")
    private Object userInfoByAccount(Call c) {
        Map<String, Object> viewer = me(c);
        String account = c.need("userAccount");
        Map<String, Object> u = byId(account) != null ? byId(account) : find(account);
        if (u == null) throw new Refusal(NOT_FOUND, "no such user " + account);
        Map<String, Object> v = userView(u, null);
        v.keySet().removeAll(Arrays.asList("accessToken", "userPassword", "easemobPwd", "alipayAccount", "alipayUsername",
                "payPalAccount", "paypalAccount", "balance", "totalHarvestValue"));
        ((Map<String, Object>) v.get("teacher")).put("timeZoneName", zoneNameOf(u, viewer));
        return v;
    }

    private Object confirmCurrency(Call c) {
        Map<String, Object> u = me(c);
        String type = c.need("currencyType");
        if (!type.equals("1") && !type.equals("2")) throw new Refusal(BAD_FIELD, "currencyType is 1 (RMB) or 2 (USD)");
        u.put("currencyType", type);
        u.put("subUserId", u.get("userId")); // no longer "0": confirmed
        refreshMoney(u);
        return map("currencyType", type, "subUserId", u.get("subUserId"), "coinRate", ownRate(u));
    }

    private Object myBalance(Call c) {
        Map<String, Object> u = me(c);
        refreshMoney(u);
        return map("balance", shown(u, wallet(u)), "canWithDrawValue", shown(u, wallet(u)), "reviewValue", shown(u, usd(null)));
    }

    private Object myBill(Call c) {
        Map<String, Object> u = me(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Map<String, Object> b = bills.get(i);
            if (!b.get("userId").equals(u.get("userId"))) continue;
            rows.add(map("moneytype", b.get("moneytype"), "isPay", b.get("isPay"),
                    "costMoney", money(u, (BigDecimal) b.get("usd")), "createTime", time(b.get("at"), u, TIME)));
        }
        return page(rows, c);
    }

    /** Invitation bills (moneytype 11 direct, 12 indirect) of the caller, newest first. */
    private List<Map<String, Object>> inviteBills(Map<String, Object> u) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            Map<String, Object> b = bills.get(i);
            if (!b.get("userId").equals(u.get("userId")) || !(b.get("moneytype").equals("11") || b.get("moneytype").equals("12"))) continue;
            Map<String, Object> invited = byId(String.valueOf(b.get("invitedId")));
            rows.add(map("invitBillId", String.valueOf(i + 1), "userId", u.get("userId"),
                    "useredId", invited == null ? "" : invited.get("userId"), "userNickname", invited == null ? "" : invited.get("userNickname"),
                    "createTime", time(b.get("at"), u, TIME), "timeZone", u.get("timeZone"),
                    "money", money(u, (BigDecimal) b.get("usd")), "missionMoney", money(u, (BigDecimal) b.get("usd"))));
        }
        return rows;
    }

    private Object invite(Call c) {
        Map<String, Object> u = me(c);
        List<Map<String, Object>> rows = inviteBills(u);
        BigDecimal total = BigDecimal.ZERO;
        Set<Object> invited = new HashSet<>();
        for (Map<String, Object> b : bills) {
            if (!b.get("userId").equals(u.get("userId")) || !(b.get("moneytype").equals("11") || b.get("moneytype").equals("12"))) continue;
            total = total.add((BigDecimal) b.get("usd"));
            invited.add(b.get("invitedId"));
        }
        return map("invitNum", String.valueOf(invited.size()), "totalMission", shown(u, total),
                "totalHarvestValue", shown(u, total), "invitBills", rows.subList(0, Math.min(3, rows.size())));
    }

    private Object inviteList(Call c) {
        return page(inviteBills(me(c)), c);
    }

    /** Accepts the valid code last sent to any account of this user (phone with or without prefix, e-mail). */
    protected void checkOwnCode(Map<String, Object> u, String code) {
        for (Map.Entry<String, String> e : codes.entrySet()) {
            if (find(e.getKey()) == u && e.getValue().equals(code)) {
                codes.remove(e.getKey());
                return;
            }
        }
        throw new Refusal(WRONG_CODE, "wrong verification code");
    }

    private Object bindAlipay(Call c) {
        Map<String, Object> u = me(c);
        String account = c.need("alipayAccount");
        String name = c.need("alipayUsername");
        checkOwnCode(u, c.field("verCode"));
        u.put("alipayAccount", account);
        u.put("alipayUsername", name);
        return null;
    }

    private Object unBindAlipay(Call c) {
        Map<String, Object> u = me(c);
        if (String.valueOf(u.get("alipayAccount")).isEmpty()) throw new Refusal(FORBIDDEN, "no Alipay account is bound");
        checkOwnCode(u, c.field("verCode"));
        u.put("alipayAccount", "");
        u.put("alipayUsername", "");
        return null;
    }

    private Object bindPayPal(Call c) {
        Map<String, Object> u = me(c);
        String account = c.need("payPalAccount");
        checkOwnCode(u, c.field("verCode"));
        u.put("payPalAccount", account);
        return null;
    }

    private Object unBindPayPal(Call c) {
        Map<String, Object> u = me(c);
        if (String.valueOf(u.get("payPalAccount")).isEmpty()) throw new Refusal(FORBIDDEN, "no PayPal account is bound");
        checkOwnCode(u, c.field("verCode"));
        u.put("payPalAccount", "");
        return null;
    }

    /** Withdraws withDrawMoney (in the user's currency) to the bound account: bill 8 Alipay / 9 PayPal. */
    private Object withdraw(Call c, String accountField, String type) {
        Map<String, Object> u = me(c);
        if (String.valueOf(u.get(accountField)).isEmpty()) throw new Refusal(FORBIDDEN, "bind an account to withdraw to first");
        BigDecimal amount = typedUsd(u, c.need("withDrawMoney"));
        if (amount.compareTo(wallet(u)) > 0) {
            if (new BigDecimal(money(u, amount)).compareTo(new BigDecimal(money(u, wallet(u)))) > 0) {
                throw new Refusal(BALANCE_NOT_ENOUGH, "balance not enough");
            }
            amount = wallet(u); // the whole balance, typed in a currency that rounds
        }
        pay(u, amount.negate(), type);
        return null;
    }

    // ---- recharge orders: answered as the payment SDKs need them; nothing here ever pays ----

    private Map<String, Object> order(Call c, String channel, String field) {
        Map<String, Object> u = me(c);
        BigDecimal amount = typedAmount(c.need(field)); // RMB for Alipay / WeChat, USD for PayPal
        Map<String, Object> o = map("orderId", "BL" + System.currentTimeMillis() + newId(), "userId", u.get("userId"),
                "channel", channel, "amount", amount, "paid", false);
        orders.put((String) o.get("orderId"), o);
        return o;
    }

    private static BigDecimal typedAmount(String typed) {
        try {
            BigDecimal v = new BigDecimal(typed.trim()).setScale(2, RoundingMode.HALF_UP);
            if (v.signum() > 0) return v;
        } catch (NumberFormatException ignored) {
            // refused below
        }
        throw new Refusal(BAD_FIELD, "not an amount: " + typed);
    }

    private Object alipayRecharge(Call c) {
        Map<String, Object> o = order(c, "alipay", "aRechargeMoney");
        // The order string has a fixed app_id, puts out_trade_no and total_amount at its top level
        // and carries no sign or sign_type, unlike the signed order string of Alipay's app
        // payment, whose order fields sit inside biz_content; so the Alipay SDK cannot complete a
        // payment with it, and nothing here ever marks the order paid.
        return map("orderStr", "app_id=borderless-local&method=alipay.trade.app.pay&charset=utf-8&out_trade_no="
                + o.get("orderId") + "&total_amount=" + o.get("amount"));
    }

    private Object weChatRecharge(Call c) throws Exception {
        Map<String, Object> o = order(c, "wechat", "wRechargeMoney");
        String nonce = randomHex(8);
        String stamp = String.valueOf(now() / 1000);
        // The answer has a fixed appid and partnerid and no package field, which WeChat's app
        // payment expects to hold Sign=WXPay; so WeChat's SDK cannot complete a payment with it,
        // and the order stays unpaid.
        return map("appid", "borderless-local", "partnerid", "borderless", "prepayid", o.get("orderId"), "timestamp", stamp,
                "noncestr", nonce, "paySign", cyvabexCode((String) data.get("cyvabexKey"), (String) o.get("orderId"), nonce + stamp));
    }

    private Object payPalOrder(Call c) {
        Map<String, Object> o = order(c, "paypal", "rechangeUSD");
        return map("orderId", o.get("orderId"), "rechangeUSD", ((BigDecimal) o.get("amount")).toPlainString());
    }

    private Object synPaypalOrder(Call c) {
        Map<String, Object> u = me(c);
        Map<String, Object> o = orders.get(c.need("paymentId"));
        if (o == null || !o.get("userId").equals(u.get("userId"))) throw new Refusal(NOT_FOUND, "no such order " + c.field("paymentId"));
        if (!Boolean.TRUE.equals(o.get("paid"))) throw new Refusal(FORBIDDEN, "PayPal has not reported a payment for order " + o.get("orderId"));
        return null;
    }

    private Object createFeedback(Call c) {
        Map<String, Object> u = me(c);
        feedbacks.add(map("userId", u.get("userId"), "feedbackContent", c.need("feedbackContent"), "at", now()));
        return null;
    }

    // ---- comments ----

    protected Map<String, Object> commentView(Map<String, Object> k, Map<String, Object> viewer) {
        if (k == null) return null;
        Map<String, Object> author = byId((String) k.get("userId"));
        return map("commentId", k.get("commentId"), "rId", k.get("rId"), "userId", k.get("userId"), "useredId", k.get("useredId"),
                "commentedId", k.get("commentedId"), "commentContent", k.get("content"), "createTime", time(k.get("at"), viewer, TIME),
                "teacherStarRank", String.valueOf(k.get("rank")), "userNickname", author.get("userNickname"),
                "userAvatarUrl", author.get("userAvatarUrl"), "userSex", author.get("userSex"), "timeZone", author.get("timeZone"));
    }

    protected Map<String, Object> replyTo(Map<String, Object> k) {
        for (Map<String, Object> r : comments) {
            if (k.get("commentId").equals(r.get("commentedId"))) return r;
        }
        return null;
    }

    /** A teacher's comments (newest first), each with its reply: {comment, replyComment}. */
    protected List<Map<String, Object>> allComments(Map<String, Object> t, Map<String, Object> viewer) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Map<String, Object> k = comments.get(i);
            if (k.get("commentedId") != null || !k.get("useredId").equals(t.get("userId"))) continue;
            rows.add(map("comment", commentView(k, viewer), "replyComment", commentView(replyTo(k), viewer)));
        }
        return rows;
    }

    private Object commentsOf(Call c) {
        return page(allComments(userIn(c, "userId"), viewer(c)), c);
    }

    private Object commentByRId(Call c) {
        Map<String, Object> u = me(c);
        Map<String, Object> b = booking(c.need("rId"), u);
        Map<String, Object> k = null;
        for (Map<String, Object> x : comments) {
            if (x.get("commentedId") == null && b.get("rId").equals(x.get("rId"))) k = x;
        }
        if (k == null) throw new Refusal(NOT_FOUND, "this booking has no evaluation yet");
        Map<String, Object> student = byId((String) b.get("studentId"));
        Map<String, Object> us = new LinkedHashMap<>(bookingView(b, u));
        for (String key : new String[]{"userId", "userNickname", "userAvatarUrl", "userSex", "timeZone", "motherLanguage"}) {
            us.put(key, student.get(key));
        }
        us.put("teacherStarRank", String.valueOf(k.get("rank")));
        us.put("serviceProfile", serviceById((String) b.get("serviceId")).get("serviceProfile"));
        return map("allcomment", map("comment", commentView(k, u), "replyComment", commentView(replyTo(k), u)), "bookingUS", us);
    }

    private Object evaluateTeacher(Call c) {
        Map<String, Object> u = me(c);
        Map<String, Object> b = booking(c.need("rId"), u);
        if (!b.get("studentId").equals(u.get("userId")) || !b.get("teacherId").equals(c.field("userId").trim())) {
            throw new Refusal(FORBIDDEN, "this lesson is not yours to evaluate");
        }
        if (!"1".equals(b.get("bookingStatus")) || !"0".equals(b.get("secStatus"))) throw new Refusal(FORBIDDEN, "this lesson cannot be evaluated (again)");
        double rank;
        try {
            rank = Double.parseDouble(c.need("teacherStarRank"));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_FIELD, "teacherStarRank is a number");
        }
        if (rank < 0 || rank > 5) throw new Refusal(BAD_FIELD, "teacherStarRank is 0 to 5");
        comments.add(map("commentId", newId(), "rId", b.get("rId"), "userId", u.get("userId"), "useredId", b.get("teacherId"),
                "commentedId", null, "content", c.need("commentContent"), "rank", rank, "at", now()));
        b.put("secStatus", "1");
        message("teacher", b, "1", u.get("userNickname") + " evaluated the lesson", u.get("userNickname") + " 评价了课程");
        return null;
    }

    private Object replyStudent(Call c) {
        Map<String, Object> u = me(c);
        Map<String, Object> k = null;
        for (Map<String, Object> x : comments) {
            if (x.get("commentId").equals(c.need("commentedId"))) k = x;
        }
        if (k == null || !u.get("userId").equals(k.get("useredId"))) throw new Refusal(NOT_FOUND, "no such comment on you");
        if (replyTo(k) != null) throw new Refusal(FORBIDDEN, "this comment already has a reply");
        comments.add(map("commentId", newId(), "rId", k.get("rId"), "userId", u.get("userId"), "useredId", k.get("userId"),
                "commentedId", k.get("commentId"), "content", c.need("commentContent"), "rank", k.get("rank"), "at", now()));
        return null;
    }

    // ================= student paths =================

    @SuppressWarnings("unchecked")
    private Object studentIndex(Call c) {
        List<Map<String, Object>> adverts = new ArrayList<>();
        for (int i = this.adverts.size() - 1; i >= 0 && adverts.size() < 10; i--) {
            Map<String, Object> a = this.adverts.get(i);
            adverts.add(map("userNickname", byId((String) a.get("userId")).get("userNickname"),
                    "createTime", time(a.get("at"), null, TIME), "advertContent", a.get("advertContent")));
        }
        List<Map<String, Object>> gold = new ArrayList<>();
        for (Map<String, Object> t : teachers()) gold.add(teacherView(t, null));
        gold.sort(Comparator.comparing((Map<String, Object> v) -> Double.parseDouble((String) v.get("teacherStarRank")))
                .thenComparing(v -> Long.parseLong((String) v.get("talkTotalTime"))).reversed());
        List<Map<String, Object>> popular = new ArrayList<>();
        for (Map<String, Object> s : services) popular.add(serviceView(s));
        popular.sort(Comparator.comparing((Map<String, Object> v) -> Long.parseLong((String) v.get("serviceTotalTime"))).reversed());
        return map("banners", data.get("banners"), "serviceTypes", list("serviceTypes"), "teacherAdverts", adverts,
                "goldTeachers", gold.subList(0, Math.min(6, gold.size())), "popularServices", popular.subList(0, Math.min(6, popular.size())));
    }

    /** orderByType 1 hot (talk time), 2 price, 3 stars; serviceTypeId "0" = every type. */
    private Object screenTeachers(Call c) {
        String type = c.field("serviceTypeId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : teachers()) {
            boolean offers = type.isEmpty() || type.equals("0");
            for (Map<String, Object> s : servicesOf(t)) offers |= s.get("serviceTypeId").equals(type);
            if (offers) rows.add(teacherView(t, null));
        }
        int by = number(c, "orderByType", 1);
        order(rows, by == 2 ? "priceAvgCourse" : by == 3 ? "teacherStarRank" : "talkTotalTime", c);
        return page(rows, c);
    }

    /** orderByType 1 hot (talk time), 2 price; serviceTypeId "0" = every type. */
    private Object screenServices(Call c) {
        String type = c.field("serviceTypeId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : services) {
            if (type.isEmpty() || type.equals("0") || s.get("serviceTypeId").equals(type)) rows.add(serviceView(s));
        }
        order(rows, number(c, "orderByType", 1) == 2 ? "pricePerMinute" : "serviceTotalTime", c);
        return page(rows, c);
    }

    private Object advertList(Call c) {
        Map<String, Object> viewer = viewer(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = adverts.size() - 1; i >= 0; i--) {
            Map<String, Object> a = adverts.get(i);
            Map<String, Object> t = byId((String) a.get("userId"));
            rows.add(map("advertId", a.get("advertId"), "userId", t.get("userId"), "userNickname", t.get("userNickname"),
                    "advertContent", a.get("advertContent"), "createTime", time(a.get("at"), viewer, TIME), "teacher", teacherView(t, viewer)));
        }
        return page(rows, c);
    }

    private Object teacherById(Call c) {
        Map<String, Object> viewer = viewer(c);
        expire();
        Map<String, Object> t = userIn(c, "userId");
        List<Map<String, Object>> own = servicesOf(t);
        Map<String, Object> service = own.isEmpty() ? null : serviceView(own.get(own.size() - 1));
        List<Map<String, Object>> booked = new ArrayList<>();
        for (Map<String, Object> b : upcoming(t)) {
            if (booked.size() < 3) booked.add(map("bookingTime", time(b.get("start"), viewer, MINUTE), "endTime", time(b.get("end"), viewer, MINUTE)));
        }
        List<Map<String, Object>> all = allComments(t, viewer);
        return whole("totalCommentNum", String.valueOf(all.size()), "data", map("teacher", teacherView(t, viewer),
                "service", service, "bookedList", booked, "allComments", all.subList(0, Math.min(3, all.size()))));
    }

    /** The next 14 days in the student's zone, each with the hours ("HH") still free to start a lesson. */
    private Object quantumOfTeacher(Call c) {
        Map<String, Object> u = me(c);
        expire();
        Map<String, Object> t = userIn(c, "teacherId");
        ZoneId z = zone(u);
        LocalDate today = LocalDate.now(z);
        List<Map<String, Object>> days = new ArrayList<>();
        for (int d = 0; d < 14; d++) {
            List<String> hours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                long from = today.plusDays(d).atTime(h, 0).atZone(z).toInstant().toEpochMilli();
                long to = from + 3600_000L;
                boolean free = to > now() + BOOKING_LEAD_MILLIS;
                for (Map<String, Object> b : upcoming(t)) free &= !((Long) b.get("start") <= from && (Long) b.get("end") >= to);
                if (free) hours.add(String.format("%02d", h));
            }
            if (!hours.isEmpty()) days.add(map("calendar", today.plusDays(d).toString(), "hours", hours));
        }
        return days;
    }

    private Object moreBooked(Call c) {
        Map<String, Object> viewer = viewer(c);
        expire();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> b : upcoming(userIn(c, "userId"))) {
            rows.add(map("bookingTime", time(b.get("start"), viewer, MINUTE), "endTime", time(b.get("end"), viewer, MINUTE)));
        }
        return whole("bookedList", page(rows, c));
    }

    private Object publishNeed(Call c) {
        Map<String, Object> u = me(c);
        needs.add(map("needId", newId(), "userId", u.get("userId"), "needContent", c.need("needContent").trim(), "at", now()));
        return null;
    }

    /**
     * Books a service for bookingTime..endTime (the student's wall clock). The whole price
     * (price per minute x minutes) is held as a deposit (bill 6) and given back (bill 7) when the
     * booking ends: cancelled, refused, timed out, or its lesson's call ended. Status 100 when the
     * balance cannot hold it. The booking starts pending: bookingStatus 2, secStatus 4.
     */
    private Object bookService(Call c) {
        Map<String, Object> u = me(c);
        expire();
        Map<String, Object> s = serviceById(c.need("serviceId").trim());
        Map<String, Object> t = byId((String) s.get("teacherId"));
        if (t == u) throw new Refusal(FORBIDDEN, "you cannot book your own service");
        long start = parseTime(c.need("bookingTime"), u);
        long end = parseTime(c.need("endTime"), u);
        if (end <= start) throw new Refusal(BAD_FIELD, "endTime must be after bookingTime");
        for (Map<String, Object> b : upcoming(t)) {
            if ((Long) b.get("start") < end && (Long) b.get("end") > start) throw new Refusal(FORBIDDEN, "the teacher is booked at that time");
        }
        BigDecimal deposit = ((BigDecimal) s.get("price")).multiply(BigDecimal.valueOf((end - start) / 60_000L)).setScale(2, RoundingMode.HALF_UP);
        if (wallet(u).compareTo(deposit) < 0) throw new Refusal(BALANCE_NOT_ENOUGH, "balance not enough for the deposit");
        Map<String, Object> b = map("rId", newId(), "serviceId", s.get("serviceId"), "teacherId", t.get("userId"), "studentId", u.get("userId"),
                "created", now(), "start", start, "end", end, "bookingStatus", "2", "secStatus", "4", "talkSeconds", 0L,
                "deposit", deposit, "totalPrice", usd(null));
        bookings.add(b);
        pay(u, deposit.negate(), "6");
        message("teacher", b, "4", u.get("userNickname") + " booked your service", u.get("userNickname") + " 预约了您的服务");
        message("student", b, "4", "You booked " + t.get("userNickname"), "您预约了 " + t.get("userNickname"));
        Map<String, Object> appo = new LinkedHashMap<>(teacherView(t, u));
        appo.putAll(bookingView(b, u));
        appo.put("userNickname", t.get("userNickname"));
        appo.put("localTime", time(start, t, MINUTE));
        appo.put("bookingCash", deposit.toPlainString());
        appo.put("nativeDeposite", "¥" + deposit.multiply(rate()).setScale(2, RoundingMode.HALF_UP).toPlainString());
        return map("beginAppo", appo);
    }

    /** tab 10 = every booking, else the bookings with that bookingStatus (2 in progress, 1 finished, 0 ended without lesson). */
    private Object appointments(Call c, boolean asTeacher) {
        Map<String, Object> u = me(c);
        expire();
        String tab = String.valueOf(number(c, "tab", 10));
        List<Map<String, Object>> rows = new ArrayList<>();
        int unhandled = 0;
        for (int i = bookings.size() - 1; i >= 0; i--) {
            Map<String, Object> b = bookings.get(i);
            if (!u.get("userId").equals(b.get(asTeacher ? "teacherId" : "studentId"))) continue;
            if ("2".equals(b.get("bookingStatus")) && "4".equals(b.get("secStatus"))) unhandled++;
            if (tab.equals("10") || tab.equals(b.get("bookingStatus"))) rows.add(bookingView(b, u));
        }
        return asTeacher ? whole("teaUnHandleNum", String.valueOf(unhandled), "data", page(rows, c)) : page(rows, c);
    }

    private Object cancelService(Call c) {
        Map<String, Object> u = me(c);
        expire();
        Map<String, Object> b = booking(c.need("rId"), u);
        if (!b.get("studentId").equals(u.get("userId"))) throw new Refusal(FORBIDDEN, "only the student cancels a booking");
        if (!"2".equals(b.get("bookingStatus")) || !"4".equals(b.get("secStatus"))) {
            throw new Refusal(FORBIDDEN, "only a booking the teacher has not answered can be cancelled");
        }
        close(b, "0", "2");
        message("teacher", b, "2", u.get("userNickname") + " cancelled the booking", u.get("userNickname") + " 取消了预约");
        message("student", b, "2", "You cancelled the booking", "您取消了预约");
        return null;
    }

    private Object answerBooking(Call c, boolean accept) {
        Map<String, Object> u = me(c);
        expire();
        Map<String, Object> b = booking(c.need("rId"), u);
        if (!b.get("teacherId").equals(u.get("userId"))) throw new Refusal(FORBIDDEN, "only the teacher answers a booking");
        if (!"2".equals(b.get("bookingStatus")) || !"4".equals(b.get("secStatus"))) throw new Refusal(FORBIDDEN, "this booking was already answered");
        String name = (String) u.get("userNickname");
        if (accept) {
            b.put("secStatus", "5");
            message("student", b, "5", name + " accepted your booking", name + " 接受了您的预约");
            message("teacher", b, "5", "You accepted the booking", "您接受了预约");
        } else {
            close(b, "0", "3");
            message("student", b, "3", name + " refused your booking", name + " 拒绝了您的预约");
            message("teacher", b, "3", "You refused the booking", "您拒绝了预约");
        }
        return null;
    }

    private Object focusTeacher(Call c) {
        Map<String, Object> u = me(c);
        Map<String, Object> t = userIn(c, "useredId");
        if (t == u) throw new Refusal(FORBIDDEN, "you cannot follow yourself");
        Set<String> mine = focus.computeIfAbsent((String) u.get("userId"), k -> new LinkedHashSet<>());
        if (!mine.remove(t.get("userId"))) mine.add((String) t.get("userId"));
        return map("isFocus", mine.contains(t.get("userId")) ? "1" : "0");
    }

    private Object myFavorTeachers(Call c) {
        Map<String, Object> u = me(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : focus.getOrDefault(u.get("userId"), new LinkedHashSet<>())) rows.add(0, teacherView(byId(id), u));
        return page(rows, c);
    }

    /** Teachers whose name, signature, profile, or a service's profile or type name holds the text. */
    private Object search(Call c) {
        Map<String, Object> viewer = viewer(c);
        String text = c.field("searchContent").trim().toLowerCase(Locale.ROOT);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : teachers()) {
            Map<String, Object> v = teacherView(t, viewer);
            StringBuilder words = new StringBuilder(v.get("userNickname") + " " + v.get("signature") + " " + v.get("teacherProfile"));
            for (Map<String, Object> s : servicesOf(t)) {
                Map<String, Object> sv = serviceView(s);
                words.append(' ').append(sv.get("serviceProfile")).append(' ').append(sv.get("serviceTypeName")).append(' ').append(sv.get("serviceTypeName_en"));
                v.put("serviceProfile", sv.get("serviceProfile"));
            }
            if (words.toString().toLowerCase(Locale.ROOT).contains(text)) rows.add(v);
        }
        return page(rows, c);
    }

    private Object appointMessages(Call c, String side) {
        Map<String, Object> u = me(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Map<String, Object> m = messages.get(i);
            if (!m.get("to").equals(u.get("userId")) || !m.get("side").equals(side)) continue;
            Map<String, Object> b = booking((String) m.get("rId"), u);
            rows.add(map("userName", byId((String) m.get("otherId")).get("userNickname"), "messageContent", m.get(zh(u) ? "zh" : "en"),
                    "bookingTime", time(b.get("start"), u, MINUTE), "createTime", time(m.get("at"), u, TIME), "resultCode", m.get("code")));
        }
        u.put(side + "Count", "0"); // read
        return page(rows, c);
    }

    // ---- calls: free for 3 minutes, then the price per minute for every minute begun; paid at endCall ----

    private Object startCall(Call c) {
        Map<String, Object> u = me(c);
        expire();
        Map<String, Object> t = userIn(c, "teacherId");
        if (t == u) throw new Refusal(FORBIDDEN, "you cannot call yourself");
        if (servicesOf(t).isEmpty()) throw new Refusal(FORBIDDEN, "this teacher offers no service");
        BigDecimal price = price(t);
        Object rId = null;
        for (Map<String, Object> b : upcoming(t)) { // an accepted booking of this student whose time has come
            if (b.get("studentId").equals(u.get("userId")) && "5".equals(b.get("secStatus")) && (Long) b.get("start") - 15 * 60_000L <= now()) {
                rId = b.get("rId");
                price = (BigDecimal) serviceById((String) b.get("serviceId")).get("price");
            }
        }
        Map<String, Object> call = map("callId", newId(), "studentId", u.get("userId"), "teacherId", t.get("userId"),
                "start", now(), "end", null, "price", price, "rId", rId);
        calls.put((String) u.get("userId"), call);
        calls.put((String) t.get("userId"), call);
        Map<String, Object> v = teacherView(t, u);
        v.put("pricePerMin", price.toPlainString());
        return v;
    }

    /** Ends the caller's call (as student or teacher) once: the student pays (bill 4), the teacher earns (bill 5). */
    private Object endCall(Call c, String side) {
        Map<String, Object> u = me(c);
        Map<String, Object> call = calls.get(u.get("userId"));
        if (call == null || !u.get("userId").equals(call.get(side))) throw new Refusal(FORBIDDEN, "there is no call to end");
        if (call.get("end") == null) {
            long end = now();
            long seconds = Math.max(0, (end - (Long) call.get("start")) / 1000);
            long minutes = seconds > FREE_SECONDS ? (seconds - FREE_SECONDS + 59) / 60 : 0;
            Map<String, Object> student = byId((String) call.get("studentId"));
            Map<String, Object> t = byId((String) call.get("teacherId"));
            BigDecimal total = ((BigDecimal) call.get("price")).multiply(BigDecimal.valueOf(minutes)).min(wallet(student).max(BigDecimal.ZERO));
            if (total.signum() > 0) {
                pay(student, total.negate(), "4");
                pay(t, total, "5");
            }
            Map<String, Object> b = null;
            for (Map<String, Object> x : bookings) if (x.get("rId").equals(call.get("rId"))) b = x;
            if (b == null) { // a call without a booking becomes a finished lesson of the teacher's latest service
                List<Map<String, Object>> own = servicesOf(t);
                b = map("rId", newId(), "serviceId", own.get(own.size() - 1).get("serviceId"), "teacherId", t.get("userId"),
                        "studentId", student.get("userId"), "created", call.get("start"), "start", call.get("start"), "end", end,
                        "bookingStatus", "2", "secStatus", "5", "talkSeconds", 0L, "deposit", usd(null), "totalPrice", usd(null));
                bookings.add(b);
            }
            b.put("talkSeconds", (Long) b.get("talkSeconds") + seconds);
            b.put("totalPrice", ((BigDecimal) b.get("totalPrice")).add(total));
            if ("2".equals(b.get("bookingStatus"))) close(b, "1", "0"); // finished, waiting for the evaluation
            call.putAll(map("end", end, "seconds", seconds, "total", total, "rId", b.get("rId")));
        }
        return map("callId", call.get("callId"), "userId", call.get("studentId"), "useredId", call.get("teacherId"),
                "rId", call.get("rId"), "bookingId", call.get("rId"), "createTime", time(call.get("start"), u, TIME),
                "callingTime", time(call.get("start"), u, TIME), "hangUpTime", time(call.get("end"), u, TIME),
                "callDuration", String.valueOf(call.get("seconds")), "pricePerMin", ((BigDecimal) call.get("price")).toPlainString(),
                "totalPrice", usd(call.get("total")).setScale(2, RoundingMode.HALF_UP).toPlainString(), "status", "1", "flag", "1");
    }

    // ================= teacher paths =================

    private Object needList(Call c) {
        Map<String, Object> viewer = me(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = needs.size() - 1; i >= 0; i--) {
            Map<String, Object> n = needs.get(i);
            Map<String, Object> s = byId((String) n.get("userId"));
            rows.add(map("userId", s.get("userId"), "userNickname", s.get("userNickname"), "userAvatarUrl", s.get("userAvatarUrl"),
                    "userSex", s.get("userSex"), "timeZoneName", zoneNameOf(s, viewer), "localTime", LOCAL.format(ZonedDateTime.now(zone(s))),
                    "createTime", time(n.get("at"), viewer, TIME), "needContent", n.get("needContent")));
        }
        return page(rows, c);
    }

    private Object studentNeeds(Call c) {
        Map<String, Object> viewer = me(c);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = needs.size() - 1; i >= 0 && rows.size() < 10; i--) {
            Map<String, Object> n = needs.get(i);
            rows.add(map("userNickname", byId((String) n.get("userId")).get("userNickname"),
                    "createTime", time(n.get("at"), viewer, TIME), "needContent", n.get("needContent")));
        }
        return map("banners", data.get("banners"), "needs", rows);
    }

    private Object publishAdvert(Call c) {
        Map<String, Object> u = me(c);
        adverts.add(map("advertId", newId(), "userId", u.get("userId"), "advertContent", c.need("advertContent").trim(), "at", now()));
        return null;
    }

    private Object tabStatus(Call c) {
        Map<String, Object> t = teacher(me(c));
        t.put("teacherStatus", "1".equals(t.get("teacherStatus")) ? "0" : "1");
        return map("teacherStatus", t.get("teacherStatus"));
    }

    private Object fillTeacherInfo(Call c) {
        Map<String, Object> t = teacher(me(c));
        for (String k : new String[]{"signature", "teacherProfile", "videoUrl", "voiceUrl"}) t.put(k, c.field(k));
        return null;
    }

    private Object createService(Call c) {
        Map<String, Object> u = me(c);
        String type = c.need("serviceTypeId");
        if (findIn("serviceTypes", "serviceTypeId", type) == null) throw new Refusal(BAD_FIELD, "unknown serviceTypeId");
        BigDecimal price = typedAmount(c.need("pricePerMinute"));
        Map<String, Object> s = map("serviceId", newId(), "teacherId", u.get("userId"), "serviceTypeId", type, "price", price,
                "serviceProfile", c.field("serviceProfile"), "at", now());
        services.add(s);
        return map("serviceId", s.get("serviceId"));
    }

    private Object delVideo(Call c) {
        Map<String, Object> t = teacher(me(c));
        String url = String.valueOf(t.get("videoUrl"));
        files.remove(url.replaceFirst("^http://[^/]+/", ""));
        t.put("videoUrl", "");
        return null;
    }

    /** Keeps the multipart part, sets it as the teacher's video / voice and answers its URL. */
    private String upload(Call c, String partName, String field) {
        Map<String, Object> u = me(c);
        String url = keep(c, u, partName, partName);
        teacher(u).put(field, url);
        return url;
    }
}
