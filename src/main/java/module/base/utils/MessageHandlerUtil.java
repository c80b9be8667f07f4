/*
 * Builds a Message from what, plus arg1 or obj where given, and sends it to the handler's queue.
 * Every overload does nothing when the handler is null, so callers can pass a handler that has
 * already been released.
 */
package module.base.utils;

import android.os.Handler;
import android.os.Message;

/**
 * Sends a message with what, and optionally arg1 and obj, to a handler; a null handler is skipped.
 */
public class MessageHandlerUtil {

    public static void sendMessageToHandler(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public static void sendMessageToHandler(Handler handler, int what, int arg1) {
        if (handler != null) {
            // obtainMessage reuses a pooled Message that already targets this handler. arg1 is set
            // before sendMessage because the queue owns the message once it is sent.
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    public static void sendMessageToHandler(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    public static void sendMessageToHandler(Handler handler, int what, int arg1, Object obj) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what, obj);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }
}
