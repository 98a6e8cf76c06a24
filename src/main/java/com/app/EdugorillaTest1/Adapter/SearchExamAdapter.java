/*
 * Shows search results in the popular-exam row layout with single selection: a tap records the
 * row's position, highlights that row alone and reveals the start button, and the getters then
 * report that exam's id and name.
 */
package com.app.EdugorillaTest1.Adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.EdugorillaTest1.Modals.SearchItems;
import com.app.EdugorillaTest1.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Search results. A tap makes that exam the active one and shows the start button.
 */
public class SearchExamAdapter extends RecyclerView.Adapter<PopularAdaterForNewDesign.ViewHolder> {
    private final Activity activity;
    private final ArrayList<SearchItems> list;
    private final Button startButton;
    /**
     * -1 until the first tap; the getters below index the list with it, so they need a tap first.
     */
    private int activePosition = -1;

    public SearchExamAdapter(Activity activity, ArrayList<SearchItems> list, RecyclerView recyclerView, Button startButton) {
        this.activity = activity;
        this.list = list;
        this.startButton = startButton;
    }

    @NonNull
    @Override
    public PopularAdaterForNewDesign.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses PopularAdaterForNewDesign's holder and item_exam layout, so the view ids that
        // holder looks up must stay in that layout.
        return new PopularAdaterForNewDesign.ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PopularAdaterForNewDesign.ViewHolder holder, int position) {
        holder.name.setText(list.get(position).getName());
        // Search results carry no attempt count, so that line is hidden.
        holder.attempted.setVisibility(View.GONE);
        Glide.with(activity).load(activity.getString(R.string.BASE_URL) + list.get(position).getImageUrl()).into(holder.image);
        holder.itemView.setSelected(position == activePosition);
        holder.itemView.setOnClickListener(v -> {
            activePosition = holder.getAdapterPosition();
            // Rebinds all rows so the previous highlight is cleared.
            notifyDataSetChanged();
            startButton.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The exam id is the second part of its "/tests/<id>/<slug>" url. */
    public int getActiveExamId() {
        // For "/tests/123/some-exam", splitting on "/" gives ["", "tests", "123", "some-exam"];
        // the leading slash makes index 2 the id, 123.
        return Integer.parseInt(list.get(activePosition).getUrl().split("/")[2]);
    }

    public String getActiveExamName() {
        return list.get(activePosition).getName();
    }
}
