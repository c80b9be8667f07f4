// Stand-in for the traffic correction's query-code server (trafficinfo.php and getArea.php on the
// placeholder host msg.traffic-service.example). Run on 127.0.0.1 by the tests; it speaks the
// client's own protocol (QueryCodeRequest): DES-encrypted JSON in, the token checked against the
// body, and answers from a small table file:
//   area <iccid prefix> <province> <city>
//   code <operator> <province|*> <brand|*> traffic_number traffic_code charge_number charge_code
//        fenzhong_number fenzhong_code duanxin_number duanxin_code sp_number sp_code
package server.traffic;

import com.qihoo.nettraffic.util.Crypto;
import com.qihoo.nettraffic.util.NetworkHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryCodeServer {
    private static final String[] CODE_KEYS = {"traffic_number", "traffic_code", "charge_number", "charge_code",
            "fenzhong_number", "fenzhong_code", "duanxin_number", "duanxin_code", "sp_number", "sp_code"};

    private final List<String[]> areas = new ArrayList<String[]>();
    private final List<String[]> codes = new ArrayList<String[]>();
    private final String desKey;
    private HttpServer server;

    /** desKey: the key the client encrypts with. */
    public QueryCodeServer(File table, String desKey) throws IOException {
        this.desKey = desKey;
        for (String line : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cols = line.split("\\s+");
            if ("area".equals(cols[0]) && cols.length == 4) {
                areas.add(cols);
            } else if ("code".equals(cols[0]) && cols.length == 4 + CODE_KEYS.length) {
                codes.add(cols);
            } else {
                throw new IOException("bad table line: " + line);
            }
        }
    }

    /** Starts on a free port of 127.0.0.1 and returns the base URL ("http://127.0.0.1:port"). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/trafficinfo.php", exchange -> handle(exchange, true));
        server.createContext("/getArea.php", exchange -> handle(exchange, false));
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange, boolean codeRequest) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String query = exchange.getRequestURI().getQuery();
            String token = query != null && query.startsWith("token=") ? query.substring(6) : "";
            if (!token.equals(NetworkHelper.buildSignature(Crypto.md5Hex(body)))) {
                reply(exchange, 403, new byte[0]);
                return;
            }
            JSONObject request = new JSONObject(Crypto.desDecrypt(body, desKey.getBytes()));
            if (codeRequest) {
                String answer = answerCode(request).toString();
                byte[] encrypted = Crypto.desEncrypt(answer, desKey);
                reply(exchange, 200, java.util.Base64.getEncoder().encode(encrypted));
            } else {
                reply(exchange, 200, answerArea(request).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            reply(exchange, 400, new byte[0]);
        }
    }

    private JSONObject answerArea(JSONObject request) throws JSONException {
        JSONObject answer = new JSONObject();
        String iccid = request.optString("iccid");
        for (String[] area : areas) {
            if (iccid.startsWith(area[1])) {
                answer.put("province", area[2]);
                answer.put("city", area[3]);
                break;
            }
        }
        return answer;
    }

    private JSONObject answerCode(JSONObject request) throws JSONException {
        String operator = request.optString("operator");
        String province = request.optString("province");
        String brand = request.optString("brand");
        JSONObject answer = new JSONObject();
        for (String[] row : codes) {
            if (row[1].equals(operator) && matches(row[2], province) && matches(row[3], brand)) {
                JSONObject sendCode = new JSONObject();
                for (int i = 0; i < CODE_KEYS.length; i++) {
                    sendCode.put(CODE_KEYS[i], row[4 + i]);
                }
                answer.put("retcode", 0);
                answer.put("send_code", sendCode);
                answer.put("operator", operator);
                answer.put("province", province);
                answer.put("city", request.optString("city"));
                answer.put("brand", brand);
                answer.put("auto_switch", 1);
                return answer;
            }
        }
        // no code known for this operator/province/brand
        answer.put("retcode", 2);
        return answer;
    }

    private static boolean matches(String pattern, String value) {
        return "*".equals(pattern) || pattern.equals(value);
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
