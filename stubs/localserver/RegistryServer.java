package localserver;

import com.qihoo360.cloud.net.client.codec.BytesCodec;
import com.qihoo360.cloud.net.client.codec.Checksum;
import com.qihoo360.cloud.net.client.codec.IntBytes;
import com.qihoo360.cloud.net.client.codec.PacketCipher;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stands in for the cloud registry ("registry.example": UDP datagrams and HTTP POST to
 * /showregister), on 127.0.0.1 for tests. An encrypted frame (12-byte header, body deflated then
 * AES-encrypted under the key given here) is opened and answered in the same framing with
 * "echo:" + its payload; any other packet is answered with "echo:" + the packet.
 */
public class RegistryServer {
    private final byte[] key;
    private final DatagramSocket udp;
    private final HttpServer http;
    private volatile int udpRequests = 0;
    private volatile int httpRequests = 0;

    public RegistryServer(byte[] key) throws IOException {
        this.key = key;
        udp = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(this::serveUdp, "registry-udp");
        t.setDaemon(true);
        t.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/showregister", ex -> {
            httpRequests++;
            byte[] reply = answer(StatServer.readAll(ex.getRequestBody()));
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(reply);
            }
        });
        http.start();
    }

    public int udpPort() {
        return udp.getLocalPort();
    }

    public String httpUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/showregister";
    }

    public int udpRequests() {
        return udpRequests;
    }

    public int httpRequests() {
        return httpRequests;
    }

    public void stop() {
        udp.close();
        http.stop(0);
    }

    private void serveUdp() {
        byte[] buf = new byte[1472];
        while (!udp.isClosed()) {
            try {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                udp.receive(p);
                udpRequests++;
                byte[] reply = answer(Arrays.copyOf(p.getData(), p.getLength()));
                udp.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    byte[] answer(byte[] packet) {
        if (packet.length >= 12 && packet[0] == 12 && packet[1] == 11) {
            byte[] body = Arrays.copyOfRange(packet, 12, packet.length);
            byte[] plain = BytesCodec.decode(PacketCipher.decrypt(key, body));
            if (plain != null && Checksum.compute(plain) == IntBytes.toInt(Arrays.copyOfRange(packet, 6, 10), true)) {
                return frame(echo(plain), packet[4], packet[5], packet[10]);
            }
        }
        return echo(packet);
    }

    private static byte[] echo(byte[] data) {
        byte[] prefix = "echo:".getBytes(StandardCharsets.UTF_8);
        byte[] out = Arrays.copyOf(prefix, prefix.length + data.length);
        System.arraycopy(data, 0, out, prefix.length, data.length);
        return out;
    }

    private byte[] frame(byte[] payload, byte token0, byte token1, byte keyId) {
        byte[] en = PacketCipher.encrypt(key, BytesCodec.encode(payload));
        byte[] out = new byte[en.length + 12];
        out[0] = 12;
        out[1] = 11;
        out[2] = 2;
        out[3] = 0;
        out[4] = token0;
        out[5] = token1;
        System.arraycopy(IntBytes.toBytes(Checksum.compute(payload), true), 0, out, 6, 4);
        out[10] = keyId;
        out[11] = 0;
        System.arraycopy(en, 0, out, 12, en.length);
        return out;
    }
}
