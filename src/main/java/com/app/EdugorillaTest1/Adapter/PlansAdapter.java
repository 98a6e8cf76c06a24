/*
 * Shows purchasable plans as rows and lets the user pick one: the pick is tracked by position,
 * drawn through the row's selected state and handed to the caller's listener on each tap.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.TestModals.PlansModal;
import com.app.EdugorillaTest1.R;

import java.util.ArrayList;

/**
 * One row per plan with its days, price and the popular ribbon where set; a tap picks the plan.
 */
public class PlansAdapter extends RecyclerView.Adapter<PlansAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<PlansModal> plans;
    private final OnPlanSelectedListener listener;
    /**
     * Position of the picked row, or -1 while nothing is picked, so no row starts selected.
     */
    private int pickedPosition = -1;

    public interface OnPlanSelectedListener {
        void onPlanSelected(PlansModal plan);
    }

    public PlansAdapter(Context context, ArrayList<PlansModal> plans, OnPlanSelectedListener listener) {
        this.context = context;
        this.plans = plans;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlansModal plan = plans.get(position);
        holder.days.setText(context.getString(R.string.plan_days, plan.getDays()));
        // price_normal is shown as given after a rupee sign, so a value of 499 appears as ₹ 499.
        holder.price.setText("₹ " + plan.getPrice_normal());
        holder.ribbon.setVisibility(plan.isShow_popular_ribbon() ? View.VISIBLE : View.GONE);
        // Set on every bind because a recycled row would otherwise keep the highlight of the plan
        // it showed before.
        holder.itemView.setSelected(position == pickedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The holder's position is read at tap time rather than the captured bind position,
            // which can be stale after items move.
            pickedPosition = holder.getAdapterPosition();
            // Rebinds every row so the previously picked row loses its highlight and the new one
            // gains it.
            notifyDataSetChanged();
            listener.onPlanSelected(plan);
        });
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView days;
        final TextView price;
        final TextView ribbon;

        ViewHolder(View itemView) {
            super(itemView);
            days = itemView.findViewById(R.id.tv_days);
            price = itemView.findViewById(R.id.tv_price);
            ribbon = itemView.findViewById(R.id.tv_ribbon);
        }
    }
}
