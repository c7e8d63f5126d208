/*
 * Shows a list of background swatches, one of which can be selected. onCreateViewHolder inflates
 * item_background into a BackgroundViewHolder. onBindViewHolder sets each swatch image from its
 * bean's resource id and shows the selection overlay for selected beans. Tapping a row clears
 * every bean's flag, selects the tapped one, rebinds the whole list and passes the position to the
 * listener. The flags in the shared list are therefore the only selection state.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.core.listener.PermissionResultListener;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.BackgroundBean;

import java.util.ArrayList;

public class BackgroundAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<BackgroundBean> backgrounds;
    /**
     * Receives tapped positions through onPermissionDenied. It must be non-null before any row is
     * tapped, because the click handler calls it without a check.
     */
    public PermissionResultListener listener = null;

    public BackgroundAdapter(Context context, ArrayList<BackgroundBean> backgrounds, PermissionResultListener listener) {
        this.context = context;
        this.backgrounds = backgrounds;
        this.listener = listener;
    }

    /**
     * Only resets the flags on the beans, so the caller must rebind before the change shows on
     * screen.
     */
    public void clearSelection() {
        for (int i = 0; i < backgrounds.size(); i++) {
            backgrounds.get(i).setSelect(false);
        }
    }

    /**
     * Swaps in a new list and rebinds all rows. The selection flags on the new beans are kept as
     * they are.
     */
    public void setBackgrounds(ArrayList<BackgroundBean> backgrounds) {
        this.backgrounds = backgrounds;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BackgroundViewHolder backgroundViewHolder = (BackgroundViewHolder) holder;
        backgroundViewHolder.whiteImage.setImageResource(backgrounds.get(position).getColor());
        if (backgrounds.get(position).isSelect()) {
            backgroundViewHolder.selectLayout.setVisibility(View.VISIBLE);
        } else {
            backgroundViewHolder.selectLayout.setVisibility(View.GONE);
        }

        backgroundViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example with three swatches and a tap on index 2: the flags become false, false,
                // true, the full rebind shows only row 2's overlay, and the listener gets 2.
                clearSelection();
                backgrounds.get(position).setSelect(true);
                notifyDataSetChanged();
                listener.onPermissionDenied(position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_background, parent, false);
        return new BackgroundViewHolder(view);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout selectLayout;
        public ConstraintLayout itemLayout;
        public ImageView whiteImage;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            selectLayout = itemView.findViewById(R.id.rl_background_select);
            whiteImage = itemView.findViewById(R.id.iv_white_one);
            itemLayout = itemView.findViewById(R.id.csl_background_item);
            ImageView blueImage = itemView.findViewById(R.id.iv_blue_select);
        }
    }
}
