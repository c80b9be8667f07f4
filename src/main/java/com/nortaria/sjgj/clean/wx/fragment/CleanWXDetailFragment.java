/*
 * Shows the files of one cleanup category in a three-column grid and lets the user open them,
 * select some or all, and delete the selection. The fragment is the view half of a presenter that
 * owns the adapter and the item list. The presenter calls bindViewHolder to fill each cell, calls
 * refreshCategoryInfo when the selection changes, and calls the show and dismiss methods around a
 * deletion. Select-all goes to the presenter and is also posted on the event bus with the
 * category. After a delete, events are posted, the stored cleaned size is updated, and a result
 * banner slides in and then hides itself through a delayed handler message.
 */
package com.nortaria.sjgj.clean.wx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.HarwkinLogUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.base.view.LoadingDialog;
import com.nortaria.sjgj.clean.R;
import com.nortaria.sjgj.clean.deep.event.OnWxCleanSizeSyncEvent;
import com.nortaria.sjgj.clean.wx.adapter.CleanWxAdapter;
import com.nortaria.sjgj.clean.wx.event.OnWxCleanItemDeleteEvent;
import com.nortaria.sjgj.clean.wx.presenter.CleanDetailPresenter;
import com.nortaria.sjgj.clean.wx.presenter.ICleanDetailPresenter;
import com.nortaria.sjgj.clean.wx.view.ICleanDetailView;
import com.nortaria.sjgj.clean.wx.view.SpaceItemDecoration;
import com.nortaria.sjgj.event.OnWXCleanItemCheckEvent;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.image.PageBigImageActivity;
import com.nortaria.sjgj.utils.BaseImgView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfoEnv;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3;
import com.qihoo360.mobilesafe.ui.common.row.CommonImageIcon;

import org.greenrobot.eventbus.EventBus;

public class CleanWXDetailFragment extends BaseFragment implements ICleanDetailView {
    private View emptyLayout, dataLayout;
    private RecyclerView recyclerView;
    private CommonBtnA3 cleanButton;
    private ImageView expIcon;
    private TextView expLabel;
    private RelativeLayout resultRoot;
    private TextView resultText;

    /**
     * Read from the "data" argument in onCreate. Its childs decide the display type, and its id
     * decides which size-sync event follows a delete.
     */
    private CategoryInfo categoryInfo;

    /**
     * One presenter is shared by every instance of this fragment and reachable through
     * getPresenter(). It is created in onCreate or onCreateView only when absent and cleared in onDestroyView, so
     * the next fragment builds a fresh one.
     */
    private static ICleanDetailPresenter presenter;
    /**
     * The delete confirmation sheet is built on the first tap of the clean button and reused on
     * later taps.
     */
    PopupWindow popupWindow;
    /**
     * Built on the first deletion, then only hidden and shown again, never rebuilt.
     */
    LoadingDialog loadingDialog;

    /**
     * Set once in onCreate; it decides how bindViewHolder draws cells and what a cell tap does.
     * For any other type, cells are left unbound and taps do nothing.
     */
    CategoryInfoEnv.DisplayType displayType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a CategoryInfo under "data"; without it, the childs access below
        // fails.
        categoryInfo = getArguments().getParcelable("data");

        // A presenter is made only when none exists, so one still held from an earlier instance
        // that has not reached onDestroyView is kept as is.
        if (presenter == null) {
            presenter = new CleanDetailPresenter(this, getActivity(), 0, categoryInfo);
        }

        // Use the first child category's display type when there is one
        displayType = CategoryInfoEnv.DisplayType.UNKNOWN;
        CategoryInfo childCateInfo = null;
        if (categoryInfo.childs != null && categoryInfo.childs.size() > 0) {
            childCateInfo = categoryInfo.childs.get(0);
        }
        // For example, a category with children [A, B] takes A's type, and a category with no
        // children uses its own type.
        displayType = CategoryInfoEnv.getDisplayType(childCateInfo != null ? childCateInfo : categoryInfo, 0);
    }

    @Override
    public void handleMessage(Message msg) {
        // 8193 is sent by the animation listener in showDeleteResult, 5000 ms after the banner
        // finishes sliding in.
        switch (msg.what) {
            case 8193:
                // getContext is null once the fragment is detached, so a message that arrives
                // after that leaves the banner untouched.
                if (getContext() != null) {
                    Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
                    resultRoot.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(com.nortaria.sjgj.R.layout.fg_wx_clean_detail, container, false);
        dataLayout = view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_data_layout);
        emptyLayout = view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_empty_layout);
        recyclerView = (RecyclerView) view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_list_view);
        cleanButton = (CommonBtnA3) view.findViewById(com.nortaria.sjgj.R.id.fragment_detail_btn_clean);

        resultRoot = (RelativeLayout) view.findViewById(com.nortaria.sjgj.R.id.rl_clean_result_root);
        resultText = (TextView) view.findViewById(com.nortaria.sjgj.R.id.tv_result);
        expIcon = (ImageView) view.findViewById(com.nortaria.sjgj.R.id.iv_exp_icon);
        expLabel = (TextView) view.findViewById(com.nortaria.sjgj.R.id.tv_exp_label);
        // This covers a view rebuilt while the fragment instance survives: onDestroyView cleared
        // the presenter, but onCreate does not run again.
        if (presenter == null) {
            presenter = new CleanDetailPresenter(this, getActivity(), 0, categoryInfo);
        }
        presenter.onCreate();

        // Three cells per row, with the decoration adding a fixed pixel gap between cells.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dd_dimen_10px)));
        recyclerView.setAdapter(presenter.getAdapter());
        ((CleanWxAdapter) presenter.getAdapter()).setOnItemClickListener(new CleanWxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                TrashInfo item = presenter.getTrashInfo(position);
                switch (displayType) {
                    case AUDIO:
                        LocalUtils.playLocalAudio(getContext(), presenter.getTrashInfo(position).path);
                        break;
                    case VIDEO:
                        // Only paths ending in .mp4 are played; taps on other video files are
                        // ignored.
                        if (item.path.endsWith(".mp4")) {
                            LocalUtils.playLocalVideo(getContext(), presenter.getTrashInfo(position).path);
                        }
                        break;
                    case IMAGE:
                        // The preview gets the tapped position and is started for a result, so
                        // onActivityResult can redraw the grid when it comes back.
                        Intent intentImage = PageBigImageActivity.getIntent(getActivity(), position, 0, true);
                        startActivityForResult(intentImage, 0);
                        break;
                }
            }
        });

        cleanButton.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeleteConfirmDialog();
            }
        });
        cleanButton.setCheckOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box still shows the state from before the tap. An unchecked box means select
                // everything, and a checked one means clear the selection.
                boolean isAll = cleanButton.isChecked() ? false : true;

                presenter.selectAll(isAll);
                HarwkinLogUtil.info("post#setCheckOnClickListener#" + isAll);
                // Posted after the presenter has applied the change. The category lets listeners
                // tell which one changed.
                EventBus.getDefault().post(new OnWXCleanItemCheckEvent(isAll, categoryInfo));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static field makes the next onCreateView or onCreate build a presenter
        // bound to the new view instead of this destroyed one.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void showDataView() {
        dataLayout.setVisibility(View.VISIBLE);
        hideEmptyState();
    }

    @Override
    public void showNoDataView() {
        dataLayout.setVisibility(View.GONE);
        showEmptyState();
    }

    /**
     * Puts the empty-state icon and the fixed no-files label into the empty panel whenever it is
     * shown.
     */
    private void showEmptyState() {
        emptyLayout.setVisibility(View.VISIBLE);
        expIcon.setImageResource(R.mipmap.error_empty_icon);
        expLabel.setText("暂无文件");
    }

    private void hideEmptyState() {
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void filterDateFinish() {

    }

    @Override
    public void bindViewHolder(final int position, RecyclerView.ViewHolder holder, final TrashInfo trashInfo) {

        // All three cases cast to the same holder type. A null item makes the cell invisible, so
        // it keeps its grid space but gets no listener or content.
        switch (displayType) {
            case IMAGE:
                final CommonImageIcon image1 = ((CleanWxAdapter.ItemImageOrVideoHolder) holder).image;
                if (trashInfo == null) {
                    image1.setVisibility(View.INVISIBLE);
                    break;
                }

                image1.setChecked(trashInfo.isChecked);
                image1.setOnCheckClickedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // trashInfo.isChecked is read when the tap happens, so the request is
                        // always the opposite of the item's current flag.
                        presenter.selectItem(position, !trashInfo.isChecked);
                    }
                });

                // Image cells show only the thumbnail, so the center overlay is hidden.
                image1.getCenterView().setVisibility(View.GONE);
                // The "file:" prefix turns the local path into a file URI for the image loader,
                // with -1 passed for each of the four remaining arguments.
                BaseImgView.loadimg(image1.getContentView(), "file:" + trashInfo.path, -1, -1, -1, -1);
                break;
            case AUDIO:
                final CommonImageIcon image2 = ((CleanWxAdapter.ItemImageOrVideoHolder) holder).image;
                if (trashInfo == null) {
                    image2.setVisibility(View.INVISIBLE);
                    break;
                }

                image2.setChecked(trashInfo.isChecked);
                image2.setOnCheckClickedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.selectItem(position, !trashInfo.isChecked);
                    }
                });

                // Audio has no thumbnail. A fixed icon without a background stands in, and the
                // left text shows the file size.
                image2.getCenterView().setImageResource(com.nortaria.sjgj.R.mipmap.ic_wx_clean_audio);
                image2.getCenterView().setBackgroundDrawable(null);

                image2.setLeftText(WifiFormatUtils.formatTrashSize(trashInfo.size));
                break;
            case VIDEO:
                final CommonImageIcon image = ((CleanWxAdapter.ItemImageOrVideoHolder) holder).image;
                if (trashInfo == null) {
                    image.setVisibility(View.INVISIBLE);
                    break;
                }

                image.setChecked(trashInfo.isChecked);
                image.setOnCheckClickedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.selectItem(position, !trashInfo.isChecked);
                    }
                });

                // The default video icon stays over the thumbnail, which is loaded from the same
                // local path the same way as images.
                image.getCenterView().setBackgroundDrawable(null);
                image.getCenterView().setImageResource(R.mipmap.icon_video_default);
                BaseImgView.loadimg(image.getContentView(), "file:" + trashInfo.path, -1, -1, -1, -1);
                break;
        }
    }


    @Override
    public void refreshCategoryInfo(long totalSize, long selectSize) {
        HarwkinLogUtil.info("refreshCategoryInfo#selectSize = " + selectSize);

        // Negative sizes are clamped to zero, so they get the plain label and a disabled button.
        if (selectSize < 0) {
            selectSize = 0;
        }
        // For example, selectSize 0 gives the plain delete label with the button disabled.
        // selectSize 2048 gives the sized label with the formatted size and an enabled button.
        if (selectSize == 0) {
            cleanButton.setText(getString(com.nortaria.sjgj.R.string.label_btn_delete));
            setButtonEnabled(false);
        } else {
            cleanButton.setText(String.format(getString(com.nortaria.sjgj.R.string.label_btn_delete_with_size), WifiFormatUtils.formatTrashSize(selectSize)));
            setButtonEnabled(true);
        }

        // The select-all box is checked only when the selected size equals the total. When both
        // are 0, as in an empty category, it also shows checked.
        cleanButton.setChecked((totalSize == selectSize) ? true : false);
    }

    @Override
    public void showDeleteFinishToast(long deleteSize) {
        // If the presenter's static trash list is null or empty after the delete, the hosting
        // activity closes and no events or banner follow.
        if (CleanDetailPresenter.getTrashList() == null || CleanDetailPresenter.getTrashList().isEmpty()) {
            getActivity().finish();
        } else {
            // The order is: delete event, size sync, stored total update, then the banner.
            EventBus.getDefault().post(new OnWxCleanItemDeleteEvent(deleteSize));
            postSizeSyncEvent(deleteSize);
            HarwkinLogUtil.info("showDeleteFinishToast#" + deleteSize);
            if (getContext() != null) {
                // The stored cleaned size is updated only while attached; a detached fragment
                // skips it.
                BaseSPUtils.cleanWxSize(getContext(), deleteSize);
            }
            showDeleteResult(deleteSize);
        }
    }

    private void postSizeSyncEvent(long deleteSize) {
        if (categoryInfo == null) {
            return;
        }
        // Only category id 11 forwards the deleted size, tagged 5, to size-sync listeners; any
        // other id posts nothing.
        switch (categoryInfo.id) {
            case 11:
                EventBus.getDefault().post(new OnWxCleanSizeSyncEvent(5, deleteSize));
                break;
            default:
                break;
        }
    }

    private void showDeleteResult(long deleteSize) {
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
        resultRoot.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hide the result banner after a delay
                mHandler.sendEmptyMessageDelayed(8193, 5000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The banner is made visible and its text set in the same pass that starts the slide-in,
        // so the animation shows the new message and freed size.
        resultRoot.setVisibility(View.VISIBLE);
        resultText.setText(String.format("删除成功,释放%s空间", WifiFormatUtils.formatTrashSize(deleteSize)));
    }


    @Override
    public void showDeleteProgressDialog() {
        showProgressDialog();
        HarwkinLogUtil.info("showDeleteProgressDialog");
    }

    @Override
    public void dismissDeleteProgressDialog() {
        hideProgressDialog();
        HarwkinLogUtil.info("dismissDeleteProgressDialog");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview redraws every cell; any other result leaves the grid
        // as it was.
        if (resultCode == Activity.RESULT_OK) {
            presenter.getAdapter().notifyDataSetChanged();
        }
    }

    private void showDeleteConfirmDialog() {
        // The sheet and its confirm listener are created once per fragment instance. Later taps
        // just show it again.
        if (popupWindow == null) {
            popupWindow = DialogUtil.showBottomAertDialog(getContext(), getString(com.nortaria.sjgj.R.string.dlg_title_delete),
                    getString(com.nortaria.sjgj.R.string.dlg_msg_delete_unrecover),
                    getString(R.string.cancel), getString(com.nortaria.sjgj.R.string.label_btn_delete),
                    null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The presenter starts the deletion, and the current time in
                            // milliseconds is stored under key_wx_cleaned_date as soon as the user
                            // confirms.
                            presenter.cleanOneKey();
                            BaseSPUtils.save(getContext(), "key_wx_cleaned_date", System.currentTimeMillis());
                        }
                    });
        }

        // The grid is used only as the window token; the sheet is placed at the bottom of the
        // screen with no offset.
        popupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The shared presenter is exposed through a static method so code outside the fragment can
     * reach it. It returns null between onDestroyView and the next creation.
     */
    public static ICleanDetailPresenter getPresenter() {
        return presenter;
    }

    private void setButtonEnabled(boolean enabled) {
        cleanButton.setBtnEnabled(enabled);
    }

    private void showProgressDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.showLoadingDialog(getActivity(), "删除中...", false);
        }
        loadingDialog.show();
    }

    private void hideProgressDialog() {
        if (loadingDialog != null) {
            // hide keeps the dialog for the next deletion. Nothing happens if no deletion has
            // shown it yet.
            loadingDialog.hide();
        }
    }

}
