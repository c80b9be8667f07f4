/*
 * Shows the clean-up screen inside HubActivity. It inflates its own layout and binds it with
 * Butter Knife, then sets the action bar title and adds an options menu whose weight-reducing item
 * opens another screen by tag. An app bar offset listener tracks the collapse state and hides the
 * title block while the bar is fully collapsed.
 */
package com.nortaria.sjgj.gui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortaria.sjgj.base.BaseFragment;
import com.nortaria.sjgj.R;
import com.nortaria.sjgj.gui.HubActivity;

public class CleanUpFragment extends BaseFragment {

    /**
     * Starts as EXPANDED, which matches an app bar offset of zero.
     */
    private CollapsingToolbarLayoutState toolbarState;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;


    public CleanUpFragment() {
        super();
        toolbarState = CollapsingToolbarLayoutState.EXPANDED;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Overrides the base onCreateView, so onLoadContentView and initView do not run for this
        // fragment; with a null root, no parent layout params are applied.
        View v = inflater.inflate(R.layout.cleanupfragmentlayout, null);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set only when the host is a HubActivity.
        if (getActivity() instanceof HubActivity) {
            ((HubActivity) getActivity()).getSupportActionBar().setTitle(R.string.clean_up);
        }
        // without it onCreateOptionsMenu is never called
        setHasOptionsMenu(true);

        // mAppBarLayout is bound in onCreateView, which runs before this method, so it is
        // available here.
        setupAppBarListener();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.cleanupmenu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_weight_reducing) {
            // The "weightreduce" tag tells HubActivity which screen to open.
            HubActivity.startActivityByTag(getActivity(), "weightreduce");
        }

        // The result comes from super even when the menu item was handled above.
        return super.onOptionsItemSelected(item);
    }

    private void setupAppBarListener() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Offset 0 means the bar is fully expanded; as it collapses, the offset becomes
                // more negative. With a scroll range of 300, an offset of -300 counts as collapsed
                // and -150 as intermediate.
                if (verticalOffset == 0) {
                    // The state guard makes visibility changes happen once per transition instead
                    // of on every offset callback.
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED;
                    }

                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        mTitleLayout.setVisibility(View.GONE);
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
                    }

                } else {
                    if (toolbarState != CollapsingToolbarLayoutState.INTERNEDTATE) {
                        // The title is shown again only when leaving COLLAPSED, which undoes the
                        // GONE set there.
                        if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
                            mTitleLayout.setVisibility(View.VISIBLE);
                        }
                        toolbarState = CollapsingToolbarLayoutState.INTERNEDTATE;
                    }
                }
            }
        });
    }

}
