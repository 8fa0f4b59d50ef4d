package com.gartador.vot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.model.video.Item;

import java.util.List;

/**
 * The video list: rows bound as RelatedVideoAdapter binds them, in the larger video layout, and a
 * footer that spins while more videos may come.
 */
public class VideoAdapter extends RelatedVideoAdapter {
    boolean isMoreDataAvailable = true;

    public VideoAdapter(List<Item> videoArrayList, Context context) {
        super(videoArrayList, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_layout, parent, false);
            return new VideoViewHolder(v);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof FooterViewHolder && isMoreDataAvailable) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            footerViewHolder.progressBar.setVisibility(View.VISIBLE);
            footerViewHolder.noDataTextView.setVisibility(View.GONE);
        }
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }
}
