/*
 * Lists exam names as single-line rows built from the platform's simple_list_item_1 layout, one
 * row per entry of the list it is given.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.ExamNameListModal;

import java.util.ArrayList;

/**
 * The exam names of a plan, one per row.
 */
public class ExamNameListAdapter extends RecyclerView.Adapter<ExamNameListAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the caller makes to this list show up only after it notifies
     * the adapter.
     */
    private final ArrayList<ExamNameListModal> list;
    private final Context context;

    public ExamNameListAdapter(ArrayList<ExamNameListModal> list, Context context, LinearLayoutManager linearLayoutManager) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is the platform's plain text layout; the holder finds its TextView through
        // android.R.id.text1.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A null text leaves the row blank rather than failing.
        holder.name.setText(list.get(position).getText());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(android.R.id.text1);
        }
    }
}
