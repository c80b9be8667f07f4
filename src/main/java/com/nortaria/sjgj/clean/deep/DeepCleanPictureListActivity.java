/*
 * Shows one category of similar photos from a photo-similarity scan as an expandable list. Each
 * group is a date header or a plain divider, and each child is a row of two or three thumbnails.
 * onCreate reads the category type from the intent and finishes when it converts to OTHER.
 * Otherwise it registers a UI callback with the IPhotoSimilar service, starts a scan, takes the
 * category and builds the list. Selection and deletion go through the service, whose callbacks
 * trigger adapter refreshes and delete-button updates. Returning from the detail screen with
 * RESULT_CODE_IN_DETAIL_ACTIVITY refreshes the list.
 */
package com.nortaria.sjgj.clean.deep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nortaria.sjgj.R;
import com.nortaria.sjgj.base.util.DialogUtil;
import com.nortaria.sjgj.clean.deep.utils.PhotoSimilarUtils;
import com.nortaria.sjgj.clean.deep.utils.UIUtils;
import com.nortaria.sjgj.common.AppDebug;
import com.nortaria.sjgj.utils.BaseImgView;
import com.qihoo.cleandroid.sdk.PritaNia;
import com.qihoo.cleandroid.sdk.i.IPhotoSimilar;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarCategory;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarGroupInfo;
import com.qihoo.cleandroid.sdk.pritania.entry.PhotoSimilarItemInfo;
import com.qihoo360.mobilesafe.ui.common.layout.CommonBottomBar1;
import com.qihoo360.mobilesafe.ui.common.other.CommonPictureGridViewCell;
import com.qihoo360.mobilesafe.ui.common.row.CommonChildItemView;
import com.qihoo360.mobilesafe.ui.common.row.CommonGroupTitleRow1;
import com.qihoo360.mobilesafe.ui.common.utils.CommonUIUtils;

import java.util.ArrayList;
import java.util.List;

import module.base.gui.BaseActivity;

public class DeepCleanPictureListActivity extends BaseActivity {
    /**
     * Gates every log call in this class, so none of the Log output appears unless
     * AppDebug.ENV_DEBUG is set.
     */
    private static final boolean DEBUG = AppDebug.ENV_DEBUG;
    public static final String TAG = DeepCleanPictureListActivity.class.getSimpleName();
    /**
     * Extra key holding the similar type's int flag; onCreate reads it from the incoming intent
     * and startDetailActivity writes it for the detail screen.
     */
    public static final String SHOW_TYPE_LIST_VIEW = "show_type_list_view";
    /**
     * Serves both as the request code when launching the detail screen and as the result code that
     * onActivityResult reacts to.
     */
    public static final int RESULT_CODE_IN_DETAIL_ACTIVITY = 101;

    private Context context;
    private IPhotoSimilar photoSimilar;
    private IPhotoSimilar.UiCallback uiCallback;
    /**
     * Starts as OTHER, so when the intent is missing the screen still closes itself in onCreate.
     */
    private IPhotoSimilar.EnumPhotoSimilarType similarType;
    /**
     * Set in initSimilarService; the adapter, bottom bar and delete logic all read its counts and
     * flags, so it must be assigned before initResultView runs.
     */
    private PhotoSimilarCategory category;
    /**
     * True only between onResume and onPause; onDeleteFinished shows its result toast only while
     * this is true.
     */
    private boolean resumed;

    private ExpandableListView listView;
    private PictureGridAdapter adapter;
    private Toolbar toolbar;
    private CommonBottomBar1 bottomBar;
    private TextView selectAllText;
    /**
     * One span instance is reused by underlineText for every label it builds.
     */
    private final UnderlineSpan underlineSpan = new UnderlineSpan();

    public DeepCleanPictureListActivity() {
        similarType = IPhotoSimilar.EnumPhotoSimilarType.OTHER;
        resumed = false;
        restoring = false;
    }

    /**
     * Set when onCreate receives saved state; the next onActivityResult clears it and skips the
     * refresh, and startDetailActivity clears it before each launch.
     */
    private boolean restoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoring = true;
        }
        setContentView(R.layout.ac_deep_clean_picture_list);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.label_photos_clean);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields -1, which is handed to convertInt2Enum like any other flag;
            // the check below closes the screen if the result is OTHER.
            int listType = intent.getIntExtra(SHOW_TYPE_LIST_VIEW, -1);
            similarType = IPhotoSimilar.EnumPhotoSimilarType.convertInt2Enum(listType);
        }
        if (DEBUG) {
            Log.i(TAG, "mSimilarType:" + similarType);
        }
        // The order of the three init calls matters: initResultView builds the adapter from
        // category.mGroupList and reads category flags, and category is only assigned in
        // initSimilarService.
        if (similarType == IPhotoSimilar.EnumPhotoSimilarType.OTHER) {
            finish();
        } else {
            initTypeView();
            initSimilarService();
            initResultView();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The toolbar's up arrow just closes this screen; all other items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    private void initTypeView() {
        switch (similarType) {
            default:
                return;
        }
    }

    private void initSimilarService() {
        // The application context is used for the service lookup, the date formatting in group
        // headers and the zero-selection toast.
        context = getApplicationContext();
        photoSimilar = (IPhotoSimilar) PritaNia.getInstance(context).queryInterface(IPhotoSimilar.class);
        uiCallback = new PhotoSimilarCallback();
        // The callback is registered before startScan, so it is already in place when scan events
        // start arriving.
        photoSimilar.registerUiCallback(uiCallback);
        photoSimilar.startScan();
        // The category is fetched right after the scan starts; groups found later are reported
        // through onScanFoundOneGroup, which refreshes the list.
        category = photoSimilar.getCategory(similarType);
    }

    private void initResultView() {
        bottomBar = (CommonBottomBar1) findViewById(R.id.picture_btn_del);
        // The cancel button and checkbox are hidden for all types; the checkbox is shown again
        // below for every type except MORE_SHOOTING.
        bottomBar.getButtonCancel().setVisibility(View.GONE);
        bottomBar.getCheckBox().setVisibility(View.GONE);
        bottomBar.getButtonOK().setOnClickListener(okClickListener);

        listView = (ExpandableListView) findViewById(R.id.sticky_content);
        adapter = new PictureGridAdapter();
        if (DEBUG) {
            Log.v(TAG, "initResultView  new MyPictureGridParentAdapter()");
        }
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        //for more shoot
        if (similarType == IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING) {
            View paintView = findViewById(R.id.sysclear_picture_smart_choose);
            paintView.setVisibility(View.VISIBLE);
            ((TextView) paintView.findViewById(R.id.pictureTime)).setText(com.nortaria.sjgj.clean.R.string.photo_similar_more_smart_choose_summary);
            selectAllText = (TextView) paintView.findViewById(R.id.pictureSelected);
            // The label reads cancel when the category is already fully selected, and select
            // otherwise.
            selectAllText.setText(category.isSelectAll ? underlineText(getString(com.nortaria.sjgj.clean.R.string.cancel))
                    : underlineText(getString(com.nortaria.sjgj.clean.R.string.label_select)));
            selectAllText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastDoubleClick drops rapid repeat taps, so one burst of clicks toggles
                    // the selection only once.
                    if (UIUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The new label comes from the inverted flag right away, without waiting for
                    // the service's select-state callback.
                    boolean isSelectAll = category.isSelectAllDirty;
                    setSelectAll(!isSelectAll);
                    selectAllText.setText(!isSelectAll ? underlineText(getString(com.nortaria.sjgj.clean.R.string.cancel))
                            : underlineText(getString(com.nortaria.sjgj.clean.R.string.label_select)));
                }
            });
        } else {
            bottomBar.getCheckBox().setVisibility(View.VISIBLE);
            bottomBar.setChecked(category.isSelectAll);
            bottomBar.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UIUtils.isFastDoubleClick()) {
                        return;
                    }
                    // The checkbox is flipped by hand and its new state passed on;
                    // updateDeleteButton later resets it from category.isSelectAll.
                    bottomBar.setChecked(!bottomBar.isChecked());
                    setSelectAll(bottomBar.isChecked());
                }
            });
        }

        // Every group starts expanded, and the group-click listener below stops the user from
        // collapsing any of them.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        // Example: with 5 selected, the button reads the delete label, a space, 5 and the unit
        // string, and is enabled; with 0 it shows only the label and is disabled.
        if (category.selectedCount > 0) {
            bottomBar.getButtonOK().setText(getString(R.string.label_btn_delete) + " " + category.selectedCount
                    + getResources().getString(com.nortaria.sjgj.clean.R.string.sysclear_picture_folder_count_unit));
            bottomBar.getButtonOK().setEnabled(true);
            bottomBar.setClickable(true);
        } else {
            bottomBar.getButtonOK().setText(getString(R.string.label_btn_delete));
            bottomBar.getButtonOK().setEnabled(false);
            bottomBar.setClickable(false);
        }

        // Returning true consumes the group click, so ExpandableListView never collapses or
        // expands a group on tap.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
    }

    /**
     * The change goes to the service; the resulting state returns through onSelectStateChanged,
     * handleSelectChanged and refreshSelection, which redraw the list and button.
     */
    private void setSelectAll(boolean selectAll) {
        if (selectAll) {
            selectAll();
        } else {
            unselectAll();
        }
    }

    private void unselectAll() {
        if (DEBUG) {
            Log.i(TAG, "unChooseAllDirty:   mPhotoSimilar = " + photoSimilar);
        }
        // photoSimilar is null only if initSimilarService never ran, and then the call is skipped.
        if (photoSimilar != null) {
            photoSimilar.selectAll(category, false);
        }
    }

    private void selectAll() {
        if (DEBUG) {
            Log.i(TAG, "selectAllDirty:   mPhotoSimilar = " + photoSimilar);
        }
        if (photoSimilar != null) {
            photoSimilar.selectAll(category, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (DEBUG) {
            Log.i(TAG, "onResume:  ");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (DEBUG) {
            Log.i(TAG, "onActivityResult:  resultCode = " + resultCode);
        }
        // The first result after a restore is swallowed, so only results from a launch made in
        // this instance can trigger a refresh.
        if (restoring) {
            restoring = false;
        } else if (resultCode == RESULT_CODE_IN_DETAIL_ACTIVITY) {
            refreshList();
        }
    }

    /**
     * Used after a group is found, after a delete, after the detail screen returns and after each
     * thumbnail checkbox tap; once category.count drops to zero the screen closes.
     */
    private void refreshList() {
        if (category.count > 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                // Groups are expanded again after each notify so that newly reported groups are
                // not left collapsed.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    listView.expandGroup(i);
                }
                updateDeleteButton();
            }
        } else {
            // Example: deleting every remaining photo leaves category.count at 0, so the next
            // refresh closes the screen.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (DEBUG) {
            Log.i(TAG, "finish:");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (DEBUG) {
            Log.i(TAG, "onPause:");
        }
    }

    @Override
    protected void onDestroy() {
        // The service is released before the base teardown; the callback registered in
        // initSimilarService is not referenced again after this.
        if (photoSimilar != null) {
            photoSimilar.destroy();
        }
        if (DEBUG) {
            Log.i(TAG, "onDestroy:");
        }
        super.onDestroy();
    }

    private void logCategoryState() {
        if (DEBUG) {
            Log.i(TAG, "mSimilarType:" + similarType + ",mSimilarCategory:"
                    + category.toString() + " groups:" + category.count);
        }
    }

    /**
     * Reached only for groups of this screen's type, because the callback filters by type first;
     * the parameter itself is not read.
     */
    private void onOneGroupFound(IPhotoSimilar.EnumPhotoSimilarType similarType) {
        if (!isFinishing()) {
            refreshList();
        }
    }

    /**
     * Runs when the service reports the end of a delete: it closes the confirm dialog and the
     * loading view and refreshes in both outcomes.
     */
    private void onDeleteFinished(boolean hasSuccess) {
        if (!isFinishing()) {
            dismissDeletingDialog();
            hideLoadingView();
            if (hasSuccess) {
                if (resumed) {
                    // deleteCount is the count captured in confirmDelete when the user confirmed,
                    // not a count read back from the service.
                    Toast.makeText(this, getString(com.nortaria.sjgj.clean.R.string.toast_clear_picture_count, deleteCount), Toast.LENGTH_SHORT).show();
                }
                refreshList();
            } else {
                // On failure the write-limit tips are shown before the list is refreshed.
                PhotoSimilarUtils.showAndroidWriteLimitTips(this);
                refreshList();
            }
        }
    }

    private void handleSelectChanged() {
        if (DEBUG) {
            Log.i(TAG, "handleForUiCallBackOnChoosedMarkChanged  this.isFinishing() = " + isFinishing());
        }
        // Callbacks arriving after finish has started are ignored, so no views are updated on a
        // closing screen.
        if (!isFinishing()) {
            refreshSelection();
        }
    }

    private void refreshSelection() {
        if (DEBUG) {
            Log.i(TAG, "refreshChoosedMarkChanged  mPhotoSimilar = " + photoSimilar + "    mPhotoSimilar.getUiCallback()=");
        }
        // listView and adapter are created in initResultView, after the callback is registered, so
        // an earlier callback finds them null and does nothing.
        if (listView != null && adapter != null) {
            adapter.notifyDataSetChanged();
            updateDeleteButton();
        }
    }

    /**
     * The bottom OK button deletes the whole category's selection, unlike the per-group action in
     * group headers.
     */
    View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            confirmDelete(false, null);
        }
    };

    /**
     * Created on first confirm and set back to null by dismissDeletingDialog, so each delete cycle
     * gets a fresh dialog.
     */
    PopupWindow deleteDialog;
    int deleteCount = 0;
    /**
     * The dialog's click listener reads these two fields when it is clicked, so one dialog
     * instance can serve both category and single-group deletes.
     */
    private boolean pendingDeleteSingle;
    private PhotoSimilarGroupInfo pendingDeleteGroup;

    private void confirmDelete(final boolean isDeleteSingle, final PhotoSimilarGroupInfo groupInfo) {
        if (photoSimilar != null) {
            // groupInfo must be non-null when isDeleteSingle is true. Example: a group with 2
            // selected items gives deleteCount 2, whatever the category total is.
            deleteCount = isDeleteSingle ? groupInfo.selectedCount : category.selectedCount;
            pendingDeleteSingle = isDeleteSingle;
            pendingDeleteGroup = groupInfo;
            // With nothing selected, only a toast is shown and no dialog opens.
            if (deleteCount == 0) {
                Toast.makeText(context, getString(com.nortaria.sjgj.clean.R.string.photo_picture_delete_zero_pic_toast), Toast.LENGTH_SHORT).show();
            } else {
                // If a dialog already exists it is reused and shown again; its listener still uses
                // the current pending fields.
                if (deleteDialog == null) {
                    deleteDialog = DialogUtil.showBottomAertDialog(this, getString(R.string.dlg_title_delete), getString(R.string.dlg_msg_delete_unrecover), getString(com.nortaria.sjgj.clean.R.string.cancel), getString(R.string.label_btn_delete), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!pendingDeleteSingle) {
                                photoSimilar.deleteItems(category);
                            } else {
                                photoSimilar.deleteItems(pendingDeleteGroup);
                            }
                            // The loading view stays up until onDeleteCompleted reaches
                            // onDeleteFinished, which hides it.
                            showLoadingView("删除中...");
                        }
                    });
                }
                // The dialog is anchored to the list and shown at the bottom of the window.
                deleteDialog.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
            }

        }
    }

    private void dismissDeletingDialog() {
        if (deleteDialog != null) {
            if (DEBUG) {
                Log.i(TAG, "hideDeletingDialog");
            }
            deleteDialog.dismiss();
            deleteDialog = null;
        }
    }

    private SpannableString underlineText(String text) {
        SpannableString string = new SpannableString(text);
        // The underline covers the whole text, from 0 to its length, and is exclusive at both
        // ends.
        string.setSpan(underlineSpan, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    private void startDetailActivity(IPhotoSimilar.EnumPhotoSimilarType similarType, String fileName) {
        if (DEBUG) {
            Log.v(TAG, "startDetailActivity    ");
        }
        // Clearing this first means the result from this launch is not swallowed by the restore
        // check in onActivityResult.
        restoring = false;
        int type = similarType.getFlag();
        Bundle bundle = new Bundle();
        bundle.putInt(SHOW_TYPE_LIST_VIEW, type);
        // The detail screen receives the type flag and the tapped image's path.
        bundle.putString("show_current_image_path", fileName);
        // Any result code other than RESULT_CODE_IN_DETAIL_ACTIVITY leaves the list as it is.
        startActivityForResult(new Intent(this, DeepCleanPictureDetailActivity.class).putExtras(bundle), RESULT_CODE_IN_DETAIL_ACTIVITY);
    }

    /**
     * Keeps the bottom bar in step with the category's selection, using the same label rule as
     * initResultView.
     */
    private void updateDeleteButton() {
        if (DEBUG) {
            Log.d(TAG, "updateSize" + "-count: " + category.selectedCount
                    + " isSelectAll: " + category.isSelectAll);
        }
        if (category.selectedCount > 0) {
            bottomBar.getButtonOK().setText(getString(R.string.label_btn_delete) + " " + category.selectedCount
                    + getResources().getString(com.nortaria.sjgj.clean.R.string.sysclear_picture_folder_count_unit));
            bottomBar.getButtonOK().setEnabled(true);
            bottomBar.setClickable(true);
        } else {
            bottomBar.getButtonOK().setText(getString(R.string.label_btn_delete));
            bottomBar.getButtonOK().setEnabled(false);
            bottomBar.setClickable(false);
        }
        // Only non-MORE_SHOOTING types sync the bottom checkbox, because MORE_SHOOTING keeps it
        // hidden and uses the header toggle instead.
        if (similarType != IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING) {
            bottomBar.setChecked(category.isSelectAll);
        }
    }

    /**
     * Forwards service events to the activity: a found group refreshes the list, a delete result
     * ends the delete flow, and a selection change redraws; scan start, progress and finish only
     * log.
     */
    private class PhotoSimilarCallback implements IPhotoSimilar.UiCallback {
        @Override
        public void onScanStart() {
            if (DEBUG) {
                Log.d(TAG, "onScanStart ");
            }
        }

        @Override
        public void onScanProgress(int currentIndex, int times, int count, long dateTime) {
            if (DEBUG) {
                Log.d(TAG, "onScanProgress ");
            }
        }

        @Override
        public void onScanFoundOneGroup(IPhotoSimilar.EnumPhotoSimilarType similarType) {
            if (DEBUG) {
                Log.d(TAG, "onScanFoundOneGroup, similarType: " + similarType);
            }
            // Groups found for other similar types are ignored on this screen.
            if (similarType == DeepCleanPictureListActivity.this.similarType) {
                onOneGroupFound(similarType);
            }
        }

        @Override
        public void onScanFinishedAll() {
            if (DEBUG) {
                Log.d(TAG, "onScanFinishedAll ");
            }
            logCategoryState();
        }

        @Override
        public void onDeleteCompleted(boolean hasSuccess) {
            if (DEBUG) {
                Log.d(TAG, "onDeleteCompleted :" + hasSuccess);
            }
            onDeleteFinished(hasSuccess);
        }

        @Override
        public void onSelectStateChanged() {
            if (DEBUG) {
                Log.d(TAG, "onSelectStateChanged ");
            }
            handleSelectChanged();
        }
    }

    /**
     * Each group is a PhotoSimilarGroupInfo, and each child position is one row holding up to
     * columns items from that group's mItemList.
     */
    class PictureGridAdapter extends BaseExpandableListAdapter {
        private int columns;
        private List<PhotoSimilarGroupInfo> groups;
        private List<PhotoSimilarItemInfo> itemBuffer = null;

        public PictureGridAdapter() {
            // Example: a 720-pixel-wide screen gets 3 columns and a 320-pixel-wide screen gets 2.
            if (DeepCleanPictureListActivity.this.getResources().getDisplayMetrics().widthPixels >= 480) {
                columns = 3;
            } else {
                columns = 2;
            }

            // A single buffer is reused for every row; getChildView clears it at the start of each
            // call, so it only ever holds the row being bound.
            itemBuffer = new ArrayList<PhotoSimilarItemInfo>(columns);
            // The adapter keeps this list object itself, so items added to it become visible after
            // the next notifyDataSetChanged.
            groups = DeepCleanPictureListActivity.this.category.mGroupList;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return itemAt(groupPosition, childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, matching hasStableIds returning false.
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (DEBUG) {
                Log.v(TAG, "MyPictureGridParentAdapter   getChildView");
            }
            // Row slicing example: with 3 columns and childPosition 2, indices 6, 7 and 8 are
            // tried; a group of 7 items adds only index 6, so the row has one cell.
            List<PhotoSimilarItemInfo> items = groupAt(groupPosition).mItemList;
            CommonChildItemView itemLayout = null;
            if (convertView == null) {
                itemLayout = new CommonChildItemView(DeepCleanPictureListActivity.this).with(columns);
            } else {
                itemLayout = (CommonChildItemView) convertView;
            }
            itemBuffer.clear();
            for (int i = 0; i < columns; i++) {
                int index = columns * childPosition + i;
                if (index < items.size()) {
                    itemBuffer.add(items.get(index));
                }
            }
            // The row shows only as many cells as were buffered, which makes the last row of a
            // group shorter when items do not fill it.
            itemLayout.setItemSize(itemBuffer.size());
            itemLayout.setBottomPadding(isLastChild);
            for (int i = 0; i < itemBuffer.size(); i++) {
                final PhotoSimilarItemInfo item = itemBuffer.get(i);
                CommonPictureGridViewCell cell = itemLayout.getChildCell(i);
                // Listeners are set again on every bind, because a recycled row view may still
                // hold listeners for other items.
                cell.setImageViewOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDetailActivity(similarType, item.imagePath);
                    }
                });
                cell.setCheckBoxOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UIUtils.isFastDoubleClick()) {
                            return;
                        }
                        // The item's selection is flipped through the service, and the list is
                        // refreshed right away as well.
                        photoSimilar.selectItem(item, !item.isSelected);
                        refreshList();
                    }
                });
                cell.setChecked(item.isSelected);

                // The best-shot flag is drawn only in MORE_SHOOTING; every other case clears it,
                // so recycled cells never keep a stale flag.
                if (item.isBest && DeepCleanPictureListActivity.this.similarType == IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING) {
                    cell.setFlag(true);
                } else {
                    cell.setFlag(false);
                }

                if (DEBUG) {
                    Log.d(TAG, "getChildView, imagePath: " + item.imagePath);
                }

                BaseImgView.loadimg(cell.getImageView(), item.imagePath, -1, -1, -1, -1);
            }
            return itemLayout;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (DEBUG) {
                Log.v(TAG, "MyPictureGridParentAdapter   getChildrenCount()");
            }
            List<PhotoSimilarItemInfo> items = groupAt(groupPosition).mItemList;
            int itemSize = 0;
            // Row count is the ceiling of items over columns: 7 items in 3 columns gives 2 + 1 = 3
            // rows, while 6 items gives exactly 2.
            if (items.size() % columns == 0) {
                itemSize = items.size() / columns;
            } else {
                itemSize = items.size() / columns + 1;
            }
            return itemSize;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupAt(groupPosition);
        }

        @Override
        public int getGroupCount() {
            if (DEBUG) {
                Log.v(TAG, "MyPictureGridParentAdapter   getGroupCount()");
            }
            // The null check is on the category, but the count comes from the group list taken
            // from it when the adapter was built.
            if (DeepCleanPictureListActivity.this.category != null) {
                if (DEBUG) {
                    Log.v(TAG, "MyPictureGridParentAdapter   mGroups.size() = " + groups.size());
                }
                return groups.size();
            } else {
                return 0;
            }

        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (DEBUG) {
                Log.v(TAG, "MyPictureGridParentAdapter   getGroupView()");
            }
            // Types in one-group mode get a plain 12dp divider in place of a titled header.
            if (!IPhotoSimilar.EnumPhotoSimilarType.isOneGroupMode(similarType.getFlag())) {
                CommonGroupTitleRow1 itemLayout = null;
                if (convertView == null) {
                    itemLayout = new CommonGroupTitleRow1(DeepCleanPictureListActivity.this);
                } else {
                    itemLayout = (CommonGroupTitleRow1) convertView;
                }
                // Only the first header drops its top margin, so the spacing between stacked
                // groups stays even.
                if (groupPosition == 0) {
                    itemLayout.setTopMargin(false);
                } else {
                    itemLayout.setTopMargin(true);
                }
                final PhotoSimilarGroupInfo groupInfo = groupAt(groupPosition);
                // The left text is the group's time converted to a date string.
                itemLayout.setLeftText(PhotoSimilarUtils.convertTimeLongToDateString(context, groupInfo.time));
                itemLayout.setRightVisible(true);
                // In MORE_SHOOTING the right text deletes just this group's selection through
                // confirmDelete, and it is clickable only when the group has a selected item.
                if (similarType == IPhotoSimilar.EnumPhotoSimilarType.MORE_SHOOTING) {
                    itemLayout.setRightText(getString(com.nortaria.sjgj.clean.R.string.photo_similar_picture_grid_remove_title_select));
                    itemLayout.setRightOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDelete(true, groupInfo);
                        }
                    });
                    itemLayout.setRightTextClickable((groupAt(groupPosition)).hasSelectItem());
                } else {
                    // For other types the right side works as a select-all toggle for the group;
                    // the redraw follows from the service's select-state callback.
                    itemLayout.setAllSelected(groupInfo.isSelectAll);
                    itemLayout.setRightOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            photoSimilar.selectAll(groupInfo, !groupInfo.isSelectAll);
                        }
                    });
                }
                return itemLayout;
            } else {
                View divider = convertView;
                // A recycled divider is returned as it is, and a new one is built only when there
                // is nothing to reuse.
                if (divider == null) {
                    divider = new View(DeepCleanPictureListActivity.this);
                    divider.setBackgroundColor(getResources().getColor(com.nortaria.sjgj.clean.R.color.neu_f0f0f0));
                    divider.setLayoutParams(new AbsListView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            CommonUIUtils.dip2px(DeepCleanPictureListActivity.this, 12.0F)
                    ));
                }
                return divider;
            }
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Rows are not selectable as list items; taps are handled by the listeners on each cell.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        PhotoSimilarItemInfo itemAt(int groupPosition, int childPosition) {
            // Any Throwable, such as an index out of range, gives null instead of propagating.
            try {
                return groupAt(groupPosition).getItemInfo(childPosition);
            } catch (Throwable e) {
                return null;
            }
        }

        PhotoSimilarGroupInfo groupAt(int groupPosition) {
            // Throws IndexOutOfBoundsException for a position outside the group list, as List.get
            // does.
            return groups.get(groupPosition);
        }
    }
}
