/*
 * Builds one page of a big-image pager. The factory stores the trash item in the fragment's
 * arguments, and onCreateView reads it back and loads that file into a zoomable PhotoView. Because
 * the item lives in the arguments and not in a field, the system can recreate the fragment with
 * the same item.
 */
package com.nortaria.sjgj.image;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortaria.sjgj.utils.BaseImgView;
import com.qihoo.cleandroid.cleanwx.sdk.model.TrashInfo;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page of PageBigImageActivity: the image file of a trash item.
 */
public class PageBigImageFragment extends Fragment {
    private static final String KEY_TRASH = "trash";

    public static PageBigImageFragment getPageBigImageFragment(TrashInfo trashInfo) {
        PageBigImageFragment fragment = new PageBigImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_TRASH, trashInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoView photoView = new PhotoView(getContext());
        // With no arguments or no item, an empty PhotoView is still returned, so the pager keeps
        // its page.
        TrashInfo trashInfo = getArguments() != null ? (TrashInfo) getArguments().getParcelable(KEY_TRASH) : null;
        if (trashInfo != null) {
            // The path gets the file: scheme so that loadimg receives a URI and not a bare path.
            BaseImgView.loadimg(photoView, "file:" + trashInfo.path, -1, -1, -1, -1);
        }
        return photoView;
    }
}
