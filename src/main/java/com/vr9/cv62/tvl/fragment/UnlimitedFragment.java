/*
 * Fills every ImageView of the sheet layout with the same record photo, found through
 * SingleFragment.recordPhoto. savePhoto turns the laid-out sheet into a bitmap for the gallery.
 * Because savePhoto reads the view as drawn, the page must be shown first.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

import java.io.IOException;

import app.core.util.AppUtils;

/**
 * DownloadActivity's unlimited page: a 6-inch print sheet of eight copies of the record's photo.
 */
public class UnlimitedFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unlimited;
    }

    @Override
    public void finishCreateView(Bundle state) {
        byte[] photo = SingleFragment.recordPhoto(requireArguments().getString("time"));
        ViewGroup sheet = requireView().findViewById(R.id.ll_fragment_sheet);
        // Rows are the sheet's direct children, and every child of a row is cast to ImageView, so
        // the layout must hold only image cells there.
        for (int row = 0; row < sheet.getChildCount(); row++) {
            ViewGroup cells = (ViewGroup) sheet.getChildAt(row);
            for (int i = 0; i < cells.getChildCount(); i++) {
                Glide.with(this).load(photo).into((ImageView) cells.getChildAt(i));
            }
        }
    }

    /** Saves the sheet to the gallery at print size; returns its path, "" when it fails. */
    public String savePhoto() {
        try {
            return AppUtils.saveBitmap(requireContext(), AppUtils.viewToBitmap(requireView().findViewById(R.id.ll_fragment_sheet)), 1795, 1205);
        } catch (IOException e) {
            return "";
        }
    }
}
