package stubs.tfa;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

/**
 * Stand-in for the two-factor API server (app.di.AuthApi: appapi/account_type, reg, tokencheck, auth,
 * unreg), an HTTP server on 127.0.0.1 at an ephemeral port. It holds accounts (meti_id, the auth_token
 * the login page issued, account type, account id), the app id (firebase id) registered for each, and
 * the pending sign-in requests; it answers each call from the JSON body sent and what it holds:
 * 400 when meti_id or auth_token is missing, 401 when the account or its token is unknown (or, past
 * account_type, no app is registered), 409 when reg's firebase_id_new is another account's app id.
 * start() sets the system property tfa.api.base.url that app.di.AppComponent2 reads.
 */
public final class TfaServerStandIn implements Closeable {

    private static final class Account {
        final String authToken;
        final String accountType;
        final String accountId;
        String appId;
        int pendingSignIns;

        Account(String authToken, String accountType, String accountId) {
            this.authToken = authToken;
            this.accountType = accountType;
            this.accountId = accountId;
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new HashMap<>();
    private final List<String> received = new ArrayList<>();

    private TfaServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 and points the app at it (tfa.api.base.url). */
    public static TfaServerStandIn start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TfaServerStandIn standIn = new TfaServerStandIn(http);
        http.createContext("/appapi/", standIn::handle);
        http.start();
        System.setProperty("tfa.api.base.url", standIn.baseUrl());
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * An account the login page can sign in to; accountType is the server's code ("1" Entry, "2" Prime, "3" Member).
     * Adding a held meti_id again replaces it, as a sign-in elsewhere (a new token) or an unregistration on the web
     * (no app) leaves it.
     */
    public synchronized void addAccount(String metiId, String authToken, String accountType, String accountId) {
        accounts.put(metiId, new Account(authToken, accountType, accountId));
    }

    /** An account with an app already registered (as after a login on this device). */
    public synchronized void addRegisteredAccount(String metiId, String authToken, String appId) {
        addAccount(metiId, authToken, "2", metiId);
        accounts.get(metiId).appId = appId;
    }

    /** A sign-in elsewhere waiting for this account's approval (tokencheck reports auth_flg "1"). */
    public synchronized void queueSignInRequest(String metiId) {
        accounts.get(metiId).pendingSignIns++;
    }

    /** The app id registered for the account, null when none (never registered or unregistered). */
    public synchronized String registeredAppId(String metiId) {
        Account account = accounts.get(metiId);
        return account == null ? null : account.appId;
    }

    public synchronized int pendingSignInRequests(String metiId) {
        return accounts.get(metiId).pendingSignIns;
    }

    /** Every call received, in order, as "endpoint body". */
    public synchronized List<String> received() {
        return new ArrayList<>(received);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring("/appapi/".length());
        String body = read(exchange.getRequestBody());
        Object[] answer;
        synchronized (this) {
            received.add(endpoint + " " + body);
            answer = answer(endpoint, body);
        }
        byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders((Integer) answer[0], bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object[] answer(String endpoint, String body) {
        Map<String, String> request;
        try {
            request = parse(body);
        } catch (RuntimeException e) {
            return new Object[]{400, ""};
        }
        String metiId = request.get("meti_id");
        String authToken = request.get("auth_token");
        if (metiId == null || authToken == null) {
            return new Object[]{400, ""};
        }
        Account account = accounts.get(metiId);
        if (account == null || !account.authToken.equals(authToken)) {
            return new Object[]{401, ""};
        }
        Map<String, String> reply = new LinkedHashMap<>();
        reply.put("meti_id", metiId);
        switch (endpoint) {
            case "account_type":
                reply.put("account_type", account.accountType);
                return new Object[]{200, json(reply)};
            case "reg":
                String appId = request.get("firebase_id_new");
                if (appId == null) {
                    return new Object[]{400, ""};
                }
                for (Map.Entry<String, Account> other : accounts.entrySet()) {
                    if (!other.getKey().equals(metiId) && appId.equals(other.getValue().appId)) {
                        return new Object[]{409, ""};
                    }
                }
                account.appId = appId;
                return new Object[]{200, json(reply)};
            default:
                break;
        }
        if (account.appId == null) {
            return new Object[]{401, ""};
        }
        switch (endpoint) {
            case "tokencheck":
                reply.put("auth_flg", account.pendingSignIns > 0 ? "1" : "0");
                reply.put("account_id", account.accountId);
                return new Object[]{200, json(reply)};
            case "auth":
                if (account.pendingSignIns == 0) {
                    reply.put("meti_id", null);
                } else {
                    account.pendingSignIns--;
                }
                return new Object[]{200, json(reply)};
            case "unreg":
                account.appId = null;
                return new Object[]{200, ""};
            default:
                return new Object[]{404, ""};
        }
    }

    private static Map<String, String> parse(String body) {
        JsonObject object = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(body));
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getValue() instanceof JsonPrimitive && !(entry.getValue() instanceof JsonNull)) {
                values.put(entry.getKey(), ((JsonPrimitive) entry.getValue()).getContent());
            }
        }
        return values;
    }

    private static String json(Map<String, String> values) {
        Map<String, JsonElement> elements = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            elements.put(entry.getKey(), JsonElementKt.JsonPrimitive(entry.getValue()));
        }
        return new JsonObject(elements).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
