/*
 * Declares a RecyclerView adapter over SaveBean.MessageBean entries, with a holder that wraps a
 * row view. The adapter stores the list and context and inflates cards_item_layout rows. Neither
 * its binding nor its holder reads any data from the entries.
 */
package com.garretix.pvsz.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garretix.pvsz.R;
import com.garretix.pvsz.bean.SaveBean;

import java.util.List;

public class CardsRecycleAdapter extends RecyclerView.Adapter<CardsRecycleAdapter.ViewHolder> {

    private List<SaveBean.MessageBean> list;
    private Context                    context;

    /**
     * The list comes before the context here, the reverse of CardsAdapter's constructor.
     */
    public CardsRecycleAdapter(List<SaveBean.MessageBean> list, Context context) {
        this.list    = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cards_item_layout, parent, false);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The holder keeps only the row view and looks up no child views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
