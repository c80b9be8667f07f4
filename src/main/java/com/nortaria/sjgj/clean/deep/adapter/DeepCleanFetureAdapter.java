/*
 * Shows deep-clean features as rows of a RecyclerView and reports taps on them. updateFeatureList
 * replaces the whole list, and updateDeepCleanFeature replaces one entry found by tag. Each is
 * followed by a change notice, so RecyclerView calls onBindViewHolder again. The row style is
 * fixed at construction: detail mode shows the name, the sub-info and either a size or a spinning
 * scan indicator, while compact mode shows only the name. Each holder keeps the tag of the feature
 * it last bound, and its click handler passes the view, the adapter position and that tag to the
 * listener set on the adapter.
 */
package com.nortaria.sjgj.clean.deep.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.clean.model.DeepCleanFeature;
import com.nortaria.sjgj.ui.badge.MaterialBadgeTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import module.base.utils.StorageUtil;

public class DeepCleanFetureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Tag strings for features. Lookups by tag use equals, so a tag must match exactly.
     */
    public static final String TAG_WECHAT_CLEAN = "TAG_WECHAT_CLEAN";
    public static final String TAG_QQ_CLEAN = "TAG_QQ_CLEAN";
    public static final String TAG_PHOTO_CLEAN = "TAG_PHOTO_CLEAN";
    public static final String TAG_LARGE_FILE_CLEAN = "TAG_LARGE_FILE_CLEAN";
    public static final String TAG_SOFT_CLEAN = "TAG_SOFT_CLEAN";
    public static final String TAG_SOFT_CACHE_CLEAN = "TAG_SOFT_CACHE_CLEAN";
    public static final String TAG_MEDIA_CLEAN = "TAG_MEDIA_CLEAN";
    public static final String TAG_DEEP_CLEAN = "TAG_DEEP_CLEAN";

    /**
     * Starts empty, but updateFeatureList can store null here, which is why the lookups and
     * getItemCount check for null.
     */
    private List<DeepCleanFeature> features = new ArrayList<>();

    /**
     * Set once in the constructor, and chooses the detail or compact row in onBindViewHolder.
     */
    private boolean detailMode = false;

    private Context context;

    private LayoutInflater inflater;

    private DeepCleanFetureItemClickListener itemClickListener;

    /**
     * Scans the list in order and returns the first feature whose tag equals the argument. With
     * duplicate tags, only the first one is found. It returns null if the list or the tag is null,
     * or if nothing matches.
     */
    public DeepCleanFeature getDeepCleanFeature(String tag) {
        if (features == null || tag == null) return null;
        for (DeepCleanFeature feature : features) {
            if (tag.equals(feature.getTag())) return feature;
        }

        return null;
    }

    public void updateDeepCleanFeature(DeepCleanFeature deepCleanFeature) {
        if (features == null) return;
        if (deepCleanFeature == null) return;
        for (int i = 0; i < features.size(); i++) {
            DeepCleanFeature itrFeature = features.get(i);
            // The incoming feature needs a non-null tag. A match is replaced in place and only
            // that row is redrawn. If no entry matches, the update is dropped.
            if (deepCleanFeature.getTag().equals(itrFeature.getTag())) {
                features.set(i, deepCleanFeature);
                notifyItemChanged(i);
                break;
            }
        }

    }

    public DeepCleanFetureItemClickListener getDeepCleanFetureItemClickListener() {
        return itemClickListener;
    }

    public void setDeepCleanFetureItemClickListener(DeepCleanFetureItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public DeepCleanFetureAdapter(Context context, boolean detailMode) {
        this.context = context;
        this.detailMode = detailMode;
        // One inflater is created here and reused for every row.
        inflater = LayoutInflater.from(context);
    }


    public void updateFeatureList(List<DeepCleanFeature> featureList) {
        // Keeps the caller's list as given, not a copy, and redraws every row. A null list leaves
        // the adapter empty.
        features = featureList;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView, which adds the row itself.
        View view = inflater.inflate(R.layout.deepcleanfetureitemlayout, parent, false);
        return new DeepCleanFetureHolder(view);
    }

    /**
     * There is no bounds check, so pos must be below getItemCount.
     */
    public DeepCleanFeature getItem(int pos) {
        return features.get(pos);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only builds DeepCleanFetureHolder, so this cast holds.
        DeepCleanFetureHolder featureholder = (DeepCleanFetureHolder) holder;
        DeepCleanFeature feature = getItem(position);
        // Recycled holders keep what an earlier feature set, so each state is set again on every
        // bind. A color filter of -1 means no tint, and null clears an old tint.
        if (feature != null) {

            // 设置 icon color 变色
            if (feature.getColorFilter() != -1)
                featureholder.iconImageView.setColorFilter(feature.getColorFilter());
            else featureholder.iconImageView.setColorFilter(null);

            featureholder.iconImageView.setImageResource(feature.getIconID());
            // The tag is stored so that a later click reports this feature's tag along with the
            // position.
            featureholder.setTag(feature.getTag());

            // Both dividers are hidden on every row, in either mode.
            featureholder.dividerH.setVisibility(View.GONE);
            featureholder.dividerV.setVisibility(View.GONE);

            // In detail mode the icon set above is replaced by getExtraInfoResId() when that id is
            // positive, and otherwise set again from getIconID().
            if (detailMode) {
                featureholder.nameView.setVisibility(View.VISIBLE);
                featureholder.infoView.setVisibility(View.VISIBLE);

                featureholder.nameView.setText(feature.getNameID());
                // A negative size marks a feature that is still being scanned: the size text is
                // hidden and the spinner rotates. Once a size of zero or more arrives, the
                // animation is cleared and the formatted size is shown instead.
                if (feature.getSize() < 0) {
                    featureholder.infoView.setVisibility(View.GONE);
                    featureholder.progressBarView.setVisibility(View.VISIBLE);
                    Animation rotate = AnimationUtils.loadAnimation(context, com.nortaria.sjgj.clean.R.anim.scanrotate);
                    // This overrides the duration loaded from the animation resource with 600 ms.
                    rotate.setDuration(600);
                    featureholder.progressBarView.startAnimation(rotate);

                } else {
                    featureholder.progressBarView.clearAnimation();
                    featureholder.infoView.setVisibility(View.VISIBLE);
                    featureholder.progressBarView.setVisibility(View.GONE);
                    featureholder.infoView.setText(StorageUtil.formatSize(context, feature.getSize()));
                }
                featureholder.subInfoView.setText(feature.getSubInfoID());

                //设置原来大小
                featureholder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.original_text_size));
                //设置不同主题色
                if (feature.getExtraInfoResId() > 0)
                    featureholder.iconImageView.setImageResource(feature.getExtraInfoResId());
                else featureholder.iconImageView.setImageResource(feature.getIconID());


                // The size text takes the same color as the icon tint, or the default sub-info
                // color when there is no tint, so a recycled row does not keep an old color.
                if (feature.getColorFilter() != -1) featureholder.infoView.setTextColor(feature.getColorFilter());
                else {
                    featureholder.infoView.setTextColor(ContextCompat.getColor(context, R.color.subinfo_text_color));
                }
            } else {
                //设置原来大小
                featureholder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.original_sub_text_size));
                // Compact mode uses the smaller text dimension and hides the size. It does not
                // touch the spinner or the sub-info view.
                featureholder.nameView.setVisibility(View.VISIBLE);
                featureholder.infoView.setVisibility(View.GONE);
                featureholder.nameView.setText(feature.getNameID());
            }
            // The badge reads "NEW", and it is shown with highlight mode on only when
            // isHightLight() is true.
            featureholder.badgeTextView.setText("NEW");
            featureholder.badgeTextView.setHighLightMode(feature.isHightLight());
            featureholder.badgeTextView.setVisibility(feature.isHightLight() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Checks for null because updateFeatureList may have stored null.
        return features == null ? 0 : features.size();
    }

    /**
     * An inner class, so onClick reads the adapter's current itemClickListener at the time of the
     * click.
     */
    class DeepCleanFetureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iconImage)
        AppCompatImageView iconImageView;

        @BindView(R.id.nameText)
        TextView nameView;

        @BindView(R.id.infoText)
        TextView infoView;

        @BindView(R.id.subInfoText)
        TextView subInfoView;

        @BindView(R.id.dividerH)
        View dividerH;

        @BindView(R.id.dividerV)
        View dividerV;

        @BindView(R.id.progressBarView)
        ImageView progressBarView;

        @BindView(R.id.newBadgeTextView)
        MaterialBadgeTextView badgeTextView;

        /**
         * Tag of the feature last bound here. It is null until the first bind.
         */
        private String tag;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public DeepCleanFetureHolder(View view) {
            super(view);
            // Fills the annotated fields through the view-binding class, so these ids must stay in
            // step with that class.
            ButterKnife.bind(this, view);
            // The whole row is clickable, and the holder itself handles the click.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return NO_POSITION (-1) while the row is being removed or
            // laid out again, and the listener gets that value as it is.
            if (itemClickListener != null) itemClickListener.onDeepCleanItemClick(v, getAdapterPosition(), tag);
        }
    }

    /**
     * Callback for row taps: pos is the adapter position and tag is the bound feature's tag.
     */
    public interface DeepCleanFetureItemClickListener {
        void onDeepCleanItemClick(View view, int pos, String tag);
    }
}
