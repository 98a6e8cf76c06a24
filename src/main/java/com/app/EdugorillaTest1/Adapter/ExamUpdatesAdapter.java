/*
 * Shows exam updates as two-line rows built from the platform's simple_list_item_2 layout, the
 * title on the first line and the description on the second.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.ExamupdatesModel;

import java.util.ArrayList;

/**
 * The about-exam cards, each a title over its description.
 */
public class ExamUpdatesAdapter extends RecyclerView.Adapter<ExamUpdatesAdapter.ViewHolder> {
    private final Context context;
    /**
     * Read by position on every bind; edits to it need a notify call from the owner before the
     * rows change.
     */
    private final ArrayList<ExamupdatesModel> list;

    public ExamUpdatesAdapter(Context context, ArrayList<ExamupdatesModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_2 holds two TextViews, android.R.id.text1 and text2, which the holder
        // binds to the title and the description.
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A field left null shows as an empty line.
        holder.title.setText(list.get(position).getTitle());
        holder.description.setText(list.get(position).getDescription());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            description = itemView.findViewById(android.R.id.text2);
        }
    }
}
