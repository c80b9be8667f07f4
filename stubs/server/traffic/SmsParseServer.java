// Stand-in for the traffic correction's reply-parse server (SmsParse on the placeholder host
// sms-parse.example). Run on 127.0.0.1 by the tests; it speaks the client's own protocol
// (SmsParseClient): a javame-protobuf ReportRequest whose SmsRequest (tag 106) carries the
// operator's reply text (tag 6), answered by a ResponseMessage whose DetailMessage holds the
// traffic (MB), balance (yuan), minutes and SMS sections read from that text.
package server.traffic;

import com.qihoo.nettraffic.cloud.message.TrafficRecord;
import com.qihoo.nettraffic.message.DetailMessage;
import com.qihoo.nettraffic.message.ResponseMessage;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.jarlehansen.protobuf.javame.input.InputReader;

public class SmsParseServer {
    /** Section tags of DetailMessage. */
    private static final int LIULIANG = 1;
    private static final int FENZHONG = 2;
    private static final int DUANXIN = 19;
    private static final int YUER = 23;

    private static final Pattern AMOUNT = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*(GB|G|MB|M|KB|K|元|分钟|条)?",
            Pattern.CASE_INSENSITIVE);

    private HttpServer server;
    private final CountDownLatch hold = new CountDownLatch(1);
    private volatile boolean silent;
    private volatile String lastSmsBody;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/SmsParse", this::handle);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/SmsParse";
    }

    /** From now on requests are taken but not answered until stop(). */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public String getLastSmsBody() {
        return lastSmsBody;
    }

    public void stop() {
        hold.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] request = QueryCodeServer.readAll(exchange.getRequestBody());
        if (silent) {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.close();
            return;
        }
        String smsBody = readSmsBody(request);
        lastSmsBody = smsBody;
        byte[] reply = answer(smsBody).toByteArray();
        exchange.sendResponseHeaders(200, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
        exchange.close();
    }

    /** The SMS text: tag 6 of the SmsRequest under tag 106. */
    private static String readSmsBody(byte[] request) throws IOException {
        InputReader reader = new InputReader(request, null);
        for (int tag = reader.getNextFieldNumber(); tag > 0; tag = reader.getNextFieldNumber()) {
            if (tag != 106) {
                reader.getPreviousTagDataTypeAndReadContent();
                continue;
            }
            Vector<byte[]> messages = reader.readMessages(tag);
            InputReader sms = new InputReader(messages.elementAt(0), null);
            for (int t = sms.getNextFieldNumber(); t > 0; t = sms.getNextFieldNumber()) {
                if (t == 6) {
                    return sms.readString(t);
                }
                sms.getPreviousTagDataTypeAndReadContent();
            }
        }
        return "";
    }

    /**
     * Each clause (split at punctuation) gives one value: its section from what it counts
     * (traffic units or "流量", "元", "分钟", "条"), its field from "已用"/"剩余"/"总".
     */
    static ResponseMessage answer(String smsBody) {
        TrafficRecord.Builder2[] sections = new TrafficRecord.Builder2[24];
        for (String clause : smsBody.split("[，,。；;！!\\n]")) {
            Matcher m = AMOUNT.matcher(clause);
            String value = null;
            String unit = null;
            while (m.find()) {
                if (m.group(2) != null) {
                    value = m.group(1);
                    unit = m.group(2).toUpperCase(Locale.ROOT);
                    break;
                }
            }
            if (value == null) {
                continue;
            }
            int section;
            if (unit.startsWith("G") || unit.startsWith("M") || unit.startsWith("K")) {
                section = LIULIANG;
                value = toMb(Double.parseDouble(value), unit);
            } else if ("元".equals(unit)) {
                section = YUER;
            } else if ("分钟".equals(unit)) {
                section = FENZHONG;
            } else {
                section = DUANXIN;
            }
            if (sections[section] == null) {
                sections[section] = TrafficRecord.newBuilder();
            }
            if (clause.contains("已用") || clause.contains("已使用") || clause.contains("使用了")) {
                sections[section].setUsed(value);
            } else if (clause.contains("剩余") || clause.contains("余额") || clause.contains("可用")) {
                sections[section].setBalance(value);
            } else if (clause.contains("总") || clause.contains("套餐")) {
                sections[section].setTotal(value);
            }
        }
        DetailMessage.Builder2 detail = DetailMessage.newBuilder();
        boolean any = false;
        for (int tag = 1; tag < sections.length; tag++) {
            if (sections[tag] != null) {
                detail.set(tag, sections[tag].build());
                any = true;
            }
        }
        ResponseMessage.Builder2 response = ResponseMessage.newBuilder();
        // 1: no pattern matched the text
        response.setResultCode(any ? 0 : 1);
        if (any) {
            response.setDetailInfo(detail.build());
        }
        return response.build();
    }

    private static String toMb(double amount, String unit) {
        double mb = unit.startsWith("G") ? amount * 1024 : unit.startsWith("K") ? amount / 1024 : amount;
        return String.format(Locale.ROOT, "%.2f", mb);
    }
}
