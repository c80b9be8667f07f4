/*
 * The Builder collects the texts, custom view, button labels and callbacks; its show method builds
 * and displays the dialog in one step. The private constructor lays out a vertical LinearLayout in
 * a fixed order: title, divider, content, custom view, then a right-aligned button row. This root
 * becomes the content of a plain Dialog whose window is made transparent, pinned to the bottom of
 * the screen and stretched to full width. Every button listener dismisses the dialog before
 * calling its callback, so the callback always sees the dialog already closed.
 */
package module.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog at the bottom of the screen: title, content text or a custom view, an optional divider
 * and up to two buttons. A button dismisses the dialog, then runs its callback.
 */
public class BottomDialog {

    public interface ButtonCallback {
        void onClick(@NonNull BottomDialog dialog);
    }

    private final Dialog dialog;

    private BottomDialog(final Builder builder) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        // This is 16dp in pixels, truncated: at density 1.5 it gives 24.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        // Each section is optional and is skipped when its value is null or its flag is false. A
        // builder with nothing set yields just a padded white box.
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setTextSize(18);
            title.setTextColor(Color.BLACK);
            root.addView(title);
        }
        // The divider is placed after the title and before the content, whether or not either of
        // them exists.
        if (builder.showDivider) {
            View divider = new View(context);
            divider.setBackgroundColor(Color.LTGRAY);
            // The divider is one dp tall, rounded down but never below 1px. At density 0.75, (int)
            // gives 0 and max raises it to 1.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density));
            lp.topMargin = pad / 2;
            lp.bottomMargin = pad / 2;
            root.addView(divider, lp);
        }
        if (builder.content != null) {
            TextView content = new TextView(context);
            content.setText(builder.content);
            root.addView(content);
        }
        if (builder.customView != null) {
            // A view can have only one parent. Detaching it first lets the same custom view be
            // reused in a new dialog without addView throwing IllegalStateException.
            if (builder.customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            root.addView(builder.customView);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // The negative button is added before the positive one, so with END gravity the positive
        // button sits rightmost.
        if (builder.negativeText != null) {
            Button negative = new Button(context);
            negative.setText(builder.negativeText);
            negative.setOnClickListener(click(builder.negativeCallback));
            buttons.addView(negative);
        }
        if (builder.positiveText != null) {
            Button positive = new Button(context);
            positive.setText(builder.positiveText);
            // Zero stands for no colour set, so passing 0 keeps the default button background and
            // text colour.
            if (builder.positiveBackgroundColor != 0) {
                positive.setBackgroundColor(builder.positiveBackgroundColor);
                // White text is forced only together with a custom background.
                positive.setTextColor(Color.WHITE);
            }
            positive.setOnClickListener(click(builder.positiveCallback));
            buttons.addView(positive);
        }
        // The button row is left out entirely when both labels are null, so no empty row remains
        // at the bottom.
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }

        // Showing the dialog needs a context that has a window token, such as an activity; an
        // application context fails when show is called.
        dialog = new Dialog(context);
        // This must come before setContentView, because Android throws if a feature is requested
        // after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCancelable(builder.cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background removes the default window frame so only the white root
            // shows. setLayout then makes the window span the full screen width.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * A null callback turns the button into a plain close button.
     */
    private View.OnClickListener click(final ButtonCallback callback) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onClick(BottomDialog.this);
                }
            }
        };
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private View customView;
        private boolean showDivider;
        /**
         * Dialogs are cancelable unless the caller turns it off.
         */
        private boolean cancelable = true;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private int positiveBackgroundColor;
        private ButtonCallback positiveCallback;
        private ButtonCallback negativeCallback;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The resource overloads resolve the string immediately with the builder's context.
         */
        public Builder setTitle(int titleRes) {
            return setTitle(context.getString(titleRes));
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContent(int contentRes) {
            return setContent(context.getString(contentRes));
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder showDivider(boolean showDivider) {
            this.showDivider = showDivider;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Button labels are accepted only as resource ids, resolved at once. Without a label, the
         * button is not created at all.
         */
        public Builder setPositiveText(int textRes) {
            this.positiveText = context.getString(textRes);
            return this;
        }

        public Builder setNegativeText(int textRes) {
            this.negativeText = context.getString(textRes);
            return this;
        }

        public Builder setPositiveBackgroundColor(int color) {
            this.positiveBackgroundColor = color;
            return this;
        }

        public Builder setPositiveBackgroundColorResource(int colorRes) {
            // Resolves the colour now with the builder's context, then stores it as
            // setPositiveBackgroundColor does.
            return setPositiveBackgroundColor(ContextCompat.getColor(context, colorRes));
        }

        public Builder onPositive(ButtonCallback callback) {
            this.positiveCallback = callback;
            return this;
        }

        public Builder onNegative(ButtonCallback callback) {
            this.negativeCallback = callback;
            return this;
        }

        /**
         * Every call builds a new dialog from the current settings. The returned handle is the
         * only way to dismiss it or check isShowing later.
         */
        public BottomDialog show() {
            BottomDialog bottomDialog = new BottomDialog(this);
            bottomDialog.show();
            return bottomDialog;
        }
    }
}
