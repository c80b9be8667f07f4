/*
 * Lists protection scan findings in a RecyclerView. Each ProtectionResult is shown as a row with a
 * red icon, named after its file or its app package, plus a label for its type code. The list
 * arrives through setList, which keeps the caller's ArrayList and refreshes all rows. Clicks on a
 * row or on its button go through ProtectionResultHolder to an optional OnProtectionClickListener,
 * along with the adapter position.
 */
package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.ProtectionResult;
import com.nortaria.sjgj.util.WiFiUtil;

import java.io.File;
import java.util.ArrayList;

public class ProtectionResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;


    private OnProtectionClickListener clickListener;
    /**
     * Null until setList is called. getItemCount reports 0 until then, so no row is bound and
     * getItem is not reached.
     */
    private ArrayList<ProtectionResult> results;

    public ProtectionResultAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setList(ArrayList<ProtectionResult> results) {
        // The list is held by reference, so the caller's later changes are only shown after
        // another notify call.
        this.results = results;
        notifyDataSetChanged();
    }

    public OnProtectionClickListener getOnProtectionClickListener() {
        return clickListener;
    }

    public void setOnProtectionClickListener(OnProtectionClickListener l) {
        clickListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.protectionresultitemlayout, parent, false);
        return new ProtectionResultHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProtectionResultHolder resultHolder = (ProtectionResultHolder) holder;
        ProtectionResult result = getItem(position);
        if (result != null) {
            resultHolder.iconImageView.setImageResource(R.mipmap.ic_circle_red);
            // A file path takes precedence over a package name, and only its last segment is
            // shown, e.g. /sdcard/a/b.apk shows b.apk.
            if (result.getFilePath() != null) {
                File file = new File(result.getFilePath());
                resultHolder.nameView.setText(file.getName());
                resultHolder.infoView.setText(getTypesName(result.getType()));
            } else if (result.getFilePath() == null && !TextUtils.isEmpty(result.getPackageName())) {
                // The package manager, the name view and the package name are passed to
                // WiFiUtil.setAppName to fill in the row's name.
                WiFiUtil.setAppName(context.getPackageManager(), resultHolder.nameView, result.getPackageName());
                resultHolder.infoView.setText(getTypesName(result.getType()));
            }
        }

    }


    /**
     * Maps a numeric finding type to a display label. Codes 200, 300, 400, 600, 700 and 800 each
     * have their own case, and any other code, e.g. 500, keeps the starting label, which is the
     * same one 800 sets.
     */
    public static String getTypesName(int type) {
        String name = "木马";
        switch (type) {
            case 200:
                name = "自启动后门";
                break;
            case 300:
                name = "被木马利用的无辜软件";
                break;
            case 400:
                name = "被病毒感染";
                break;
            case 600:
                name = "危险";
                break;
            case 700:
                name = "高危";
                break;
            case 800:
                name = "木马";
                break;
            default:
                break;
        }
        return name;
    }


    public ProtectionResult getItem(int position) {
        // Throws if results is null or the position is out of range. onBindViewHolder only passes
        // positions below getItemCount.
        return results.get(position);
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    class ProtectionResultHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iconImage)
        ImageView iconImageView;
        @BindView(R.id.infoText)
        TextView infoView;
        @BindView(R.id.nameText)
        TextView nameView;
        @BindView(R.id.subInfoText)
        TextView subInfoView;
        @BindView(R.id.doButton)
        Button doButton;

        public ProtectionResultHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // The row and the button share one handler, so a listener tells them apart by the view
            // argument, e.g. v.getId() == R.id.doButton.
            doButton.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition can be NO_POSITION (-1) while the data set is changing, and
                // passing that to getItem would throw.
                clickListener.onProtectionClick(v, getAdapterPosition());
            }
        }
    }


    /**
     * Receives the tapped view, which is either the row or its button, together with the row's
     * adapter position.
     */
    public interface OnProtectionClickListener {
        void onProtectionClick(View view, int position);
    }
}
