package stubs.signserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

/**
 * Stand-in for the sign server (app.signing.SignServerApi), an HTTP server on 127.0.0.1 at an
 * ephemeral port. It holds sign transactions (id, the document to sign, client, expiry, required
 * attributes); the data the app has the card sign is the PKCS#1 DigestInfo of the document's
 * SHA-256. POST sign_transactions/{id}/consume hands a CREATED transaction to the app (CONSUMED);
 * POST sign_transactions/{id}/sign takes the card's certificate, signature and personal information,
 * checks the certificate's validity and the signature (SHA256withRSA over the document, with the
 * certificate's key) and the required attributes, and keeps the result (SIGNED). Refusals are 400
 * with the app's error codes. start() sets the system property sign.api.base.url that
 * app.di.AppComponent2 reads.
 */
public final class SignServerStandIn implements Closeable {

    private static final byte[] SHA256_DIGEST_INFO = {0x30, 0x31, 0x30, 0x0d, 0x06, 0x09, 0x60, (byte) 0x86, 0x48,
            0x01, 0x65, 0x03, 0x04, 0x02, 0x01, 0x05, 0x00, 0x04, 0x20};
    // The offset is written "+0900": the app parses with SimpleDateFormat's ZZZZZ, which on the JVM under
    // Robolectric (unlike Android's) does not read "+09:00".
    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxx");
    private static final Pattern PATH = Pattern.compile("/sign_transactions/([^/]+)/(consume|sign)");

    private static final class Transaction {
        final String id;
        final String document;
        final String clientName;
        final String clientUri;
        final OffsetDateTime expiresAt;
        final List<String> requiredAttributes;
        String state = "CREATED";
        JsonObject signed;

        Transaction(String id, String document, String clientName, String clientUri, OffsetDateTime expiresAt,
                List<String> requiredAttributes) {
            this.id = id;
            this.document = document;
            this.clientName = clientName;
            this.clientUri = clientUri;
            this.expiresAt = expiresAt;
            this.requiredAttributes = requiredAttributes;
        }
    }

    private final HttpServer server;
    private final Map<String, Transaction> transactions = new HashMap<>();

    private SignServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on 127.0.0.1 and points the app at it (sign.api.base.url). */
    public static SignServerStandIn start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SignServerStandIn standIn = new SignServerStandIn(http);
        http.createContext("/sign_transactions/", standIn::handle);
        http.start();
        System.setProperty("sign.api.base.url", standIn.baseUrl());
        return standIn;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** A transaction a client asked for: the document to sign, valid for validSeconds (negative: already expired). */
    public synchronized void seed(String id, String document, String clientName, long validSeconds,
            String... requiredAttributes) {
        OffsetDateTime expiresAt = OffsetDateTime.now(ZoneOffset.ofHours(9)).plusSeconds(validSeconds).withNano(0);
        transactions.put(id, new Transaction(id, document, clientName, "", expiresAt, List.of(requiredAttributes)));
    }

    /** The signed result (certificate, signature, personal_information as sent), or null while unsigned. */
    public synchronized JsonObject signed(String id) {
        Transaction transaction = transactions.get(id);
        return transaction == null ? null : transaction.signed;
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
            Object[] answer;
            if (!"POST".equals(exchange.getRequestMethod()) || !path.matches()) {
                answer = error(404, "bad_request", "Not found", exchange.getRequestURI().getPath());
            } else {
                synchronized (this) {
                    answer = answer(path.group(1), path.group(2), body);
                }
            }
            byte[] bytes = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders((Integer) answer[0], bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    private Object[] answer(String id, String call, String body) {
        Transaction transaction = transactions.get(id);
        if (transaction == null) {
            return error(400, "transaction_not_found", "Not found", "No sign transaction " + id + ".");
        }
        if (!transaction.expiresAt.isAfter(OffsetDateTime.now())) {
            transaction.state = "EXPIRED";
            return error(400, "transaction_expired", "Expired", "The sign transaction has expired.");
        }
        if (call.equals("consume")) {
            if (!transaction.state.equals("CREATED")) {
                return error(400, "invalid_transaction_state", "Already used", "The transaction is " + transaction.state + ".");
            }
            transaction.state = "CONSUMED";
            return new Object[]{200, toJson(transaction)};
        }
        if (!transaction.state.equals("CONSUMED")) {
            return error(400, "invalid_transaction_state", "Not consumed", "The transaction is " + transaction.state + ".");
        }
        JsonObject request;
        X509Certificate certificate;
        byte[] signature;
        try {
            request = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(body));
            signature = Base64.getDecoder().decode(text(request, "signature"));
            certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                    new ByteArrayInputStream(Base64.getDecoder().decode(text(request, "certificate"))));
        } catch (Exception e) {
            return error(400, "invalid_certificate", "Invalid certificate", "No certificate could be read: " + e);
        }
        try {
            certificate.checkValidity();
        } catch (CertificateExpiredException | CertificateNotYetValidException e) {
            return error(400, "certificate_expired", "Certificate expired", "The certificate is not valid now.");
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(certificate.getPublicKey());
            verifier.update(transaction.document.getBytes(StandardCharsets.UTF_8));
            if (!verifier.verify(signature)) {
                return error(400, "bad_request", "Signature rejected", "The signature does not match the certificate.");
            }
        } catch (Exception e) {
            return error(400, "bad_request", "Signature rejected", "The signature could not be checked: " + e);
        }
        JsonElement information = request.get("personal_information");
        for (String attribute : transaction.requiredAttributes) {
            if (information == null || text(JsonElementKt.getJsonObject(information), attribute).isEmpty()) {
                return error(400, "bad_request", "Missing information", "The " + attribute + " is required.");
            }
        }
        transaction.state = "SIGNED";
        transaction.signed = request;
        return new Object[]{200, toJson(transaction)};
    }

    /** The data the card signs: the DigestInfo of the document's SHA-256, as the card expects it. */
    private static byte[] dataToSign(String document) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(document.getBytes(StandardCharsets.UTF_8));
            byte[] data = new byte[SHA256_DIGEST_INFO.length + hash.length];
            System.arraycopy(SHA256_DIGEST_INFO, 0, data, 0, SHA256_DIGEST_INFO.length);
            System.arraycopy(hash, 0, data, SHA256_DIGEST_INFO.length, hash.length);
            return data;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toJson(Transaction transaction) {
        StringBuilder attributes = new StringBuilder();
        for (String attribute : transaction.requiredAttributes) {
            attributes.append(attributes.length() == 0 ? "" : ",").append(quote(attribute));
        }
        return "{\"id\":" + quote(transaction.id)
                + ",\"client_id\":" + quote("client-" + transaction.clientName.hashCode())
                + ",\"state\":" + quote(transaction.state)
                + ",\"expires_at\":" + quote(EXPIRY.format(transaction.expiresAt))
                + ",\"request\":{\"title\":" + quote(transaction.document.lines().findFirst().orElse(""))
                + ",\"identification_code\":" + quote(transaction.id.substring(0, Math.min(8, transaction.id.length())).toUpperCase())
                + ",\"required_attribute\":[" + attributes + "]"
                + ",\"data\":" + quote(Base64.getEncoder().encodeToString(dataToSign(transaction.document))) + "}"
                + ",\"client\":{\"client_name\":" + quote(transaction.clientName)
                + ",\"client_uri\":" + quote(transaction.clientUri) + "}}";
    }

    private static Object[] error(int status, String code, String title, String message) {
        return new Object[]{status, "{\"title\":" + quote(title) + ",\"message\":" + quote(message)
                + ",\"code\":" + quote(code) + "}"};
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null ? "" : JsonElementKt.getJsonPrimitive(value).getContent();
    }

    private static String quote(String text) {
        return JsonElementKt.JsonPrimitive(text).toString();
    }
}
