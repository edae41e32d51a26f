/*
 * Binds a list of SaveBean.MessageBean entries to a RecyclerView, showing one image per entry.
 * Each row inflates cards_item_layout, and onBindViewHolder has Glide load the image that
 * Utils.getIDPicture derives from the entry's name into the row's ImageView. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.garretix.pvsz.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garretix.pvsz.R;
import com.garretix.pvsz.bean.SaveBean;
import com.garretix.pvsz.net.tools.Utils;

import java.util.List;

public class CardsAdapter extends RecyclerView.Adapter<CardsAdapter.ViewHolder> {

    private Context    context;
    private List<SaveBean.MessageBean> list;

    public CardsAdapter(Context context, List<SaveBean.MessageBean> list) {
        this.context = context;
        this.list    = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cards_item_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SaveBean.MessageBean item = list.get(position);
        // The image is chosen from the entry's name only; getPictur is read just for the log line.
        Glide.with(holder.itemView.getContext()).asBitmap()
                .load(Utils.getIDPicture(item.getName()))
                .into(holder.mTv);
        Log.d("devtag","CardsAdapter id = " + item.getPictur() + " name=" + item.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds the ImageView with id iv that each bound image is loaded into.
         */
        private final ImageView mTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTv = itemView.findViewById(R.id.iv);
        }
    }
}
