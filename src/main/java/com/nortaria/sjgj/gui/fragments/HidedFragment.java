/*
 * Builds a text report of device identifiers, push client id, version name, code and channel, and
 * AppDebug flags, and shows it in infoText. A second, shorter buffer holds only the identifier
 * lines, and the copy button puts that on the clipboard. The other button copies just the push
 * client id. The static copy helper writes plain text to the clipboard, using the legacy clipboard
 * API below Honeycomb.
 */
package com.nortaria.sjgj.gui.fragments;

import android.content.ClipData;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.common.AppDebug;

import module.base.ui.BestToast;
import module.base.utils.MacUtil;
import module.base.utils.StringUtil;

public class HidedFragment extends BaseFragment {

    @BindView(R.id.infoText)
    TextView infoText;

    @BindView(R.id.copyButton)
    Button copyButton;

    @BindView(R.id.copyPushClientIdButton)
    Button copyPushClientIdButton;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hidedlayout, null);
        // Binds infoText and both buttons before onActivityCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        StringBuilder sb = new StringBuilder();
        // Gets only the identifier lines, without the header, version or flag lines; it is final
        // because the copy listener reads it later.
        final StringBuilder sb1 = new StringBuilder();
        sb.append("版本").append("\n");

        final String dhid = LocalUtils.getDHID(getContext());
        // Falls back to the literal "Empty" when no push client id has been stored.
        final String clientId = BaseSPUtils.getString("default", getContext(), "push_client_id", "Empty");
        String aid = Settings.System.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String mac = MacUtil.getMACAddress(getContext());
        String imei = null;
        String meid = null;
        // From API 26, both MEID and IMEI are read; below that, only getDeviceId. If the
        // phone-state permission is missing, the SecurityException leaves both null, and their
        // lines are then left out.
        try {
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                meid = tm.getMeid();
                imei = tm.getImei();
            } else {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
        } catch (Throwable e) {
        }

        // The pushClientId and dhid lines are always written; the aid, mac, meid and imei lines
        // appear only when StringUtil.isEmpty reports the value as non-empty.
        sb.append("pushClientId：").append(clientId).append("\n");
        sb1.append("pushClientId：").append(clientId).append("\n");
        sb.append("dhid：").append(dhid).append("\n");
        sb1.append("dhid：").append(dhid).append("\n");
        if (!StringUtil.isEmpty(aid)) {
            sb.append("aid：").append(aid).append("\n");
            sb1.append("aid：").append(aid).append("\n");
        }
        if (!StringUtil.isEmpty(mac)) {
            sb.append("mac：").append(mac).append("\n");
            sb1.append("mac：").append(mac).append("\n");
        }
        if (!StringUtil.isEmpty(meid)) {
            sb.append("meid：").append(meid).append("\n");
            sb1.append("meid：").append(meid).append("\n");
        }
        if (!StringUtil.isEmpty(imei)) {
            sb.append("imei：").append(imei).append("\n");
            sb1.append("imei：").append(imei).append("\n");
        }

        sb.append("版本名：").append(LocalUtils.getVersion(getContext())).append("\n");
        sb.append("版本号：").append(LocalUtils.getVersionCode(getContext())).append("\n");
        sb.append("渠道号：").append(LocalUtils.getChannel(getContext())).append("\n");

        // Compares the text form of each flag with "true", ignoring case. Any true flag gives a
        // debug label: ENV_DEBUG true with THIRD_ENV_DEBUG not true gives the pre-release test
        // label, and anything else gives the debug-test label. With no flag true, the release
        // label is used.
        if (String.valueOf(AppDebug.NET_DEBUG).equalsIgnoreCase("true") || String.valueOf(AppDebug.DEBUG_LOG).equalsIgnoreCase("true")
                || String.valueOf(AppDebug.THIRD_ENV_DEBUG).equalsIgnoreCase("true") || String.valueOf(AppDebug.TIME_LIMIT_DEBUG).equalsIgnoreCase("true") || String.valueOf(AppDebug.ENV_DEBUG).equalsIgnoreCase("true")) {
            if (String.valueOf(AppDebug.ENV_DEBUG).equalsIgnoreCase("true") && !String.valueOf(AppDebug.THIRD_ENV_DEBUG).equalsIgnoreCase("true")) {
                sb.append("版本环境：").append("测试准备发布版本").append("\n");
            } else {
                sb.append("版本环境：").append("Debug测试版本").append("\n");
            }
        } else {
            sb.append("版本环境：").append("正式发布版本").append("\n");
        }


        sb.append("参数环境：").append("\n");
        sb.append("SHOW_PERMISSION_DLG：").append(AppDebug.SHOW_PERMISSION_DLG).append("\n");
        // DEVELOPER_MODE is printed as a literal false, not read from AppDebug.
        sb.append("DEVELOPER_MODE：").append(false).append("\n");
        sb.append("NET_DEBUG：").append(AppDebug.NET_DEBUG).append("\n");
        sb.append("DEBUG_LOG：").append(AppDebug.DEBUG_LOG).append("\n");
        sb.append("THIRD_ENV_DEBUG：").append(AppDebug.THIRD_ENV_DEBUG).append("\n");
        sb.append("TIME_LIMIT_DEBUG：").append(AppDebug.TIME_LIMIT_DEBUG).append("\n");
        sb.append("ENV_DEBUG：").append(AppDebug.ENV_DEBUG).append("\n");

        infoText.setText(sb.toString());
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buffer is passed as both clip label and clip text.
                copy(getContext(), sb1.toString(), sb1.toString());
            }
        });
        copyPushClientIdButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(getContext(), clientId, clientId);
            }
        });
    }


    /**
     * 复制到设备剪切板
     */
    public static boolean copy(Context context, String label, String text) {
        // A null label or text becomes empty. A toast is shown and true is returned only after the
        // clipboard write succeeds; any exception returns false with no toast.
        boolean result = false;
        try {
            if (null == label) {
                label = "";
            }
            if (null == text) {
                text = "";
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager currentapiVersion = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                currentapiVersion.setText(text);
            } else {
                android.content.ClipboardManager currentapiVersion = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(label, text);
                currentapiVersion.setPrimaryClip(clip);
            }
            BestToast.makeTextRxJava(context, "复制成功", Toast.LENGTH_SHORT);
            result = true;
        } catch (Exception e) {

        }
        return result;
    }


}
