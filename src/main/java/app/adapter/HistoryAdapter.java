/*
 * Binds HistoryInfo records to rows showing a title, a time, a thumbnail and a pro marker. Glide
 * loads the thumbnail from either the record's image or its file path, which is turned into a Uri
 * first. The marker depends on both global preference and ad flags and on the record's purchase
 * fields. A tap only reports the row index through the listener's onPermissionDenied.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import app.core.listener.PermissionResultListener;
import app.core.util.PrefUtils;
import app.core.util.UriUtils;

import java.io.IOException;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<HistoryInfo> histories;
    public PermissionResultListener listener = null;

    public HistoryAdapter(Context context, List<HistoryInfo> histories, PermissionResultListener listener) {
        this.context = context;
        this.histories = histories;
        this.listener = listener;
    }

    /**
     * Swaps in a new list and redraws every row. There is no diffing, so rows are matched by
     * position alone.
     */
    public void setData(List<HistoryInfo> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ((HistoryViewHolder) holder).title.setText(histories.get(position).getTitle());
        ((HistoryViewHolder) holder).time.setText(histories.get(position).getTime());
        // TextUtils.isEmpty treats both null and "" as empty, and either case falls back to
        // getImg.
        if (TextUtils.isEmpty(histories.get(position).getFilePath())) {
            Glide.with(context).load(histories.get(position).getImg()).into(((HistoryViewHolder) holder).photo);
        } else {
            // If toUri throws, the trace is printed and no load starts. A recycled row may then
            // still show the previous image.
            try {
                Glide.with(context).load(UriUtils.toUri(histories.get(position).getFilePath())).into(((HistoryViewHolder) holder).photo);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The marker can appear only when all three hold: the user is not pro, ads are shown, and
        // the app is not in review state. Example: a non-pro user with ads on sees the marker on a
        // record with payType 3, but not on one with payType 0 and singleBuy false.
        if (!PrefUtils.getBoolean("isPro", false) && BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
            if (histories.get(position).isSingleBuy() || histories.get(position).getPayType() != 0) {
                ((HistoryViewHolder) holder).proMark.setVisibility(View.VISIBLE);
            } else {
                ((HistoryViewHolder) holder).proMark.setVisibility(View.GONE);
            }
        } else {
            ((HistoryViewHolder) holder).proMark.setVisibility(View.GONE);
        }

        ((HistoryViewHolder) holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position is passed as-is, so the caller looks the record up again in
                // the current histories list.
                listener.onPermissionDenied(position);
            }
        });
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    /**
     * Caches the row's views once at inflation. proMark's visibility is set on every bind, so
     * recycled rows never carry over an earlier state.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView time;
        public ImageView photo;
        public ImageView proMark;
        public ConstraintLayout itemLayout;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_item_history_title);
            time = itemView.findViewById(R.id.tv_item_history_time);
            TextView detail = itemView.findViewById(R.id.tv_item_history_detail);
            photo = itemView.findViewById(R.id.iv_history_photo);
            proMark = itemView.findViewById(R.id.iv_history_item_pro);
            itemLayout = itemView.findViewById(R.id.csl_item_history);
        }
    }
}
