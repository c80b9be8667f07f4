/*
 * Gives subclasses three things: a handler that routes messages back to handleMessage, the default
 * SharedPreferences once onCreate has run, and a loading dialog. The dialog is created lazily and
 * reused across show and hide calls.
 */
package module.base.gui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

import com.nortaria.sjgj.base.handler.NoLeakHandler;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.view.LoadingDialog;

/**
 * Plain base activity: a leak-free handler feeding handleMessage, the default preferences and a
 * loading dialog. Subclasses set their content themselves.
 */
public class BaseActivity extends AppCompatActivity implements NoLeakHandler.HandlerCallback {
    /**
     * The handler is created during field initialisation, with this activity as its callback, so
     * it exists before onCreate.
     */
    protected Handler mHandler = new NoLeakHandler(this);
    protected SharedPreferences mSharedPref;
    protected LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSharedPref stays null until this line runs, so subclasses must call super.onCreate
        // before using it.
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(this);
    }

    /**
     * No-op by default; subclasses override it to receive messages sent through mHandler.
     */
    @Override
    public void handleMessage(Message msg) {

    }

    public void showLoadingView(String msg) {
        if (mLoadingDialog == null) {
            // The first call creates the dialog through DialogUtil; later calls reuse that
            // instance and only replace its message.
            mLoadingDialog = DialogUtil.showLoadingDialog(this, msg, true);
        }
        mLoadingDialog.setDlgMessage(msg);
        // While the activity is finishing, only the message is updated and the dialog is not
        // shown, because its window would be going away.
        if (isFinishing()) {
            return;
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideLoadingView() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
