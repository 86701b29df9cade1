/*
 * Answers every request on the loopback address with status 200 and a JSON array; paths ending in
 * /version get the seeded app version, and all others go to values. values requires P to be the
 * MD5 hex of Param, the day as ddMMyy and the seed's PIN. It then Base64-decodes Param and splits
 * it at '|' into at most three fields. Without an s parameter the request logs in, opening a
 * session under a random code with a six-digit OTP. With s, fields[0] must name a session whose
 * device equals fields[1], and the decoded s picks the action.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the department's server, which cannot be had here. It answers the app's two paths,
 * "version" and "Values", from the employees and GSTIN registrations of stubs/seed.json, and keeps
 * its sessions and the reports it receives in memory.
 * Every answer is a JSON array. The OTP it would send by SMS is printed on its console instead, as
 * is a line for each report it stores and for each report's batch of photos.
 * Start it with a port (default 8080); the tests start it in-process.
 */
public class DepartmentServer {
    final HttpServer server;
    final JSONObject seed;
    final String pin;
    final Map<String, JSONObject> employees = new HashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> lastOtp = new HashMap<>();
    final Map<String, JSONObject> registrations = new LinkedHashMap<>();
    final List<Report> reports = new ArrayList<>();
    final SecureRandom random = new SecureRandom();

    static class Session {
        String empid;
        String device;
        String otp;
    }

    static class Report {
        int refId;
        String empid;
        String action;
        String uploadDate;
        JSONObject json;
        JSONArray images = new JSONArray();
    }

    public DepartmentServer(int port, File seedFile) throws IOException, JSONException {
        seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        pin = seed.getString("PIN");
        JSONArray list = seed.getJSONArray("employees");
        for (int i = 0; i < list.length(); i++) {
            employees.put(key(list.getJSONObject(i).getString("EMPID")), list.getJSONObject(i));
        }
        JSONArray seeded = seed.getJSONArray("registrations");
        for (int i = 0; i < seeded.length(); i++) {
            registrations.put(key(seeded.getJSONObject(i).getString("GSTIN")), seeded.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DepartmentServer server = new DepartmentServer(port, new File("stubs/seed.json"));
        System.out.println("Stand-in server listening on http://localhost:" + server.port() + "/");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The OTP last sent to an employee, as the SMS would carry it. */
    public synchronized String otp(String empid) {
        return lastOtp.get(key(empid));
    }

    /** The reports received so far, each with its RefId, action and photos. */
    public synchronized JSONArray reports() {
        JSONArray list = new JSONArray();
        try {
            for (Report report : reports) {
                list.put(new JSONObject(report.json.toString()).put("RefId", report.refId).put("action", report.action).put("images", report.images));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    static String key(String id) {
        return id.trim().toUpperCase();
    }

    void handle(HttpExchange exchange) throws IOException {
        JSONArray answer;
        try {
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery(), false);
            byte[] body = exchange.getRequestBody().readAllBytes();
            params.putAll(parse(new String(body, StandardCharsets.UTF_8), true));
            String path = exchange.getRequestURI().getPath().toLowerCase();
            answer = path.endsWith("/version") ? version() : values(params);
        } catch (Exception e) {
            answer = failure("Bad request: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Splits a query or form body; in a raw query a '+' stays a '+'. */
    static Map<String, String> parse(String text, boolean form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (text == null) {
            return params;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                params.put(pair.substring(0, eq), URLDecoder.decode(form ? value : value.replace("+", "%2B"), "UTF-8"));
            }
        }
        return params;
    }

    static String decode(String base64) {
        return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static JSONArray failure(String message) {
        JSONObject object = new JSONObject();
        try {
            object.put("ResponseCode", "0").put("Message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new JSONArray().put(object);
    }

    JSONArray version() throws JSONException {
        return new JSONArray().put(new JSONObject().put("ResponseCode", "1").put("MobileAppVersion", seed.getString("MobileAppVersion")));
    }

    synchronized JSONArray values(Map<String, String> params) throws Exception {
        String param = params.get("Param");
        String signature = params.containsKey("P") ? params.get("P") : params.get("p");
        if (param == null || signature == null) {
            return failure("Param and P are required");
        }
        String today = new SimpleDateFormat("ddMMyy").format(new Date());
        if (!md5(param + "|" + today + "|" + pin).equalsIgnoreCase(signature)) {
            return failure("Invalid request signature");
        }
        String[] fields = decode(param).split("\\|", 3);
        if (!params.containsKey("s")) {
            return login(fields);
        }
        String action = decode(params.get("s"));
        Session session = sessions.get(fields[0]);
        if (session == null || fields.length < 3 || !session.device.equals(fields[1])) {
            return failure("Session expired, please login again");
        }
        switch (action) {
            case "SubmitOTP":
                return submitOtp(session, fields[2]);
            case "getGSTIN":
                return gstin(fields[2]);
            case "getGSTINAsList":
            case "getGSTINAsListPending":
            case "getGSTINAsListPendingAdditionalPlaces":
                return assigned(session, action);
            case "getListSubmitted":
                return key(fields[2]).equals(key(session.empid)) ? submittedBy(session) : submitted(fields[2]);
            case "saveFormCenter":
            case "saveForm":
            case "saveFormStoneBrick":
                return saveForm(session, action, fields[2]);
            case "saveFiles":
                return saveFiles(session, fields[2]);
            default:
                return failure("Unknown service");
        }
    }

    JSONArray login(String[] fields) throws JSONException {
        JSONObject employee = employees.get(key(fields[0]));
        if (employee == null || fields.length < 2) {
            return failure("Invalid Employee Id");
        }
        Session session = new Session();
        session.empid = employee.getString("EMPID");
        session.device = fields[1];
        session.otp = String.format("%06d", random.nextInt(1000000));
        String code = UUID.randomUUID().toString().replace("-", "");
        sessions.put(code, session);
        lastOtp.put(key(session.empid), session.otp);
        System.out.println("OTP for " + session.empid + ": " + session.otp);
        JSONObject answer = new JSONObject().put("ResponseCode", "1").put("Message", "OTP sent").put("SessionCode", code);
        for (String name : new String[]{"NAME", "mobno", "emailid", "img"}) {
            answer.put(name, employee.getString(name));
        }
        return new JSONArray().put(answer);
    }

    JSONArray submitOtp(Session session, String otp) throws JSONException {
        if (!session.otp.equals(otp)) {
            return failure("Invalid OTP");
        }
        JSONObject employee = employees.get(key(session.empid));
        JSONObject answer = new JSONObject().put("ResponseCode", "1");
        for (String name : new String[]{"EMPID", "SEX", "OfficeName", "Date Of Join", "Designation", "DOB", "HOME", "CAST",
                "Religion", "Qualification", "F_NAME", "BATCH", "GPF No", "PAN", "IsMobileSquad", "OfficeCode"}) {
            answer.put(name, employee.get(name));
        }
        return new JSONArray().put(answer);
    }

    JSONArray gstin(String gstin) throws JSONException {
        JSONObject registration = registrations.get(key(gstin));
        if (gstin.trim().isEmpty() || registration == null) {
            return failure("GSTIN not found");
        }
        JSONObject answer = new JSONObject().put("ResponseCode", "1").put("Gstin", registration.getString("GSTIN"))
                .put("arn", registration.getString("ARN")).put("MobileNo", Long.parseLong(registration.getString("MobileNo")));
        for (String name : new String[]{"Zone", "Sector", "TradeName", "address", "wef", "LegalName", "taskassignedby", "dateofassign",
                "Timeofassign", "NoOfGSTINsOnSame", "AdditionalPlace", "EwbInCount", "EwbInAmount", "EwbInHSN", "EwbOutCount", "EwbOutAmount", "EwbOutHSN"}) {
            answer.put(name, registration.getString(name));
        }
        return new JSONArray().put(answer);
    }

    boolean reported(String gstin) {
        for (Report report : reports) {
            if (key(report.json.optString("gstin")).equals(key(gstin))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The registrations assigned to the session's employee: all of them, those still without a
     * report, or those with additional places and no report.
     */
    JSONArray assigned(Session session, String action) throws JSONException {
        JSONArray list = new JSONArray();
        JSONObject officer = employees.get(key(session.empid));
        for (JSONObject registration : registrations.values()) {
            String gstin = registration.getString("GSTIN");
            if (!key(registration.getString("assignedTo")).equals(key(session.empid))
                    || !action.equals("getGSTINAsList") && reported(gstin)
                    || action.endsWith("AdditionalPlaces") && registration.getString("AdditionalPlace").isEmpty()) {
                continue;
            }
            JSONObject row = new JSONObject().put("ResponseCode", "1");
            if (action.equals("getGSTINAsList")) {
                row.put("id", list.length() + 1).put("GSTIN", gstin).put("ARN", registration.getString("ARN"))
                        .put("ARNDate", registration.getString("ARNDate")).put("TradeName", registration.getString("TradeName"))
                        .put("RegStatus", registration.getString("RegStatus")).put("FlagCriteria", registration.getString("FlagCriteria"))
                        .put("ZoneCode", registration.getString("Zone")).put("OfficerName", officer.getString("NAME"))
                        .put("MobNo", officer.getString("mobno")).put("FieldVisitStatus", reported(gstin) ? "Visited" : "Pending");
            } else {
                row.put("GSTIN_ID", gstin).put("TRADE_NAM", registration.getString("TradeName"))
                        .put("MobNo", registration.getString("MobileNo")).put("RegStartDate", registration.getString("wef"));
            }
            list.put(row);
        }
        return list.length() > 0 ? list : failure("No Record Found");
    }

    /** The reports the session's employee sent. */
    JSONArray submittedBy(Session session) throws JSONException {
        JSONArray list = new JSONArray();
        for (Report report : reports) {
            if (report.empid.equals(session.empid)) {
                list.put(new JSONObject().put("ResponseCode", "1").put("gstin", report.json.optString("gstin"))
                        .put("legal_name", report.json.optString("legal_name")).put("trade_name", report.json.optString("trade_name"))
                        .put("task_assign_by", report.json.optString("task_assign_by")).put("UploadDate", report.uploadDate));
            }
        }
        return list.length() > 0 ? list : failure("No Record Found");
    }

    /** Whether a report for the GSTIN was received. */
    JSONArray submitted(String gstin) throws JSONException {
        if (gstin.trim().isEmpty() || !reported(gstin)) {
            return failure("No record found");
        }
        return new JSONArray().put(new JSONObject().put("ResponseCode", "1").put("gstin", gstin.trim()).put("Message", "Already submitted"));
    }

    /**
     * Stores a report, given as "report|photos" with the photos a JSON array or nothing; for saveForm
     * the whole rest is the report, whose values may hold a '|', and its photos come by saveFiles.
     */
    JSONArray saveForm(Session session, String action, String rest) throws JSONException {
        int bar = action.equals("saveForm") ? -1 : rest.indexOf('|');
        JSONObject json = new JSONObject(bar < 0 ? rest : rest.substring(0, bar));
        Report report = null;
        for (Report stored : reports) {
            if (stored.empid.equals(session.empid) && stored.json.optString("record_id").equals(json.optString("record_id"))) {
                report = stored;
            }
        }
        if (report == null) {
            report = new Report();
            report.refId = 1001 + reports.size();
            report.empid = session.empid;
            report.action = action;
            report.uploadDate = new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
            reports.add(report);
        }
        report.json = json;
        System.out.println("Stored " + action + " report " + report.refId + " for " + json.optString("gstin"));
        String photos = bar < 0 ? "" : rest.substring(bar + 1).trim();
        JSONArray images = photos.isEmpty() ? new JSONArray() : new JSONArray(photos);
        int stored = 0;
        for (int i = 0; i < images.length(); i++) {
            if (images.getJSONObject(i).has("image")) {
                report.images.put(images.getJSONObject(i));
                stored++;
            }
        }
        if (stored > 0) {
            System.out.println("Stored " + stored + " photos for report " + report.refId);
        }
        return new JSONArray().put(new JSONObject().put("ResponseCode", "1").put("RefId", report.refId).put("Message", "Saved"));
    }

    /** Attaches each photo to its report: the one whose RefId is its form_id, else the one of its record_id. */
    JSONArray saveFiles(Session session, String rest) throws JSONException {
        JSONArray images = new JSONArray(rest);
        List<Report> owners = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);
            Report owner = null;
            for (Report stored : reports) {
                if (String.valueOf(stored.refId).equals(image.optString("form_id"))) {
                    owner = stored;
                }
            }
            for (Report stored : reports) {
                if (owner == null && stored.empid.equals(session.empid) && stored.json.optString("record_id").equals(image.optString("record_id"))) {
                    owner = stored;
                }
            }
            if (owner == null) {
                return failure("No report for record " + image.optString("record_id"));
            }
            owners.add(owner);
        }
        Map<Report, Integer> counts = new LinkedHashMap<>();
        for (int i = 0; i < images.length(); i++) {
            owners.get(i).images.put(images.getJSONObject(i));
            counts.merge(owners.get(i), 1, Integer::sum);
        }
        counts.forEach((report, n) -> System.out.println("Stored " + n + " photos for report " + report.refId));
        return new JSONArray().put(new JSONObject().put("ResponseCode", "1").put("Message", "Files saved"));
    }
}
