/**
 * Stands in for the rental server: a small working replacement on 127.0.0.1 that answers every
 * path the app's models post to from rental/data.json and the request's parameters. Orders,
 * uploads and identity records live in memory; data images and uploads are served under the root.
 */
package rental;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class RentalServer {
    private static final String OK = "10000", BAD = "10002";
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Function<Map<String, String>, JsonObject>> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final JsonObject data;
    private final HttpServer http;
    private int nextOrderId = 2001;
    private int nextPayId = 1;

    /** A refused request: its code and Chinese message go back to the app. */
    private static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private RentalServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                RentalServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        cityRoutes();
        orderRoutes();
        customerRoutes();
        payRoutes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static RentalServer start(int port) throws IOException {
        return new RentalServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    // ---- cities, cars, parks, zones, ads

    private void cityRoutes() {
        routes.put("city/getAllCity", p -> ok(list(data.getAsJsonArray("cities"))));
        routes.put("city/gpsCity", p -> {
            double lat = num(p, "lat"), lng = num(p, "lng");
            JsonObject best = null;
            double bestKm = 100;
            for (JsonElement e : data.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                double km = km(lat, lng, Double.parseDouble(str(c, "cityLatitude")), Double.parseDouble(str(c, "cityLongitude")));
                if (km < bestKm) {
                    best = c;
                    bestKm = km;
                }
            }
            if (best == null) throw new Refusal("10006", "当前城市暂未开通服务");
            return ok(best);
        });
        routes.put("vehicle/canRentCars", p -> {
            JsonArray cars = new JsonArray();
            for (JsonElement e : where("cars", "cityId", str(city(p), "id"))) {
                JsonObject c = e.getAsJsonObject(), m = new JsonObject();
                for (String k : new String[]{"id", "latitude", "longitude"}) m.add(k, c.get(k));
                m.addProperty("isOpenEvent", c.get("isOpenEvent").getAsInt());
                cars.add(m);
            }
            return ok(list(cars));
        });
        routes.put("vehicle/canRentCarList", p -> {
            JsonArray cars = new JsonArray();
            for (JsonElement e : where("cars", "cityId", str(city(p), "id"))) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                if (p.containsKey("id") && !p.get("id").equals(str(c, "id"))) continue;
                c.add("insuranceList", data.get("insuranceList"));
                c.add("serviceList", data.get("serviceList"));
                cars.add(c);
            }
            if (p.containsKey("id") && cars.size() == 0) throw new Refusal(BAD, "车辆不存在或已被租用");
            return ok(list(cars));
        });
        routes.put("carRental/openPark", p -> {
            String type = need(p, "orderType");
            if (!type.matches("[012]")) throw new Refusal(BAD, "订单类型错误");
            JsonArray parks = new JsonArray();
            for (JsonElement e : where("parks", "cityId", str(city(p), "id"))) {
                if (type.equals("0") || type.equals(str(e.getAsJsonObject(), "orderType"))) parks.add(e);
            }
            return ok(parks);
        });
        routes.put("carRental/findParkinglot", p -> {
            JsonObject answer = ok(null);
            answer.add("parkLocations", where("zones", "cityId", str(city(p), "id")));
            return answer;
        });
        routes.put("advertisement/advertisementList", p -> ok(list(where("ads", "imagesType", need(p, "imagesType")))));
    }

    // ---- orders

    private void orderRoutes() {
        routes.put("order/submitNewOrder", p -> {
            JsonObject user = user(p, "customerId"), car = find("cars", "id", need(p, "vehicleId"), "车辆不存在或已被租用");
            mayRent(user, p, true);
            return addOrder(user, "0", "TR", car, str(car, "id"), str(car, "latitude"), str(car, "longitude"),
                    time(new Date()), 0, str(car, "vehiclePositionImgUrl"));
        });
        routes.put("interface/weekorder/submitWeekOrder", p -> parkOrder(p, "2", "WK", need(p, "reserveDate")));
        routes.put("interface/flyOrder/submitFlyOrder", p -> {
            if (!p.containsKey("flightNo") || p.get("flightNo").isEmpty()) throw new Refusal(BAD, "请填写航班号");
            return parkOrder(p, "1", "FL", need(p, "reserveDate"));
        });
        routes.put("order/getOrderList", p -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : where("orders", "customerId", str(user(p, "customerId"), "id"))) {
                if (!"1".equals(p.get("orderStatus")) || Integer.parseInt(str(e.getAsJsonObject(), "orderstatus")) < 40) rows.add(e);
            }
            return ok(list(rows));
        });
        routes.put("order/getOrderDetail", p -> ok(find("orders", "id", need(p, "orderId"), "订单不存在")));
        routes.put("interface/order/estimatePrice", p -> {
            JsonObject car = find("cars", "id", need(p, "goodsId"), "车辆不存在");
            long start = millis(need(p, "startDate"));
            long end = p.containsKey("endDate") ? millis(p.get("endDate")) : start + 60 * 60000L;
            if (end < start) throw new Refusal(BAD, "还车时间需大于取车时间");
            long minutes = (end - start + 59999) / 60000;
            double kms = num(p, "kms");
            JsonObject price = new JsonObject();
            price.addProperty("orderPrice", money(minutes * Double.parseDouble(str(car, "minutePrice"))
                    + kms * Double.parseDouble(str(car, "kmsPrice"))));
            return ok(price);
        });
    }

    /** A week ("2") or airport ("1") order for a car of an open park of that kind. */
    private JsonObject parkOrder(Map<String, String> p, String orderType, String prefix, String start) {
        JsonObject user = user(p, "customerId"), park = find("parks", "id", need(p, "parkId"), "网点不存在");
        if (!orderType.equals(str(park, "orderType")) || p.containsKey("cityId") && !p.get("cityId").equals(str(park, "cityId"))) {
            throw new Refusal(BAD, "该网点不提供此类租车服务");
        }
        JsonObject car = null;
        String goodsId = need(p, "goodsId");
        for (JsonElement e : park.getAsJsonArray("list")) {
            if (str(e.getAsJsonObject(), "goodsId").equals(goodsId)) car = e.getAsJsonObject();
        }
        if (car == null) throw new Refusal(BAD, "该网点没有此车辆");
        start = time(new Date(millis(start)));
        mayRent(user, p, false);
        double cost = Double.parseDouble(str(car, "week5price"))
                + ("1".equals(p.get("driverInsurance")) ? Double.parseDouble(str(car, "driverInsurancePrice")) : 0);
        return addOrder(user, orderType, prefix, car, str(car, "goodsId"), str(park, "parkLatitude"), str(park, "parkLongitude"),
                start, cost, "");
    }

    private void mayRent(JsonObject user, Map<String, String> p, boolean balance) {
        if (!"1".equals(str(user, "identityApprove"))) throw new Refusal("10007", "您还未通过实名认证，请先认证");
        if (!"1".equals(str(user, "depositPaid"))) throw new Refusal("10008", "您还未缴纳押金，请先缴纳押金");
        if ("1".equals(p.get("isEnterprise")) && user.get("isCompany").getAsInt() != 1) {
            throw new Refusal(BAD, "您不是企业用户，不能使用企业账户");
        }
        double min = Double.parseDouble(str(data, "minBalance"));
        if (balance && Double.parseDouble(str(user, "remainMoney")) < min) {
            throw new Refusal("10005", "账户余额不足" + (int) min + "元，请先充值");
        }
    }

    private JsonObject addOrder(JsonObject user, String reserve, String prefix, JsonObject car, String vehicleId,
                                String lat, String lng, String start, double cost, String img) {
        String id = String.valueOf(nextOrderId++);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("customerId", str(user, "id"));
        o.addProperty("orderSn", prefix + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
        o.addProperty("orderstatus", "0");
        o.addProperty("reserveOrder", reserve);
        o.addProperty("vehicleId", vehicleId);
        o.addProperty("modelname", str(car, "categoryName"));
        o.addProperty("plateNumber", str(car, "carNum"));
        o.addProperty("carLatitude", lat);
        o.addProperty("carLongitude", lng);
        o.addProperty("startTime", start);
        o.addProperty("endTime", "");
        o.addProperty("ordercost", money(cost));
        o.addProperty("imgurl", img);
        data.getAsJsonArray("orders").add(o);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", id);
        return ok(answer);
    }

    // ---- customer: login, profile, avatar, identity, password, lists

    private void customerRoutes() {
        routes.put("customer/login", p -> {
            JsonObject user = find("users", "mobile", need(p, "username"), "该手机号尚未注册");
            if (!str(user, "password").equals(p.get("password"))) throw new Refusal(BAD, "密码错误，请重新输入");
            return ok(copy(user, "id", "mobile"));
        });
        routes.put("customer/findUser", p -> {
            JsonObject user = user(p, "id"), info = copy(user, "mobile", "nickName", "imgPath", "invitationCode",
                    "integrate", "identityApprove", "auditStatus", "totalRentHours", "fuel", "emissions", "remainMoney",
                    "isCompany", "memberType");
            info.addProperty("couponsize", String.valueOf(where("coupons", "customerId", str(user, "id")).size()));
            info.addProperty("messsize", String.valueOf(where("messages", "customerId", str(user, "id")).size()));
            return ok(info);
        });
        routes.put("customer/isCompanyCustomer", p -> {
            JsonObject user = user(p, "id"), company = new JsonObject();
            company.addProperty("isCompanyCustomer", user.get("isCompany").getAsString());
            company.add("companyName", user.get("companyName"));
            return ok(company);
        });
        routes.put("customer/saveHeadImg", p -> {
            user(p, "id").addProperty("imgPath", need(p, "Imgpath"));
            return ok(null);
        });
        routes.put("customer/identityMessage", p -> ok(copy(user(p, "id"), "name", "idCardNo", "auditStatus",
                "identityApprove", "driverLicenseImg", "idCardImg", "identityCardUrl")));
        routes.put("customer/updateIdentityMessage", p -> {
            JsonObject user = user(p, "id");
            if ("1".equals(str(user, "identityApprove"))) throw new Refusal(BAD, "您已通过认证，无需重复提交");
            if (!need(p, "idCardNo").matches("\\d{17}[\\dXx]")) throw new Refusal(BAD, "身份证号码格式错误");
            for (String k : new String[]{"name", "idCardNo", "driverLicenseImg", "idCardImg", "identityCardUrl"}) {
                user.addProperty(k, need(p, k));
            }
            user.addProperty("identityApprove", "3");
            user.addProperty("auditStatus", "3");
            return ok(null);
        });
        routes.put("customer/modifyPassword", p -> {
            JsonObject user = find("users", "mobile", need(p, "userName"), "该手机号尚未注册");
            if (!str(user, "password").equals(p.get("password"))) throw new Refusal(BAD, "原密码错误");
            if (!need(p, "newPassword").matches(".{6,8}")) throw new Refusal(BAD, "新密码需为6-8位");
            user.addProperty("password", p.get("newPassword"));
            return ok(null);
        });
        routes.put("coupon/list", p -> ok(page(p, "coupons")));
        routes.put("message/list", p -> ok(page(p, "messages")));
        routes.put("customerInvoice/invoiceList", p -> ok(list(where("invoices", "customerId", str(user(p, "customerId"), "id")))));
    }

    private JsonObject page(Map<String, String> p, String name) {
        JsonArray all = where(name, "customerId", str(user(p, "customerId"), "id")), rows = new JsonArray();
        int size = (int) num(p, "pageSize"), from = ((int) num(p, "pageNumber") - 1) * size;
        for (int i = from; i < Math.min(from + size, all.size()); i++) rows.add(all.get(i));
        return list(rows);
    }

    // ---- deposit and payments (the payment stand-ins answer unpaid, so no balance changes here)

    private void payRoutes() {
        routes.put("customer/getDeposit", p -> {
            user(p, "customerId");
            return ok(copy(data, "deposit"));
        });
        routes.put("consumption/activeAccount", this::payment);
        routes.put("consumption/payBalance", this::payment);
    }

    private JsonObject payment(Map<String, String> p) {
        JsonObject user = user(p, "customerId");
        String type = need(p, "paymentType");
        if (!type.matches("[124]")) throw new Refusal(BAD, "不支持的支付方式");
        if (num(p, "orderPrice") <= 0) throw new Refusal(BAD, "支付金额错误");
        String id = String.valueOf(nextPayId++), stamp = String.valueOf(System.currentTimeMillis() / 1000);
        String sn = "PY" + stamp + id, amount = money(num(p, "orderPrice"));
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", str(data, "payAppid"));
        pay.addProperty("partnerid", str(data, "payPartnerid"));
        pay.addProperty("orderId", id);
        pay.addProperty("orderSn", sn);
        pay.addProperty("amount", amount);
        pay.addProperty("prepayid", "wx" + sn);
        pay.addProperty("noncestr", md5(sn + str(user, "id")).substring(0, 16));
        pay.addProperty("timestamp", stamp);
        pay.addProperty("wx_package", "Sign=WXPay");
        pay.addProperty("tn", stamp + id);
        String order = "out_trade_no=" + sn + "&total_amount=" + amount + "&payment_type=" + type;
        pay.addProperty("sign", order + "&sign=" + md5(order));
        return ok(pay);
    }

    // ---- HTTP

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "").replaceFirst("^/+", "");
        if ("GET".equals(ex.getRequestMethod())) {
            byte[] file = uploads.get(path);
            if (file == null && path.startsWith("images/")) file = read(RentalServer.class.getResourceAsStream(path));
            send(ex, file == null ? 404 : 200, URLConnection.guessContentTypeFromName(path), file == null ? new byte[0] : file);
            return;
        }
        byte[] body = read(ex.getRequestBody());
        Function<Map<String, String>, JsonObject> route = routes.get(path);
        JsonObject answer;
        int status = 200;
        try {
            if (path.equals("upload")) {
                answer = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
            } else if (route == null) {
                status = 404;
                answer = fail(BAD, "接口不存在");
            } else {
                answer = route.apply(form(path, new String(body, StandardCharsets.UTF_8)));
            }
        } catch (Refusal r) {
            answer = fail(r.code, r.getMessage());
        }
        if (path.equals("carRental/openPark")) answer.addProperty("code", answer.get("code").getAsInt());
        send(ex, status, "application/json; charset=UTF-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** Form parameters in order; a sent token must be the MD5 of path?k1=v1&... over the ones before it. */
    private Map<String, String> form(String path, String body) {
        Map<String, String> p = new LinkedHashMap<>();
        StringBuilder signed = new StringBuilder();
        try {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                if (k.equals("token") && !p.containsKey("token")) {
                    if (!v.equals(md5(path + "?" + signed))) throw new Refusal("10001", "token校验失败，请求无效");
                } else if (!p.containsKey("token")) {
                    signed.append(signed.length() > 0 ? "&" : "").append(k).append('=').append(v);
                }
                p.put(k, v);
            }
        } catch (IOException e) {
            throw new Refusal(BAD, "参数编码错误");
        }
        return p;
    }

    /** Stores the multipart field Filedata and answers its relativePath. */
    private JsonObject upload(String type, byte[] body) {
        if (type == null || !type.contains("boundary=")) throw new Refusal(BAD, "请使用multipart/form-data上传");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (int at = text.indexOf(boundary); at >= 0; ) {
            int next = text.indexOf(boundary, at + boundary.length());
            int head = text.indexOf("\r\n\r\n", at);
            if (next < 0 || head < 0 || head > next) break;
            String headers = text.substring(at, head);
            if (headers.contains("name=\"Filedata\"")) {
                String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String ext = name.contains(".") && !name.equals(headers) ? name.substring(name.lastIndexOf('.')) : ".jpg";
                String relativePath = "upload/" + (uploads.size() + 1) + ext;
                uploads.put(relativePath, text.substring(head + 4, next - 2).getBytes(StandardCharsets.ISO_8859_1));
                JsonObject file = new JsonObject();
                file.addProperty("relativePath", relativePath);
                return ok(file);
            }
            at = next;
        }
        throw new Refusal(BAD, "未收到上传的文件");
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    // ---- data helpers

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = fail(OK, "成功");
        if (data != null) answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject list = new JsonObject();
        list.add("list", rows);
        return list;
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String k : keys) to.add(k, from.get(k));
        return to;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private JsonArray where(String name, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (value.equals(str(e.getAsJsonObject(), key))) rows.add(e);
        }
        return rows;
    }

    private JsonObject find(String name, String key, String value, String missing) {
        JsonArray rows = where(name, key, value);
        if (rows.size() == 0) throw new Refusal(BAD, missing);
        return rows.get(0).getAsJsonObject();
    }

    private JsonObject user(Map<String, String> p, String key) {
        return find("users", "id", need(p, key), "用户不存在，请重新登录");
    }

    private JsonObject city(Map<String, String> p) {
        return find("cities", "id", need(p, "cityId"), "该城市暂未开通服务");
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Refusal(BAD, "缺少参数" + key);
        return v;
    }

    private static double num(Map<String, String> p, String key) {
        try {
            return Double.parseDouble(need(p, key));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD, "参数" + key + "格式错误");
        }
    }

    /** Milliseconds as digits, or a "yyyy-MM-dd HH:mm" date. */
    private static long millis(String v) {
        try {
            return v.matches("\\d+") ? Long.parseLong(v) : new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(v).getTime();
        } catch (ParseException e) {
            throw new Refusal(BAD, "时间格式错误");
        }
    }

    private static String time(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d);
    }

    private static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }

    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
