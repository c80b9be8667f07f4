/*
 * Runs one media page. onCreate reads who and the category from the arguments and builds a
 * picture, video or file presenter, which owns the rows and their selection; onCreateView then
 * lays the presenter's adapter out as a grid or a list. The presenter calls back through
 * ICleanDetailView to show data or the empty state, bind each row, refresh the delete button, and
 * drive the progress dialog. Deleting goes through a bottom confirmation to the presenter's
 * cleanOneKey. Finished deletions are posted as an event and passed to BaseSPUtils.cleanWxSize.
 */
package com.nortaria.sjgj.clean.deep.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.BaseSPUtils;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.base.util.FileUtil;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.base.util.WifiFormatUtils;
import com.nortaria.sjgj.base.view.DeepCleanPopMenu;
import com.nortaria.sjgj.base.view.LoadingDialog;
import com.nortaria.sjgj.clean.deep.adapter.CleanWxFileAdapter;
import com.nortaria.sjgj.clean.deep.adapter.CleanWxPicAdapter;
import com.nortaria.sjgj.clean.deep.adapter.CleanWxVideoAdapter;
import com.nortaria.sjgj.clean.deep.event.OnWxCleanSizeSyncEvent;
import com.nortaria.sjgj.clean.deep.presenter.CleanFilePresenter;
import com.nortaria.sjgj.clean.deep.presenter.CleanPicPresenter;
import com.nortaria.sjgj.clean.deep.presenter.CleanVideoPresenter;
import com.nortaria.sjgj.clean.deep.presenter.ICleanWxFmPresenter;
import com.nortaria.sjgj.clean.wx.view.ICleanDetailView;
import com.nortaria.sjgj.clean.wx.view.SpaceItemDecoration;
import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.image.PageBigImageActivity;
import com.nortaria.sjgj.utils.BaseImgView;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;
import com.qihoo360.mobilesafe.ui.common.btn.CommonBtnA3;
import com.qihoo360.mobilesafe.ui.common.row.CommonImageIcon;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;

/**
 * The picture (who 0), video (2) and file (3) pages of the chat-media manager, built like
 * DeepWxAudioFragment: date filter, select all, delete, size sync with the deep screen (type = who).
 */
public class DeepWxMediaFragment extends BaseFragment implements ICleanDetailView {
    /**
     * Read back in onCreate. Any value other than 0 or 2 gets the file presenter.
     */
    public static final String KEY_WHO = "key_who";

    private ICleanWxFmPresenter presenter;
    /** The picture page's presenter: the image viewer tells it of ticks, as the WeChat detail's. */
    private static ICleanWxFmPresenter picturePresenter;
    private int who;
    private CategoryInfo categoryInfo;
    private View dataLayout;
    private View emptyLayout;
    private RecyclerView listView;
    private CommonBtnA3 cleanButton;
    private TextView selectItems;
    private PopupWindow bottomDialog;
    private LoadingDialog loadingDialog;
    private DeepCleanPopMenu popMenu;

    public static DeepWxMediaFragment newInstance(int who) {
        DeepWxMediaFragment fragment = new DeepWxMediaFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_WHO, who);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set: newInstance puts key_who, and DeepWxFmActivity adds
        // key_extra_data before adding the fragment.
        who = getArguments().getInt(KEY_WHO);
        categoryInfo = getArguments().getParcelable("key_extra_data");
        if (who == 0) {
            presenter = new CleanPicPresenter(this, getActivity(), categoryInfo);
            // The static is overwritten by the most recently created picture page. onDestroy
            // clears it only if it still holds this page's presenter, so an older page's teardown
            // leaves a newer one in place.
            picturePresenter = presenter;
        } else if (who == 2) {
            presenter = new CleanVideoPresenter(this, getActivity(), categoryInfo);
        } else {
            presenter = new CleanFilePresenter(this, getActivity(), categoryInfo);
        }
        // Started here, before onCreateView asks for the adapter.
        presenter.onCreate();
    }

    public ICleanWxFmPresenter getPresenter() {
        return presenter;
    }

    public static ICleanWxFmPresenter getPicturePresenter() {
        return picturePresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fg_wx_clean_fm, container, false);
        dataLayout = view.findViewById(R.id.fragment_detail_data_layout);
        emptyLayout = view.findViewById(R.id.fragment_detail_empty_layout);
        listView = (RecyclerView) view.findViewById(R.id.fragment_detail_list_view);
        cleanButton = (CommonBtnA3) view.findViewById(R.id.fragment_detail_btn_clean);
        selectItems = (TextView) view.findViewById(R.id.tv_select_items);
        // The label starts on the first date option. The presenter hears of a choice only when one
        // is picked from the menu.
        selectItems.setText(getResources().getStringArray(R.array.dc_filter_date_type)[0]);
        selectItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateFilterMenu(v);
            }
        });

        // Files (3) show one per row. Pictures and videos use a three-column grid of image tiles,
        // which bindViewHolder expects.
        listView.setLayoutManager(who == 3 ? new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 3));
        listView.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(R.dimen.dd_dimen_10px)));
        listView.setAdapter(presenter.getAdapter());
        // These casts require the presenter's adapter to be a CleanWxPicAdapter for 0 and a
        // CleanWxVideoAdapter for 2.
        if (who == 0) {
            ((CleanWxPicAdapter) presenter.getAdapter()).setOnItemClickListener(new CleanWxPicAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // source 1: the viewer pages through CleanPicPresenter's list
                    startActivityForResult(PageBigImageActivity.getIntent(getActivity(), position, 1, true), 0);
                }
            });
        } else if (who == 2) {
            ((CleanWxVideoAdapter) presenter.getAdapter()).setOnItemClickListener(new CleanWxVideoAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Plays the tapped row's file straight from its local path.
                    LocalUtils.playLocalVideo(getContext(), presenter.getTrashInfo(position).path);
                }
            });
        }

        cleanButton.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        cleanButton.setCheckOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the check box selects all when the button is unchecked and clears all
                // when it is checked. refreshCategoryInfo then resets the check from the sizes.
                presenter.selectAll(!cleanButton.isChecked());
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (picturePresenter == presenter) {
            picturePresenter = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, whatever the request code, rebinds every row from the presenter's current
        // data.
        if (resultCode == Activity.RESULT_OK) {
            presenter.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showDataView() {
        // Either outcome also closes a progress dialog left open.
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

    /**
     * No-op, because the label was already changed when the option was picked.
     */
    @Override
    public void filterDateFinish() {
    }

    @Override
    public void bindViewHolder(final int position, RecyclerView.ViewHolder holder, final TrashInfo trashInfo) {
        // File rows use CleanWxFileAdapter's holder and show the file name, its size and a check
        // icon.
        if (who == 3) {
            final CleanWxFileAdapter.ItemImageOrVideoHolder item = (CleanWxFileAdapter.ItemImageOrVideoHolder) holder;
            item.tvTitle.setText(FileUtil.getFileName(trashInfo.path));
            item.tvTotalSize.setText(WifiFormatUtils.formatTrashSize(trashInfo.size));
            item.ivChecked.setImageResource(trashInfo.isChecked ? R.mipmap.ic_check_on : R.mipmap.ic_check_off);
            item.ivChecked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.selectItem(position, !trashInfo.isChecked);
                }
            });
            return;
        }
        // Picture and video tiles both expose a CommonImageIcon, taken from the holder type that
        // matches who.
        CommonImageIcon image = who == 0 ? ((CleanWxPicAdapter.ItemImageOrVideoHolder) holder).image
                : ((CleanWxVideoAdapter.ItemImageOrVideoHolder) holder).image;
        image.setChecked(trashInfo.isChecked);
        image.setOnCheckClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.selectItem(position, !trashInfo.isChecked);
            }
        });
        // Pictures hide the center overlay. Videos drop its background and show the default video
        // icon over the thumbnail.
        if (who == 0) {
            image.getCenterView().setVisibility(View.GONE);
        } else {
            image.getCenterView().setBackgroundDrawable(null);
            image.getCenterView().setImageResource(com.nortaria.sjgj.clean.R.mipmap.icon_video_default);
        }
        // The thumbnail is loaded from the local path prefixed with "file:".
        BaseImgView.loadimg(image.getContentView(), "file:" + trashInfo.path, -1, -1, -1, -1);
    }

    @Override
    public void refreshCategoryInfo(long totalSize, long selectSize) {
        // Example: with a total of 10 MB and 4 MB selected, the button is enabled with the size
        // and unchecked; with 10 MB selected it is also checked. With total and selection both 0,
        // it is disabled yet checked, since the two are equal.
        if (selectSize <= 0) {
            cleanButton.setText(getString(R.string.label_btn_delete));
            cleanButton.setBtnEnabled(false);
        } else {
            cleanButton.setText(String.format(getString(R.string.label_btn_delete_with_size), WifiFormatUtils.formatTrashSize(selectSize)));
            cleanButton.setBtnEnabled(true);
        }
        cleanButton.setChecked(totalSize == selectSize);
    }

    @Override
    public void showDeleteFinishToast(long deleteSize) {
        // The event type equals who, so pictures post 0, videos 2 and files 3. The post happens
        // even when detached, but the stored total is updated only with a context.
        EventBus.getDefault().post(new OnWxCleanSizeSyncEvent(who, deleteSize));
        if (getContext() != null) {
            BaseSPUtils.cleanWxSize(getContext(), deleteSize);
        }
    }

    @Override
    public void showDeleteProgressDialog() {
        if (getActivity() != null) {
            // Built once and never nulled. hideLoadingDialog only hides it, so the same instance
            // is shown again on the next delete.
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.showLoadingDialog(getActivity(), getString(R.string.toast_deleting), false);
            }
            loadingDialog.show();
        }
    }

    @Override
    public void dismissDeleteProgressDialog() {
        hideLoadingDialog();
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
        }
    }

    private void showDeleteDialog() {
        // The popup is built once and reused. Confirming starts the presenter's one-key clean and
        // stores the current time under "key_wx_cleaned_date".
        if (bottomDialog == null) {
            bottomDialog = DialogUtil.showBottomAertDialog(getContext(), getString(R.string.dlg_title_delete),
                    getString(R.string.dlg_msg_delete_unrecover), getString(R.string.cancel),
                    getString(R.string.label_btn_delete), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.cleanOneKey();
                            BaseSPUtils.save(getContext(), "key_wx_cleaned_date", System.currentTimeMillis());
                        }
                    });
        }
        // Anchored to the list and placed at the bottom of the window.
        bottomDialog.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
    }

    private void showDateFilterMenu(View anchor) {
        final String[] types = getResources().getStringArray(R.array.dc_filter_date_type);
        // The menu is built once, but its listener is replaced on each open. A pick closes the
        // menu, shows the option's label and passes its index to the presenter.
        if (popMenu == null) {
            popMenu = new DeepCleanPopMenu(getContext(), Arrays.asList(types));
        }
        popMenu.showLocation(anchor);
        popMenu.setOnItemClickListener(new DeepCleanPopMenu.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                popMenu.dismiss();
                selectItems.setText(types[position]);
                presenter.updateOrderDateType(position);
            }
        });
    }
}
