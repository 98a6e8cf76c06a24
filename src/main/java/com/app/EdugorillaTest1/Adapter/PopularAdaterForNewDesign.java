/*
 * Shows popular exams with multiple selection and keeps an outside add button in step. Selection
 * is stored on each exam model, so it survives row recycling; each tap flips one exam, rebinds
 * that row and recounts the whole list to set the button's opacity and label.
 */
package com.app.EdugorillaTest1.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.PopularExamModelForNewDesign;
import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of popular exams. A tap selects or deselects an exam, and the add button and its label
 * follow the selection.
 */
public class PopularAdaterForNewDesign extends RecyclerView.Adapter<PopularAdaterForNewDesign.ViewHolder> {
    private final ArrayList<PopularExamModelForNewDesign> list;
    private final LinearLayout addButton;
    private final TextView addLabel;
    private final Context context;

    public PopularAdaterForNewDesign(ArrayList<PopularExamModelForNewDesign> list, RecyclerView recyclerView,
                                     LinearLayout addButton, TextView addLabel, Context context) {
        this.list = list;
        this.addButton = addButton;
        this.addLabel = addLabel;
        this.context = context;
        // Runs once at construction so the button already reflects exams that arrive preselected,
        // or the dimmed default when none do.
        updateAddButton();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PopularExamModelForNewDesign exam = list.get(position);
        holder.name.setText(exam.getName());
        holder.attempted.setText(context.getString(R.string.attempted, exam.getAttempted()));
        // Image paths are relative; they are appended to BASE_URL and Glide loads the result into
        // the row asynchronously.
        Glide.with(context).load(context.getString(R.string.BASE_URL) + exam.getImage()).into(holder.image);
        // Always set from the model so a recycled row never keeps another exam's highlight.
        holder.itemView.setSelected(exam.getIsSelected());
        holder.itemView.setOnClickListener(v -> {
            exam.setIsSelected(!exam.getIsSelected());
            // Only the tapped row is rebound, since selecting one exam changes no other row.
            notifyItemChanged(holder.getAdapterPosition());
            updateAddButton();
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Counts selected exams in a full pass, so the result does not depend on earlier taps. With
     * none selected the button is half transparent and reads add_exam; with three it is opaque and
     * add_exams_count receives 3.
     */
    private void updateAddButton() {
        int selected = 0;
        for (PopularExamModelForNewDesign exam : list) {
            if (exam.getIsSelected()) {
                selected++;
            }
        }
        addButton.setAlpha(selected > 0 ? 1f : 0.5f);
        addLabel.setText(selected > 0 ? context.getString(R.string.add_exams_count, selected) : context.getString(R.string.add_exam));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView attempted;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_exam);
            name = itemView.findViewById(R.id.tv_exam_name);
            attempted = itemView.findViewById(R.id.tv_attempted);
        }
    }
}
