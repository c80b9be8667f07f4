/*
 * Declares a sender that exposes an integer code and opens a named file under a Context, returning
 * a SendResult or throwing IOException.
 */
package alnezo;

import android.content.Context;

import java.io.IOException;

public interface Transport {

    int getCode();
    SendResult open(Context context, String filename) throws IOException;
}
