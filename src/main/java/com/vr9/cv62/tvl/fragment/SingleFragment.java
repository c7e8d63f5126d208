/*
 * Shows one saved photo. recordPhoto finds the history record whose currentTime equals the given
 * time and returns its image bytes. The page's root view, which must be an ImageView, receives
 * those bytes through Glide. UnlimitedFragment reuses recordPhoto for its sheet.
 */
package com.vr9.cv62.tvl.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.List;

import app.core.util.UriUtils;

/**
 * DownloadActivity's single-photo page: the photo of the record saved at the "time" argument.
 */
public class SingleFragment extends BaseFragment {

    /** The record's photo: its bytes, or the file at its path; null without a record. */
    public static byte[] recordPhoto(String time) {
        List<HistoryInfo> infos = LitePal.where("currentTime=?", time).find(HistoryInfo.class);
        if (infos.isEmpty()) {
            return null;
        }
        // Only the first match is used if several records share the time.
        HistoryInfo info = infos.get(0);
        try {
            // An empty or null file path falls back to the stored bytes. A read failure returns
            // null, just as no match does, so callers must accept null.
            return TextUtils.isEmpty(info.getFilePath()) ? info.getImg() : UriUtils.readBytes(info.getFilePath());
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single;
    }

    @Override
    public void finishCreateView(Bundle state) {
        Glide.with(this).load(recordPhoto(requireArguments().getString("time"))).into((ImageView) requireView());
    }
}
