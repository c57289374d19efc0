/*
 * Stand-in for the lender's API at https://api.lender.example and for the SMS gateway behind it,
 * neither of which can be had here. An HTTPS server on 127.0.0.1:443 that tests start in their own
 * JVM: -Djdk.net.hosts.file=stubs/hosts points the name here, and the key store is the PKCS12 that
 * res.sh makes (the JVM's trust store, -Djavax.net.ssl.trustStore). Form posts in, JSON out with
 * resultCode / resultMessage; staff records come from stubs/staff.json. "Sending" an SMS prints
 * "SMS <mobile> <code>" on the console.
 */
package example.lender;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LenderServer {
    private static HttpsServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<Map<String, String>>> staff = new HashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** Starts the server once per JVM. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        final LenderServer api = new LenderServer();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/org/accessToken/getVerifyCodeByMobileNoEncrypt.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                api.reply(exchange, api.sendCode(api.form(exchange)));
            }
        });
        server.createContext("/org/accessToken/validateCodeByMobileNoEncrypt.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                api.reply(exchange, api.validateCode(api.form(exchange)));
            }
        });
        server.createContext("/org/aliyun/getStsAuth.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                api.reply(exchange, api.stsAuth(api.form(exchange)));
            }
        });
        server.start();
    }

    private LenderServer() throws IOException {
        try (InputStreamReader reader = new InputStreamReader(new FileInputStream("stubs/staff.json"), StandardCharsets.UTF_8)) {
            List<Map<String, Object>> records = gson.fromJson(reader, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
            for (Map<String, Object> record : records) {
                @SuppressWarnings("unchecked")
                List<Map<String, String>> organs = (List<Map<String, String>>) record.get("organs");
                staff.put((String) record.get("mobile"), organs);
            }
        }
    }

    private Map<String, Object> sendCode(Map<String, String> form) {
        Map<?, ?> data = gson.fromJson(form.get("encryptData"), Map.class);
        String mobile = data == null ? null : (String) data.get("mobile");
        if (!staff.containsKey(mobile)) {
            return result("10000001", "该手机号未开通");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("SMS " + mobile + " " + code);
        Map<String, Object> result = result("00000000", "验证码已发送");
        result.put("organs", staff.get(mobile));
        return result;
    }

    private Map<String, Object> validateCode(Map<String, String> form) {
        String mobile = form.get("mobile");
        String code = form.get("checkCode");
        if (code == null || !code.equals(codes.get(mobile))) {
            return result("10000002", "验证码错误");
        }
        for (Map<String, String> organ : staff.get(mobile)) {
            if (organ.get("organizationNo").equals(form.get("organizationNo"))
                    && organ.get("organizationUserNo").equals(form.get("organizationUserNo"))) {
                String accessToken = hex(16);
                tokens.add(accessToken);
                Map<String, Object> result = result("00000000", "登录成功");
                result.put("accessToken", accessToken);
                return result;
            }
        }
        return result("10000003", "所属机构不正确");
    }

    private Map<String, Object> stsAuth(Map<String, String> form) {
        if (!tokens.contains(form.get("accessToken"))) {
            return result("90000000", "登录已失效，请重新登录");
        }
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> result = result("00000000", "成功");
        result.put("accessKeyId", "STS." + hex(8));
        result.put("accessKeySecret", hex(16));
        result.put("securityToken", hex(32));
        result.put("expiration", iso.format(new Date(System.currentTimeMillis() + 3600 * 1000L)));
        return result;
    }

    private Map<String, Object> result(String code, String message) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("resultCode", code);
        result.put("resultMessage", message);
        return result;
    }

    private String hex(int bytes) {
        byte[] buffer = new byte[bytes];
        random.nextBytes(buffer);
        StringBuilder builder = new StringBuilder();
        for (byte b : buffer) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    private Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private void reply(HttpExchange exchange, Map<String, Object> result) throws IOException {
        byte[] body = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
