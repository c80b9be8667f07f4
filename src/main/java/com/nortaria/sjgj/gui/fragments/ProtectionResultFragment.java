/*
 * Shows the threats found by a scan as a list and lets the user uninstall flagged apps or delete
 * flagged files. The results arrive as a serialized list in the fragment arguments. On every
 * resume, and after each delete, a background pass drops entries whose file no longer exists or
 * whose package is no longer installed. The main thread then updates the count, the list and the
 * button pair. Passes after the first also save the remaining list to a file and set a
 * shared-preference flag. Leaving hands the current result count back to the activity.
 */
package com.nortaria.sjgj.gui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.adapter.ProtectionResultAdapter;
import com.nortaria.sjgj.base.util.LocalUtils;
import com.nortaria.sjgj.gui.HubActivity;
import com.nortaria.sjgj.model.ProtectionResult;
import com.nortaria.sjgj.utils.TrackUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import module.base.dialog.BottomDialog;
import module.base.utils.ApplicationUtil;

/**
 * It listens to its own two buttons and to item clicks from the adapter.
 */
public class ProtectionResultFragment extends BaseFragment implements View.OnClickListener, ProtectionResultAdapter.OnProtectionClickListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.itemText)
    TextView itemText;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.cleanButton)
    Button cleanButton;

    @BindView(R.id.backButton)
    Button backButton;

    /**
     * Set on creation and cleared inside the first load pass. It decides whether a pass saves its
     * survivors.
     */
    private boolean firstLoad = true;
    private ProtectionResultAdapter adapter;
    /**
     * Starts as the list from the arguments and is replaced by each list that saveResults stores;
     * it stays null if no arguments were given.
     */
    private ArrayList<ProtectionResult> results = null;
    /**
     * Collects every load subscription so that onDestroy can cancel them together.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar is installed as the action bar only inside a HubActivity; in any other host,
        // the home button that triggers back() is never set up here.
        if (getActivity() instanceof HubActivity) {
            ((HubActivity) getActivity()).setSupportActionBar(mToolbar);
            ((HubActivity) getActivity()).getSupportActionBar().setTitle(R.string.protection_found_virus);
            ((HubActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((HubActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow);
        }
        if (getArguments() != null) {
            // The "results" key must hold an ArrayList of ProtectionResult. Without arguments,
            // results stays null and loadResults does nothing.
            results = (ArrayList<ProtectionResult>) getArguments().getSerializable("results");
        }
        setHasOptionsMenu(true);
        mAppBarLayout.setBackgroundResource(R.drawable.ic_red_gradient);
        // The adapter starts empty and gets its items only when the first load pass completes.
        adapter = new ProtectionResultAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnProtectionClickListener(this);
        cleanButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.protectionresultlayout, null);
        // Binding here fills the @BindView fields before onActivityCreated runs, which relies on
        // them being non-null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onProtectionClick(View v, int position) {
        // A null item is ignored.
        ProtectionResult result = adapter.getItem(position);
        if (result != null) {
            // A package name takes precedence here. An entry with both a package and a file path
            // is handled as an app uninstall, not a file delete.
            if (!TextUtils.isEmpty(result.getPackageName())) {
                TrackUtil._Track_ClickUninstallDangerPackageName(result.getPackageName());

                LocalUtils.uninstallApp(getContext(), result.getPackageName());
            } else if (result.getFilePath() != null) {
                TrackUtil._Track_ClickDeleteDangerFile();

                // The dialog title comes from the result's type, and the file path is appended to
                // the message.
                showDeleteDialog(ProtectionResultAdapter.getTypesName(result.getType()), getString(R.string.protection_delete_file),
                        new File(result.getFilePath()));
            }
        }
    }

    /**
     * Writes the count, then each result as a separate object, so a list of 3 produces an int 3
     * followed by three objects. A null list leaves everything untouched.
     */
    private void saveResults(ArrayList<ProtectionResult> libResults) {
        if (libResults != null) {
            // Replacing the field makes later clean and back actions work on the filtered list.
            results = libResults;
            File file = new File(getContext().getFilesDir(), "scan.result");
            try {
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(file));
                oos.writeInt(libResults.size());
                for (ProtectionResult result : libResults) {
                    oos.writeObject(result);
                }
                oos.close();
            } catch (Exception e) {

            }

            SharedPreferences.Editor editor = mSharedPref.edit();
            // The flag is true when any threat remains: 3 results give true, and an empty list
            // gives false.
            editor.putBoolean("virus_status", !libResults.isEmpty());
            // commit() writes the preferences synchronously; this method runs on the load pass's
            // io thread.
            editor.commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume passes true. Later resumes pass false once the load pass has cleared
        // the flag.
        loadResults(firstLoad);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            // Cancelling the pending subscriptions keeps a finished load from updating views after
            // the fragment is destroyed.
            disposables.dispose();
        }
    }

    private void loadResults(boolean fromCache) {
        if (results != null) {
            // The filtering runs on an io scheduler, and only the resulting list crosses to the
            // main thread.
            disposables.add(Observable.create(new ObservableOnSubscribe<ArrayList<ProtectionResult>>() {
                @Override
                public void subscribe(@NonNull ObservableEmitter<ArrayList<ProtectionResult>> emitter) throws Exception {
                    ArrayList<ProtectionResult> mResults = new ArrayList<>();
                    for (ProtectionResult result : results) {
                        // A file path is checked before the package name. An entry with neither is
                        // dropped, and an entry with a path is dropped when the file is gone, even
                        // if it also names a package.
                        if (result.getFilePath() != null) {
                            if (new File(result.getFilePath()).exists()) {
                                mResults.add(result);
                            }
                        } else if (!TextUtils.isEmpty(result.getPackageName())) {
                            if (ApplicationUtil.checkAppInstall(getContext().getPackageManager(), result.getPackageName())) {
                                mResults.add(result);
                            }
                        }
                    }
                    // The remaining results are persisted on every load except the first one
                    if (!firstLoad) {
                        saveResults(mResults);
                    }
                    if (firstLoad) {
                        // The flag is cleared only after the save check above, so the first pass
                        // never saves and every later pass does.
                        firstLoad = false;
                    }
                    emitter.onNext(mResults);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<ProtectionResult>>() {
                        @Override
                        public void accept(@NonNull ArrayList<ProtectionResult> list) throws Exception {
                            if (list != null) {
                                // For example, with 3 entries of which one file was deleted, the
                                // count shows "2" and the clean button is visible. With 0 entries,
                                // the back button replaces it.
                                itemText.setText("" + list.size());
                                adapter.setList(list);
                                if (!list.isEmpty()) {
                                    cleanButton.setVisibility(View.VISIBLE);
                                    backButton.setVisibility(View.GONE);
                                } else {
                                    cleanButton.setVisibility(View.GONE);
                                    backButton.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {

                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    }));
        }
    }

    /**
     * The dialog can be cancelled; the negative button only closes it.
     */
    private void showDeleteDialog(String title, String content, final File file) {
        new BottomDialog.Builder(getContext())
                .showDivider(true)
                .setCancelable(true)
                .setContent(content + " " + file.getPath())
                .setPositiveBackgroundColor(ContextCompat.getColor(getContext(), R.color.btn_bg_green_normal))
                .setTitle(title).setPositiveText(R.string.protection_delete_file)
                .onPositive(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull BottomDialog dialog) {
                        if (file != null)
                            file.delete();
                        // Passing false here, and firstLoad already being false, means this reload
                        // also saves the surviving list and updates the flag.
                        loadResults(false);
                    }
                })
                .setNegativeText(R.string.cancel)
                .onNegative(new BottomDialog.ButtonCallback() {
                    @Override
                    public void onClick(@android.support.annotation.NonNull BottomDialog dialog) {

                    }
                })
                .show();
    }

    protected void back() {
        Intent intent = new Intent();
        // The size reflects the last saved list. If 5 results arrived and a later pass kept 2, the
        // activity receives 2; before any save, it gets the argument count.
        intent.putExtra("size", results != null ? results.size() : 0);

        final Activity activity = getActivity();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        // The transition is overridden right after finish() so that the exit uses the slide
        // animations.
        activity.overridePendingTransition(
                R.anim.slide_in_left,
                R.anim.slide_out_left
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                back();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false once the back key is handled here and true for every other key.
        boolean needSystemBack = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            needSystemBack = false;
        }
        return needSystemBack;
    }

    @Override
    public void onClick(View v) {
        // Deletes every flagged file still present and starts an uninstall for every flagged
        // package still installed, each using the same path-first order as the load filter.
        if (v.getId() == R.id.cleanButton) {
            if (results != null) {
                for (ProtectionResult result : results) {
                    if (result.getFilePath() != null) {
                        File file = new File(result.getFilePath());
                        if (file.exists()) {
                            file.delete();
                        }
                    } else if (!TextUtils.isEmpty(result.getPackageName())) {
                        if (ApplicationUtil.checkAppInstall(getContext().getPackageManager(), result.getPackageName())) {
                            LocalUtils.uninstallApp(getContext(), result.getPackageName());
                        }
                    }
                }
            }
            // The reload runs right away, and any app whose uninstall hasn't finished yet is still
            // counted. A later resume filters again.
            loadResults(false);
        } else if (v.getId() == R.id.backButton) {
            back();
        }
    }
}
