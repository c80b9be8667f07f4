/*
 * Wraps the text in a one-item Observable and observes it on the main-thread scheduler. The Toast
 * is therefore built and shown on the main thread even when the call comes from a background
 * thread.
 */
package module.base.ui;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Toasts that may be asked for from any thread: the toast is shown on the main thread.
 */
public class BestToast {

    public static void makeTextRxJava(final Context context, final CharSequence text, final int duration) {
        // Uses the application context so no caller activity is held while the toast waits for the
        // main thread.
        final Context appContext = context.getApplicationContext();
        // The subscription is not stored; it completes on its own after the single item.
        Observable.just(text)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence s) {
                        Toast.makeText(appContext, s, duration).show();
                    }
                });
    }
}
