/*
 * Shows the audio entries of one cleaning category as a checkable list where each row can be
 * played, filtered by date and deleted. A CleanAudioPresenter built in onCreate owns the adapter,
 * the selection and the deletion. This fragment, as its ICleanDetailView, draws rows and reacts to
 * callbacks such as refreshCategoryInfo and showDeleteFinishToast. The current items are read
 * through the static CleanAudioPresenter.getTrashList(). onCreate must run before onCreateView,
 * because the list view takes its adapter from the presenter stored in the static field.
 */
package com.nortaria.sjgj.clean.deep.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.base.view.DeepCleanPopMenu;
import com.nortaria.sjgj.base.view.LoadingDialog;
import com.nortaria.sjgj.clean.R;
import com.nortaria.sjgj.clean.deep.adapter.CleanWxAudioAdapter;
import com.nortaria.sjgj.clean.deep.event.OnWxCleanSizeSyncEvent;
import com.nortaria.sjgj.clean.deep.presenter.CleanAudioPresenter;
import com.nortaria.sjgj.clean.deep.presenter.ICleanWxFmPresenter;
import com.nortaria.sjgj.clean.wx.view.ICleanDetailView;
import com.nortaria.sjgj.clean.wx.view.SpaceItemDecoration;
import com.nortaria.sjgj.event.OnWXCleanItemCheckEvent;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.utils.TrackUtil;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfoEnv;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeepWxAudioFragment extends BaseFragment implements ICleanDetailView {
    /**
     * Static, so getPresenter() reaches whichever instance was created last; onDestroy clears
     * it to null, and it is only valid between onCreate and onDestroy.
     */
    private static ICleanWxFmPresenter presenter;
    /**
     * Set in onCreate from the first child category when one exists, otherwise from the category
     * itself.
     */
    CategoryInfoEnv.DisplayType displayType;
    PopupWindow bottomDialog;
    LoadingDialog loadingDialog;
    DeepCleanPopMenu popMenu;
    private View dataLayout;
    private View emptyLayout;
    private RecyclerView listView;
    private CommonBtnA3 cleanButton;

    private RelativeLayout resultRoot;
    private TextView resultText;
    private TextView selectItems;
    private TextView selectLabel;
    /**
     * Despite its name, this holds a count of checked items rather than bytes, and it is what the
     * selection label displays.
     */
    private long selectedSize = 0;

    private CategoryInfo categoryInfo;

    /**
     * Position of the last date filter picked from the popup menu; it starts at 0, the first entry
     * of dc_filter_date_type.
     */
    private int dateTypeIndex = 0;

    @Override
    public void handleMessage(Message msg) {
        // Message 8193 is posted by showCleanResult five seconds after the banner's slide-in
        // animation ends.
        switch (msg.what) {
            // hides the clean result banner
            case 8193:
                // The delayed message can arrive after the fragment has been detached, so nothing
                // is done without a context.
                if (getContext() != null) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
                    resultRoot.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category must be supplied as a parcelable under "key_extra_data"; without it the
        // following lines fail on a null argument.
        categoryInfo = getArguments().getParcelable("key_extra_data");
        presenter = new CleanAudioPresenter(this, getActivity(), categoryInfo);
        displayType = CategoryInfoEnv.DisplayType.UNKNOWN;
        CategoryInfo c = null;
        if (categoryInfo.childs != null && categoryInfo.childs.size() > 0) {
            c = categoryInfo.childs.get(0);
        }
        // A category with children takes its display type from the first child at index 0, so
        // every child is assumed to share that type.
        displayType = CategoryInfoEnv.getDisplayType(c == null ? categoryInfo : c, 0);

        presenter.onCreate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(com.nortaria.sjgj.R.layout.fg_wx_clean_fm, container, false);
        dataLayout = view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_data_layout);
        emptyLayout = view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_empty_layout);
        listView = (RecyclerView) view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_list_view);
        cleanButton = (CommonBtnA3) view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_btn_clean);
        resultRoot = (RelativeLayout) view.findViewById(com.nortaria.sjgj.R.id.rl_clean_result_root);
        resultText = (TextView) view.findViewById(com.nortaria.sjgj.R.id.tv_result);
        selectLabel = (TextView) view.findViewById(com.nortaria.sjgj.R.id.tv_select_label);
        selectItems = (TextView) view.findViewById(com.nortaria.sjgj.R.id.tv_select_items);

        // The label starts at zero selected items until recountChecked or the check box updates
        // it.
        selectLabel.setText(String.format(getString(com.nortaria.sjgj.R.string.label_dc_wx_audio_file_choose), 0));
        selectItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateFilterMenu(v);
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dd_dimen_10px)));
        listView.setAdapter(presenter.getAdapter());
        ((CleanWxAudioAdapter) presenter.getAdapter()).setOnItemClickListener(new CleanWxAudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TrashInfo t = presenter.getTrashInfo(position);
                LocalUtils.playLocalAudio(getContext(), t.path);
            }
        });

        cleanButton.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        cleanButton.setCheckOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the box's current state, so one tap toggles
                // between all and none.
                boolean isChecked = !cleanButton.isChecked();
                presenter.selectAll(isChecked);
                if (isChecked) {
                    // Selecting all sets the count to the number of entries, e.g. 12 entries gives
                    // a label reading 12; deselecting resets it to 0.
                    selectedSize = CleanAudioPresenter.getTrashList().size();
                } else {
                    selectedSize = 0;
                }
                updateSelectLabel();
                // Other screens are told about the bulk change for this category through the event
                // bus.
                EventBus.getDefault().post(new OnWXCleanItemCheckEvent(isChecked, categoryInfo));
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void showDataView() {
        hideLoadingDialog();
        dataLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataView() {
        hideLoadingDialog();
        dataLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshCategoryInfo(long checkedTotalSize, long unSelectedSize) {
        // Negative sizes are clamped to 0, so a negative input produces the disabled, size-less
        // delete button.
        unSelectedSize = unSelectedSize < 0 ? 0 : unSelectedSize;
        if (unSelectedSize == 0) {
            cleanButton.setText(getString(com.nortaria.sjgj.R.string.label_btn_delete));
            setCleanButtonEnabled(false);
        } else {
            // With a positive size the button reads the delete label with the formatted size, e.g.
            // the formatted form of 2048 bytes.
            cleanButton.setText(String.format(getString(com.nortaria.sjgj.R.string.label_btn_delete_with_size), WifiFormatUtils.formatTrashSize(unSelectedSize)));
            setCleanButtonEnabled(true);
        }

        recountChecked();

        // The box shows as checked only when the two sizes are equal, e.g. 500 and 500 checks it
        // while 300 and 500 leaves it unchecked.
        boolean checked = checkedTotalSize == unSelectedSize;
        cleanButton.setChecked(checked);
    }

    @Override
    public void showDeleteFinishToast(long deletedSize) {
        // Other screens receive the deleted byte count, tagged with type 1, so their totals stay
        // in step.
        EventBus.getDefault().post(new OnWxCleanSizeSyncEvent(1, deletedSize));


        showCleanResult(deletedSize);
        // The empty view replaces the list only when the deletion removed every remaining entry.
        if (CleanAudioPresenter.getTrashList() == null || CleanAudioPresenter.getTrashList().isEmpty()) {
            showNoDataView();
        }


        TrackUtil._TP_DC_WX_FM_CLEAN("audio", deletedSize);
    }

    /**
     * Recomputes selectedSize by counting entries whose isChecked flag is set. For example, 3
     * checked out of 5 makes the label show 3, and an absent or empty list shows 0.
     */
    private void recountChecked() {
        List<TrashInfo> trashInfos = CleanAudioPresenter.getTrashList();
        if (trashInfos == null || trashInfos.size() == 0) {
            selectLabel.setText(String.format(getString(com.nortaria.sjgj.R.string.label_dc_wx_audio_file_choose), 0));

            selectedSize = 0;
            return;
        }

        int num = 0;
        for (TrashInfo info : trashInfos) {
            if (info.isChecked) {
                num++;
            }
        }

        selectedSize = num;
        selectLabel.setText(String.format(getString(com.nortaria.sjgj.R.string.label_dc_wx_audio_file_choose), selectedSize));

    }


    private void updateSelectLabel() {
        // Only clamps and redraws; callers are responsible for changing selectedSize beforehand.
        selectedSize = selectedSize < 0 ? 0 : selectedSize;
        selectLabel.setText(String.format(getString(com.nortaria.sjgj.R.string.label_dc_wx_audio_file_choose), selectedSize));
    }

    private void setCleanButtonEnabled(boolean enabled) {
        cleanButton.setBtnEnabled(enabled);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result triggers a recount and a redraw, since the child screen may
        // have changed checked flags in the shared list.
        if (resultCode == Activity.RESULT_OK) {
            recountChecked();
            presenter.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Slides the result banner in with the freed size. Five seconds after the animation ends,
     * message 8193 hides it again. The selection count is reset because the checked entries are
     * gone.
     */
    private void showCleanResult(long deletedSize) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);

        // The listener is attached after startAnimation, which still works because the animation
        // runs on later frames.
        resultRoot.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.sendEmptyMessageDelayed(8193, 5 * 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        resultRoot.setVisibility(View.VISIBLE);
        resultText.setText(String.format(getString(com.nortaria.sjgj.R.string.label_dc_wx_clean_ok), WifiFormatUtils.formatTrashSize(deletedSize)));

        selectedSize = 0;
        updateSelectLabel();
    }

    @Override
    public void showDeleteProgressDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissDeleteProgressDialog() {
        hideLoadingDialog();
    }


    private void showDeleteDialog() {
        // The dialog is built once and reused, so its confirm action always goes to the static
        // presenter as it is at click time.
        if (bottomDialog == null) {
            bottomDialog = DialogUtil.showBottomAertDialog(getContext(), getString(com.nortaria.sjgj.R.string.dlg_title_delete), getString(com.nortaria.sjgj.R.string.dlg_msg_delete_unrecover),
                    getString(R.string.cancel), getString(com.nortaria.sjgj.R.string.label_btn_delete),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the confirm button acts; cancel is passed as null. The time of
                            // the clean is saved under "key_wx_cleaned_date".
                            presenter.cleanOneKey();
                            BaseSPUtils.save(getContext(), "key_wx_cleaned_date", System.currentTimeMillis());
                        }
                    }
            );
        }

        bottomDialog.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }


    @Override
    public void filterDateFinish() {
        // A new date filter can change which entries are checked, so the label is recounted from
        // the shared list.
        recountChecked();
    }

    @Override
    public void bindViewHolder(final int position, RecyclerView.ViewHolder holder, final TrashInfo trashInfo) {
        final CleanWxAudioAdapter.ItemImageOrVideoHolder itemHolder = (CleanWxAudioAdapter.ItemImageOrVideoHolder) holder;
        itemHolder.tvTitle.setText(FileUtil.getFileName(trashInfo.path));
        itemHolder.ivIcon.setImageResource(com.nortaria.sjgj.R.mipmap.ic_dc_wx_audio);
        itemHolder.tvTotalSize.setText(WifiFormatUtils.formatTrashSize(trashInfo.size));

        itemHolder.ivChecked.setImageResource(trashInfo.isChecked ? com.nortaria.sjgj.R.mipmap.ic_check_on : com.nortaria.sjgj.R.mipmap.ic_check_off);
        // The toggle works from the entry's own isChecked flag, and the icon is updated
        // immediately without rebinding the row.
        itemHolder.ivChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = !trashInfo.isChecked;
                itemHolder.ivChecked.setImageResource(checked ? com.nortaria.sjgj.R.mipmap.ic_check_on : com.nortaria.sjgj.R.mipmap.ic_check_off);
                // presenter.selectItem records the new state, and the label is then redrawn from
                // the current selectedSize.
                presenter.selectItem(position, checked);
                updateSelectLabel();
            }
        });

    }

    /**
     * Returns null before any instance has run onCreate and after the latest one is destroyed.
     */
    public static ICleanWxFmPresenter getPresenter() {
        return presenter;
    }

    private void showLoadingDialog() {
        if (getActivity() != null) {
            // The dialog is created on first use and then only shown or hidden; hideLoadingDialog
            // calls hide rather than dismiss so it can be shown again.
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.showLoadingDialog(getActivity(), "删除中...", false);
            }

            // Once shown, it is hidden through showDataView, showNoDataView or
            // dismissDeleteProgressDialog.
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }

    }

    public void reload() {
        // Both checks are needed because the static presenter is null once the fragment has been
        // destroyed.
        if ((presenter != null) && (presenter.getAdapter() != null)) {
            presenter.getAdapter().notifyDataSetChanged();
        }
    }

    private void showDateFilterMenu(View anchor) {
        // The entry list is rebuilt from resources on every call, while the menu is created once
        // from the first list.
        final List<String> items = new ArrayList<>();
        String[] datetypes = getResources().getStringArray(com.nortaria.sjgj.R.array.dc_filter_date_type);

        for (String type : datetypes) {
            items.add(type);
        }

        if (popMenu == null) {
            popMenu = new DeepCleanPopMenu(getContext(), items);
            popMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }

        popMenu.showLocation(anchor);
        // The listener is reset on each call, so a click indexes into the latest items list.
        popMenu.setOnItemClickListener(new DeepCleanPopMenu.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                dateTypeIndex = position;
                popMenu.dismiss();
                String item = items.get(position);
                // The loading dialog covers the reload that updateOrderDateType starts, and the
                // label shows the chosen filter.
                showLoadingDialog();
                selectItems.setText(item);

                presenter.updateOrderDateType(dateTypeIndex);
            }
        });
    }
}
