// Stand-in for the InfiniteAutoList library (not served): a RecyclerView adapter that repeats its
// list without end and, when auto-scroll is on, moves on by one item every few seconds.
package com.anonymousx.infiniteautolist;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class InfiniteAutoListAdapter extends RecyclerView.Adapter<InfiniteAutoListAdapter.Holder> {
    private static final long SCROLL_DELAY_MS = 3000;
    private final Context context;
    private final ArrayList<?> list;
    private final boolean autoScroll;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InfiniteAutoListAdapter(Context context, ArrayList<?> list, Boolean isAutoScroll) {
        this.context = context;
        this.list = list;
        this.autoScroll = isAutoScroll;
    }

    public abstract void onBindView(Holder holder, int actual_position);

    public abstract int onSetView();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(onSetView(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        onBindView(holder, position % list.size());
    }

    @Override
    public int getItemCount() {
        return list.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (!autoScroll) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                recyclerView.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition() + 1);
                handler.postDelayed(this, SCROLL_DELAY_MS);
            }
        }, SCROLL_DELAY_MS);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        handler.removeCallbacksAndMessages(null);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
