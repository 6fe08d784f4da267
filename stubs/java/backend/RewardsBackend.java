// Stand-in for the app's own REST backend, which cannot be had: a small working server on the
// JDK's com.sun.net.httpserver. Its state lives in memory, seeded from backend/seed.json, and every
// answer is computed from that state, in the shape RestClient.ResponseFieldParser reads:
// {"response": {"statuscode": "<code>", ...}}, with that HTTP status. GET requests carry their
// values in the query, POST requests (sign-in, sign-up) in a form body. GET /images/... serves the
// placeholder images in backend/images/ that seed.json names.
// Run alone: java backend.RewardsBackend [port] (README); tests and the start run it in-process.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class RewardsBackend {

    static class Account {
        int id;
        String name, email, password, country, api_token, ref_code;
        int points;
    }

    /** A notification or a payout: it belongs to a user and is listed newest first. */
    static class Dated {
        int user;
        String created_at;
    }

    static class Notice extends Dated {
        int type, read;
        String message;
    }

    static class Network {
        int id, active;
        String public_name, description, key, image;
    }

    static class Reward {
        int id, active, points;
        String name, description, image;
    }

    static class Payout extends Dated {
        int reward, status;
        String comment;
    }

    static class Seed {
        int ref_bonus, ref_percentage;
        List<Account> accounts;
        List<Notice> notifications;
        List<Network> networks;
        List<Reward> rewards;
        List<Payout> payouts;
    }

    private final Gson gson = new Gson();
    private final Seed data;
    private final HttpServer server;

    /** Starts the server on 127.0.0.1 at port (0: a free one), with the seeded state. */
    public RewardsBackend(int port) throws IOException {
        try (InputStreamReader seed = new InputStreamReader(
                RewardsBackend.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(seed, Seed.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.createContext("/images/", this::image);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RewardsBackend backend = new RewardsBackend(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Rewards backend stand-in at " + backend.url());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        JsonObject response;
        try {
            String method = exchange.getRequestMethod();
            String params = method.equals("POST") // a form body, so a password stays out of the address
                    ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                    : exchange.getRequestURI().getRawQuery();
            response = answer(method, exchange.getRequestURI().getPath(), query(params));
        } catch (RuntimeException e) {
            response = error(500, "Internal error: " + e);
        }
        JsonObject body = new JsonObject();
        body.add("response", response);
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.get("statuscode").getAsInt(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Serves the network and reward images that seed.json names, from backend/images/. */
    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        InputStream in = RewardsBackend.class.getResourceAsStream("/backend" + path);
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        try (InputStream image = in; OutputStream out = exchange.getResponseBody()) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, 0);
            image.transferTo(out);
        }
    }

    private JsonObject answer(String method, String path, Map<String, String> query) {
        if (method.equals("POST") && path.equals("/api/login")) {
            return login(query.get("email"), query.get("password"));
        }
        if (method.equals("POST") && path.equals("/api/signup")) {
            return signup(query);
        }
        if (!method.equals("GET")) {
            return error(404, "Not found.");
        }
        Account account = null;
        for (Account a : data.accounts) {
            if (a.api_token.equals(query.get("api_token"))) {
                account = a;
            }
        }
        if (account == null) {
            return error(401, "Your session has expired, please sign in again.");
        }
        switch (path) {
            case "/api/home":
                JsonObject home = balance(account, true);
                home.add("networks", gson.toJsonTree(data.networks));
                home.addProperty("ref_bonus", data.ref_bonus);
                home.addProperty("ref_percentage", data.ref_percentage);
                home.addProperty("ref_code", account.ref_code);
                return home;
            case "/api/rewards":
                JsonObject rewards = balance(account, true);
                rewards.add("rewards", gson.toJsonTree(data.rewards));
                return rewards;
            case "/api/notifications":
                return notifications(account);
            case "/api/payouts":
                return payouts(account);
            case "/api/leaderboard":
                return leaderboard(account);
            default:
                if (path.startsWith("/api/reward/")) {
                    return requestReward(account, path.substring("/api/reward/".length()));
                }
                return error(404, "Not found.");
        }
    }

    private JsonObject login(String email, String password) {
        if (empty(email) || empty(password)) {
            return error(400, "Please enter your email and password.");
        }
        Account account = byEmail(email);
        if (account == null || !account.password.equals(password)) {
            // A refused request: 401 is for an api_token, and the JDK's HttpURLConnection, the app's
            // client on this host, cannot read a 401 answer to a POST that sent a form body.
            return error(400, "Wrong email or password.");
        }
        JsonObject answer = ok();
        answer.addProperty("api_token", account.api_token);
        answer.addProperty("user_id", account.id);
        answer.addProperty("name", account.name);
        answer.addProperty("email", account.email);
        return answer;
    }

    private JsonObject signup(Map<String, String> query) {
        String name = query.get("name"), email = query.get("email"), refCode = query.get("ref_code");
        if (empty(name) || empty(email) || empty(query.get("password")) || empty(query.get("country"))) {
            return error(400, "Please fill in your name, email, password and country.");
        }
        if (byEmail(email) != null) {
            return error(400, "This email is already registered.");
        }
        Account referrer = null;
        if (!empty(refCode)) {
            for (Account a : data.accounts) {
                if (a.ref_code.equalsIgnoreCase(refCode.trim())) {
                    referrer = a;
                }
            }
            if (referrer == null) {
                return error(400, "Unknown referral code.");
            }
        }
        Account account = new Account();
        account.id = data.accounts.stream().mapToInt(a -> a.id).max().orElse(0) + 1;
        account.name = name.trim();
        account.email = email.trim();
        account.password = query.get("password");
        account.country = query.get("country").trim().toUpperCase(Locale.ROOT);
        account.api_token = UUID.randomUUID().toString();
        String letters = account.name.replaceAll("[^A-Za-z]", "").toUpperCase(Locale.ROOT);
        account.ref_code = letters.substring(0, Math.min(5, letters.length())) + account.id;
        data.accounts.add(account);
        if (referrer != null) {
            referrer.points += data.ref_bonus;
            notify(referrer, 2, "a new referral: " + account.name + " signed up with your code (+"
                    + data.ref_bonus + " points).");
        }
        return login(account.email, account.password);
    }

    private JsonObject requestReward(Account account, String id) {
        Reward reward = null;
        for (Reward r : data.rewards) {
            if (String.valueOf(r.id).equals(id) && r.active == 1) {
                reward = r;
            }
        }
        if (reward == null) {
            return error(400, "This reward is not available.");
        }
        if (account.points < reward.points) {
            return error(400, "You need " + (reward.points - account.points) + " more points for "
                    + reward.name + ".");
        }
        account.points -= reward.points;
        Payout payout = new Payout();
        payout.user = account.id;
        payout.reward = reward.id;
        payout.created_at = now();
        data.payouts.add(payout);
        notify(account, 1, "Your " + reward.name + " request is pending.");
        JsonObject answer = ok();
        answer.addProperty("message", "Your request for " + reward.name + " was received and is pending review.");
        return answer;
    }

    /** The user's notifications, newest first, as they stood before this read marks them read. */
    private JsonObject notifications(Account account) {
        JsonArray list = new JsonArray();
        for (Notice n : newestFirst(data.notifications, account)) {
            JsonObject item = new JsonObject();
            item.addProperty("type", n.type);
            item.addProperty("read", n.read);
            item.addProperty("message", n.message);
            item.addProperty("created_at", n.created_at);
            list.add(item);
            n.read = 1;
        }
        JsonObject answer = balance(account, false);
        answer.add("notifications", list);
        return answer;
    }

    private JsonObject payouts(Account account) {
        JsonArray list = new JsonArray();
        for (Payout p : newestFirst(data.payouts, account)) {
            JsonObject item = new JsonObject();
            item.addProperty("status", p.status);
            item.addProperty("created_at", p.created_at);
            item.add("comment", p.comment == null ? JsonNull.INSTANCE : gson.toJsonTree(p.comment));
            for (Reward r : data.rewards) {
                if (r.id == p.reward) {
                    JsonObject reward = new JsonObject();
                    reward.addProperty("name", r.name);
                    reward.addProperty("image", r.image);
                    reward.addProperty("points", r.points);
                    item.add("reward", reward);
                }
            }
            list.add(item);
        }
        JsonObject answer = balance(account, false);
        answer.add("payouts", list);
        return answer;
    }

    private JsonObject leaderboard(Account account) {
        List<Account> ranked = new ArrayList<>(data.accounts);
        ranked.sort(Comparator.comparingInt((Account a) -> a.points).reversed());
        JsonArray list = new JsonArray();
        for (Account a : ranked) {
            JsonObject item = new JsonObject();
            item.addProperty("name", a.name);
            item.addProperty("country", a.country);
            item.addProperty("points", a.points);
            list.add(item);
        }
        JsonObject answer = balance(account, true);
        answer.add("leaderboard", list);
        return answer;
    }

    /** A 200 answer with the user's points and, when asked, the unread notification count. */
    private JsonObject balance(Account account, boolean unread) {
        JsonObject answer = ok();
        answer.addProperty("points", account.points);
        if (unread) {
            answer.addProperty("notifications",
                    data.notifications.stream().filter(n -> n.user == account.id && n.read == 0).count());
        }
        return answer;
    }

    private void notify(Account account, int type, String message) {
        Notice notice = new Notice();
        notice.user = account.id;
        notice.type = type;
        notice.message = message;
        notice.created_at = now();
        data.notifications.add(notice);
    }

    private <T extends Dated> List<T> newestFirst(List<T> items, Account account) {
        List<T> mine = new ArrayList<>();
        for (T item : items) {
            if (item.user == account.id) {
                mine.add(item);
            }
        }
        mine.sort(Comparator.comparing((T item) -> item.created_at).reversed());
        return mine;
    }

    private Account byEmail(String email) {
        for (Account a : data.accounts) {
            if (a.email.equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    private static JsonObject ok() {
        JsonObject answer = new JsonObject();
        answer.addProperty("statuscode", "200");
        return answer;
    }

    private static JsonObject error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("statuscode", String.valueOf(status));
        answer.addProperty("message", message);
        return answer;
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return query;
    }
}
