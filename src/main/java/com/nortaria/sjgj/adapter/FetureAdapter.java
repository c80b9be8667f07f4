/*
 * Feeds a RecyclerView with rows built from a list of Feture objects, each inflated from a single
 * layout into a FetureHolder. onBindViewHolder fills a holder in one of two modes fixed at
 * construction. Detailed rows show an info line coloured by the item's colour filter, and compact
 * rows hide it and tint the icon instead. Either mode then shows a dot, a "NEW" badge, or neither.
 * A click on a row goes to the one registered listener with the row's adapter position and the
 * item's tag string. updateFeatureAnimation changes a visible row in place without touching
 * mFeatures, so a later rebind shows whatever the list holds at that index.
 */
package com.nortaria.sjgj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.model.Feture;
import com.nortaria.sjgj.ui.badge.MaterialBadgeTextView;

import java.util.ArrayList;
import java.util.List;

public class FetureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Tag values an item may carry; the adapter only forwards an item's tag to the click listener
   * and never compares it against these.
   */
  public static final String TAG_WIFISETTINGS="wifisettings";
  public static final String TAG_PROTECTIONSETTING="protectionsettings";
  public static final String TAG_FREEWIFI = "freewifi";
  public static final String TAG_SETTINGS = "settings";
  public static final String TAG_HIDED = "hided";
  public static final String TAG_TRAFFIC = "traffic";
  public static final String TAG_NO_SPACE = "nospace";
  public static final String TAG_CLEANUP_WECHAT ="cheanupwechat";
  public static final String TAG_CLEANUP ="cheanup";
  public static final String TAG_MASTER_CARD = "master_card";
  public static final String TAG_APPMANAGERMENT = "appmanagerment";
  public static final String TAG_PROTECTION ="protection";
  public static final String TAG_GAME_BOX = "gamebox";
  public static final String TAG_HARASSINTERCEP = "harassintercep";
  public static final String TAG_RED_ENVELOPES = "redenvelopes";
  public static final String TAG_NOTIFICATION_CLEAN = "notificationclean";
  public static final String TAG_PROTECTION_RESULT = "protectionresult";
  public static final String TAG_QUICK = "quick";
  public static final String TAG_FLOATINGWINDOWSETTING="floatingwindowsettings";
  public static final String TAG_PERMISSION_SETTING = "permissionsettings";
  public static final String TAG_APP_STATS_PERMISSION_SETTING = "appstatspermissionsettings";
  public static final String TAG_NOTIFY_CLEAN_PERMISSION = "notifycleanpermissionsettings";
  public static final String TAG_CONTACT_CALL_PERMISSION_SETTING="contactcallpermissionsettings";
  public static final String TAG_ROCKET_PERMISSION="rocketpermissionsettings";

  /**
   * Receives the clicked row view, its adapter position and the tag last bound to that row.
   */
  public interface FetureItemClickListener {
    void onItemClick(View view, int position, String tag);
  }

  /**
   * Replaced wholesale by updateFeatureList and may become null there; getItemCount and
   * updateFeature both allow for null.
   */
  private List<Feture> mFeatures = new ArrayList<>();

  private Context mContext;

  private LayoutInflater mInflater;

  private FetureItemClickListener mFetureItemClickListener;

  private boolean mbShowAll;
  /**
   * Chooses detailed or compact rendering for every row and cannot change after construction.
   */
  private boolean mbDetailed;

  public static int OFFSET_TEXT_SIZE = 4;
  public static float OFFSET_TEXT_ALPHA = 0.2f;

  public static final float ALPHA_SUBTITLE_SHOW = 1.0F;
  public static final float ALPHA_SUBTITLE_HIDE = 0.0F;

  public FetureAdapter(Context context, boolean detailed) {
    mContext = context;
    mbShowAll = false;
    mbDetailed = detailed;
    mInflater = LayoutInflater.from(context);
  }

  /**
   * Keeps the caller's list object itself and redraws every row; later edits the caller makes
   * appear only on the next bind.
   */
  public void updateFeatureList(List<Feture> featureList) {
    mFeatures = featureList;
    notifyDataSetChanged();
  }

  /**
   * List.set throws IndexOutOfBoundsException for an index outside 0..size-1.
   */
  public void updateFeature(int index, Feture feature) {
    if (mFeatures != null) {
      mFeatures.set(index, feature);
      notifyDataSetChanged();
    }
  }

  /**
   * viewType is ignored because every row uses the same layout; attachToRoot is false because the
   * RecyclerView attaches the row itself.
   */
  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View rowItem = mInflater.inflate(R.layout.fetureitemlayout, parent, false);
    FetureHolder holder = new FetureHolder(rowItem);

    return holder;
  }

  public Feture getItem(int position) {
    return mFeatures.get(position);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    FetureHolder fetureHolder = (FetureHolder) holder;
    Feture feature = getItem(position);

    // A null entry is skipped, so the recycled holder keeps showing the previous item's content.
    if (feature != null) {
      // The tag is stored on each bind because holders are recycled; a click reports the tag of
      // the item bound most recently.
      fetureHolder.setTag(feature.getTag());

      /* dividers are always hidden. */
      fetureHolder.dividerH.setVisibility(View.GONE);
      fetureHolder.dividerV.setVisibility(View.GONE);

      if (mbDetailed) {
        fetureHolder.iconImageView.setImageResource(feature.getIconID());

        fetureHolder.nameView.setVisibility(View.VISIBLE);
        fetureHolder.infoView.setVisibility(View.VISIBLE);
        fetureHolder.nameView.setText(feature.getNameID());

        fetureHolder.infoView.setText(feature.getInfo());
        fetureHolder.subInfoView.setText(feature.getSubInfoID());

        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        fetureHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.original_text_size));
        // An extra resource id above zero replaces the normal icon; zero or a negative value keeps
        // getIconID.
        if (feature.getExtraInfoResId() > 0) {
          fetureHolder.iconImageView.setImageResource(feature.getExtraInfoResId());
        }else{

          fetureHolder.iconImageView.setImageResource(feature.getIconID());

        }

        // -1 means no colour is set. Because opaque white 0xFFFFFFFF is -1 as an int, white cannot
        // be chosen here and falls back to subinfo_text_color.
        if (feature.getColorFilter() != -1) {
          fetureHolder.infoView.setTextColor(feature.getColorFilter());
        } else {
          fetureHolder.infoView.setTextColor(ContextCompat.getColor(mContext, R.color.subinfo_text_color));
        }
      } else {
        fetureHolder.iconImageView.setImageResource(feature.getIconID());
        // In compact mode the same colour value tints the icon instead of the text. Passing null
        // clears any tint a recycled holder still carries.
        if (feature.getColorFilter() != -1) {
          fetureHolder.iconImageView.setColorFilter(feature.getColorFilter());
        } else {
          fetureHolder.iconImageView.setColorFilter(null);
        }
        fetureHolder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.original_sub_text_size));
        fetureHolder.nameView.setVisibility(View.VISIBLE);
        // Only the name stays visible; subInfoView is not updated in this mode.
        fetureHolder.infoView.setVisibility(View.GONE);
        fetureHolder.nameView.setText(feature.getNameID());
      }
      // The dot takes priority: an item with both dot mode and highlight set shows only the dot.
      if (feature.isDotMode()) {
        fetureHolder.dotTextView.setVisibility(View.VISIBLE);
        fetureHolder.dotTextView.setHighLightMode(feature.isDotMode());
        fetureHolder.badgeTextView.setVisibility(View.GONE);
      } else {
        if (feature.isHightLight()) {
          fetureHolder.badgeTextView.setVisibility(View.VISIBLE);
          fetureHolder.dotTextView.setVisibility(View.GONE);
          fetureHolder.badgeTextView.setText("NEW");
        } else {
          // Both markers are hidden explicitly so that a recycled holder from a marked row does
          // not keep its marker.
          fetureHolder.badgeTextView.setVisibility(View.GONE);
          fetureHolder.dotTextView.setVisibility(View.GONE);
        }
      }
    }
  }

  @Override public int getItemCount() {
    return mFeatures == null ? 0 : mFeatures.size();
  }

  /**
   * The class is non-static so that onClick reads the adapter's listener at click time, and a
   * listener set after binding still applies.
   */
  class FetureHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private String tag;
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

    @BindView(R.id.newBadgeTextView)
    MaterialBadgeTextView badgeTextView;
    @BindView(R.id.dotTextView)
    MaterialBadgeTextView dotTextView;

    public FetureHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
      itemView.setOnClickListener(this);
    }
public  void  setTag(String tag){
  this.tag=tag;
}
    /**
     * getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is being removed or a
     * layout is pending.
     */
    @Override public void onClick(View view) {
      if (mFetureItemClickListener != null) {
        mFetureItemClickListener.onItemClick(view, getAdapterPosition(),tag);
      }
    }
  }

  public FetureItemClickListener getFetureItemClickListener() {
    return mFetureItemClickListener;
  }

  public void setFetureItemClickListener(FetureItemClickListener fetureItemClickListener) {
    mFetureItemClickListener = fetureItemClickListener;
  }

  /**
   * Only rows that currently have a holder are animated; for an off-screen index the lookup
   * returns null and nothing changes.
   */
  public void updateFeatureAnimation(final RecyclerView rv, int index, Feture feature, final Feture newFeature) {
    final RecyclerView.ViewHolder target = rv.findViewHolderForAdapterPosition(index);
    if (target != null && target instanceof FetureHolder) {
      final FetureHolder fetureHolder = (FetureHolder) target;

      if (newFeature.getColorFilter() != -1) {
        // The icon fades from 1 to 0.5 over 400 ms. The new icon is set when that fade ends, and a
        // second 400 ms fade then brings it back to full opacity, 800 ms in all.
        final Animation aa = new AlphaAnimation(1, 0.5f);
        aa.setDuration(400);
        aa.setAnimationListener(new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {

          }

          @Override public void onAnimationEnd(Animation animation) {
            fetureHolder.iconImageView.setImageResource(newFeature.getIconID());
            final Animation animation1 = new AlphaAnimation(0.5f, 1);
            animation1.setDuration(400);
            fetureHolder.iconImageView.startAnimation(animation1);
          }

          @Override public void onAnimationRepeat(Animation animation) {

          }
        });
        fetureHolder.iconImageView.startAnimation(aa);

        // Y starts one view height below its place (1.0 relative to self) and slides up to 0,
        // while X stays fixed. The old text is what slides, because the new text is set only when
        // this ends.
        final Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0F
          , TranslateAnimation.RELATIVE_TO_SELF, 0F
          , TranslateAnimation.RELATIVE_TO_SELF, 1.0f
          , TranslateAnimation.RELATIVE_TO_SELF, 0F);
        animation.setDuration(400);
        animation.setAnimationListener(new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {

          }

          @Override public void onAnimationEnd(Animation animation) {
            fetureHolder.infoView.setText(newFeature.getInfo());
            if (newFeature.getColorFilter() != -1) {
              fetureHolder.infoView.setTextColor(newFeature.getColorFilter());
            }
          }

          @Override public void onAnimationRepeat(Animation animation) {

          }
        });
        fetureHolder.infoView.startAnimation(animation);
      } else {
        // Without a colour the swap is immediate, and the info text keeps its current colour.
        fetureHolder.iconImageView.setImageResource(newFeature.getIconID());
        fetureHolder.infoView.setText(newFeature.getInfo());

      }
    }
  }
}
