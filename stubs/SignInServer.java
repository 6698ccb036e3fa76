/*
 * Stand-in for the sign-in server that the SDK calls, which can't be had here: it keeps the accounts
 * it is started with and answers init, account and SMS login, online check and user status as
 * {"code","msg","data"} (code 0 is success). The web login page is not served.
 * Start: java stubs/SignInServer.java PORT ACCOUNT:PASSWORD:AGE ... [notice=TEXT]
 * AGE is a LoginStatus code (0, 8, 16, 18); notice=TEXT is init's maintenance notice.
 * POST /sms/send phone=ACCOUNT answers the code that the text message would carry.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SignInServer {
    private final HttpServer server;
    private final Map<String, String[]> accounts = new HashMap<>(); // account -> {password, age}
    private final Map<String, String> currentTokens = new HashMap<>(); // account -> its current token
    private final Map<String, String> tokenAccounts = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>(); // phone -> code sent
    private String notice = "";

    public SignInServer(int port, String... args) throws IOException {
        for (String arg : args) {
            String[] parts = arg.split(":");
            if (arg.startsWith("notice=")) {
                notice = arg.substring(7);
            } else {
                accounts.put(parts[0], parts);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new SignInServer(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("sign-in stand-in on 127.0.0.1:" + args[0]);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        String phone = form.get("phone");
        String token = form.getOrDefault("token", "");
        String[] account = accounts.get(form.get("account"));
        String answer = switch (exchange.getRequestURI().getPath()) {
            case "/init" -> success(quote(notice));
            case "/login" -> account != null && account[1].equals(form.get("password"))
                    ? success(login(account[0], "account")) : error(1001, "wrong account or password");
            case "/sms/send" -> {
                if (!accounts.containsKey(phone)) {
                    yield error(1002, "unknown phone");
                }
                smsCodes.put(phone, String.format("%06d", new SecureRandom().nextInt(1000000)));
                yield success(quote(smsCodes.get(phone)));
            }
            case "/sms/login" -> smsCodes.containsKey(phone) && smsCodes.remove(phone).equals(form.get("code"))
                    ? success(login(phone, "sms")) : error(1003, "wrong sms code");
            case "/online" -> success(String.valueOf(token.equals(currentTokens.get(tokenAccounts.get(token)))));
            case "/status" -> tokenAccounts.containsKey(token)
                    ? success(accounts.get(tokenAccounts.get(token))[2]) : error(1004, "unknown token");
            default -> error(1404, "no such address");
        };
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    // a fresh token becomes the account's current one; the answer is the UserInfo JSON
    private String login(String account, String type) {
        String token = UUID.randomUUID().toString();
        currentTokens.put(account, token);
        tokenAccounts.put(token, account);
        return "{\"userId\":" + quote(account) + ",\"nick\":" + quote(account) + ",\"type\":\"" + type + "\",\"token\":\"" + token + "\"}";
    }

    private static String success(String data) {
        return "{\"code\":0,\"msg\":\"\",\"data\":" + data + "}";
    }

    private static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
