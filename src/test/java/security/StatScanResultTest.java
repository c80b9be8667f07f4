/*
 * Round-trips a ScanResult2 message through its protobuf encoding. A builder fills scalar, bytes,
 * nested and repeated fields, and toByteArray writes the message. parseFrom then reads it back
 * twice: once as written and once with an unknown field placed in front.
 */
package security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;

import net.jarlehansen.protobuf.javame.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StatScanResultTest {

    @Test
    public void scanResultWrittenAndReadBackKeepsItsFields() throws Exception {
        // 0xfe is above 127, so the bytes field has to keep a value that Java's signed byte type
        // holds as negative.
        byte[] sha1 = {1, 2, 3, (byte) 0xfe};
        // The file size is larger than an int can hold. AppInfo is an empty message, but
        // hasAppInfo must still report it as present after parsing.
        ScanResult2 written = ScanResult2.newBuilder()
                .setFilePath("/sdcard/a.apk").setFileSize(123456789012L).setFullSha1(ByteString.copyFrom(sha1))
                .setAppInfo(AppInfo.newBuilder().build()).setLevel(70).setTrojanName("a.b.c")
                .setShouldUpload(true).setBehavior(-5L)
                .addHipsAction(HipsRule.newBuilder().build()).addHipsAction(HipsRule.newBuilder().build())
                .addAdPlugin(AdPlugin.newBuilder().build()).build();
        byte[] bytes = written.toByteArray();
        // computeSize must predict the written length exactly.
        assertEquals(written.computeSize(), bytes.length);

        // an unknown field (number 19, a string) in front is skipped
        ByteArrayOutputStream withUnknown = new ByteArrayOutputStream();
        // (19 << 3) | 2 = 154. As a varint that is 0x9a (the low seven bits, 26, plus the
        // continuation bit) and then 0x01. The length 2 and the two bytes of the string follow.
        withUnknown.write(new byte[] {(byte) 0x9a, 0x01, 2, 'x', 'y'}); // tag (19 << 3) | 2 as a varint
        withUnknown.write(bytes);

        for (byte[] data : new byte[][] {bytes, withUnknown.toByteArray()}) {
            ScanResult2 read = ScanResult2.parseFrom(data);
            assertEquals("/sdcard/a.apk", read.getFilePath());
            assertEquals(123456789012L, read.getFileSize());
            assertArrayEquals(sha1, read.getFullSha1().toByteArray());
            assertTrue(read.hasAppInfo());
            assertFalse(read.hasBolInfo());
            assertEquals(70, read.getLevel());
            assertEquals("a.b.c", read.getTrojanName());
            assertTrue(read.getShouldUpload());
            assertEquals(-5L, read.getBehavior());
            assertEquals(2, read.getHipsAction().size());
            assertEquals(0, read.getHipsPrivilege().size());
            assertEquals(1, read.getAdPlugins().size());
            assertFalse(read.hasExtIni());
        }
    }
}
