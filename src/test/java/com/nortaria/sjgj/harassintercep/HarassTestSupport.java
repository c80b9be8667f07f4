/*
 * Puts a Robolectric app into the state the harass tests expect. The SDK's provider and call
 * engine are registered, the app's package gets a signature, and a one-row number table is written
 * to the files dir and named by a system property. ringing and sms then build the broadcasts that
 * tests hand to receivers.
 */
package com.nortaria.sjgj.harassintercep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import alnezo.CallBlockManager;
import alnezo.SdkProviderDelegate;

/** What the harass tests set up: the block SDK as its passed check leaves it, a signed app and a small number table. */
public final class HarassTestSupport {
    private HarassTestSupport() {
    }

    static void setUp(Application app) throws IOException {
        // the state the block SDK's passed licence check leaves: its tables and call engine
        SdkProviderDelegate.register();
        CallBlockManager.getInstance().init();
        // The installed app is signed; the SDK provider admits callers signed the same way.
        PackageInfo own = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Tests that fake a foreign caller rely on this signature differing from the one they
        // install.
        own.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01")};
        File table = new File(app.getFilesDir(), "numbers.txt");
        try (FileWriter w = new FileWriter(table)) {
            w.write("# number|province|city|carrier|name|label|count\n");
            // Fields are pipe-separated in the order given by the header line, and that header
            // starts with #.
            w.write("02150001234|Shanghai|Shanghai|Telecom|Quick Loans|Ad|57\n");
        }
        // The property is set only after the try block has closed the writer, so the table is
        // complete before anything can read the path.
        System.setProperty("mobilesafe360.numbers", table.getAbsolutePath());
    }

    public static Intent ringing(String number) {
        // A phone-state broadcast in the ringing state that carries the caller's number.
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    /** An SMS_RECEIVED intent with one GSM SMS-DELIVER PDU (UCS-2 body). */
    public static Intent sms(String from, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // This length counts digits, not bytes, and leaves out the F pad.
        pdu.write(from.length());
        pdu.write(0x81);
        // An odd digit count is padded with F so the digits go in pairs. from must hold only
        // digits, because each pair is parsed in base 16.
        String digits = from.length() % 2 == 0 ? from : from + "F";
        for (int i = 0; i < digits.length(); i += 2) {
            // Each pair is written low digit first: "12345" becomes "12345F" and writes 0x21,
            // 0x43, 0xF5.
            pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
        }
        pdu.write(0x00); // PID
        pdu.write(0x08); // UCS-2
        byte[] stamp = {0x52, 0x10, 0x31, 0x21, 0x43, 0x65, 0x00};
        pdu.write(stamp, 0, stamp.length);
        // Each UTF-16 unit takes two bytes, so "Hi" gives 4 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        // A single length byte keeps only the low 8 bits, so the body must stay within 255 bytes,
        // which is 127 characters.
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        // pdus holds one PDU per message part, and format tells the reader these are 3GPP PDUs.
        return new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp");
    }
}
