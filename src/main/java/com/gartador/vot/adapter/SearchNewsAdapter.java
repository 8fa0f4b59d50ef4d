package com.gartador.vot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartador.vot.R;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;

import java.util.ArrayList;

public class SearchNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<News> newsArrayList;
    private static final int TYPE_NEWS = 1;
    private static final int TYPE_FOOTER = 2;
    boolean isMoreDataAvailable = false;
    private Context context;

    public SearchNewsAdapter(ArrayList<News> newsArrayList, Context context) {
        this.newsArrayList = newsArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NEWS) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.breaking_news_item_layout, parent, false);

            return new NewsViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Built on each bind: placeholder while loading, and a center-cropped result.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeholder);
        options.centerCrop();

        // Index size is the footer and has no item, so null is used there. The footer branch never
        // reads it.
        News currentItem = position != newsArrayList.size() ? newsArrayList.get(position) : null;

        if (holder instanceof NewsViewHolder) {
            // The first null field jumps to the catch, which shows the placeholder image instead
            // of the recycled holder's last one. A missing date leaves the date empty.
            try {
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                newsViewHolder.newsTitle.setText(currentItem.getTitle().getRendered());
                newsViewHolder.newsTitle.setTypeface(GeneralHelper.getFontTypeface(context));
                // The date text is cleared when the item has no date, so a recycled row does not
                // keep an old one.
                newsViewHolder.newsDate.setText(currentItem.getDate() == null ? null : GeneralHelper.getNewsTime(currentItem.getDate(), "bo"));
                newsViewHolder.newsDate.setTypeface(GeneralHelper.getFontTypeface(context));
                // Loaded last, so a null featured image object is reached only after both texts
                // are set.
                Glide.with(context)
                        .load(currentItem.getBetterFeaturedImage().getSourceUrl())
                        .apply(options)
                        .into(newsViewHolder.newsImageView);
            } catch (NullPointerException e) {
                // Items with missing fields are left partly filled, with the placeholder image
                Glide.with(context)
                        .load(R.drawable.placeholder)
                        .apply(options)
                        .into(((NewsViewHolder) holder).newsImageView);
            }
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The spinner and the text are switched as a pair, so only one shows at a time.
            if (isMoreDataAvailable) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.noDataTextView.setVisibility(View.GONE);

            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noDataTextView.setText(context.getResources().getString(R.string.copyRight));
                footerViewHolder.noDataTextView.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 results, positions 0 and 1 are news rows and 2 is the footer.
        return (position == newsArrayList.size()) ? TYPE_FOOTER : TYPE_NEWS;
    }

    /**
     * Only stores the flag. The footer changes when it is next bound, such as after a notify call.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    @Override
    public int getItemCount() {
        // One extra for the footer, so a search with no results still shows one footer row.
        return newsArrayList.size() + 1;
    }


    /**
     * Caches the title, date and image views once per inflated row.
     */
    protected static class NewsViewHolder extends RecyclerView.ViewHolder {
        private TextView newsTitle, newsDate;
        private ImageView newsImageView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            newsTitle = itemView.findViewById(R.id.newsTitleTextView);
            newsDate = itemView.findViewById(R.id.dateTextView);
            newsImageView = itemView.findViewById(R.id.newsImageView);
        }
    }

    /**
     * Caches the footer's spinner and text view.
     */
    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noDataTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
            noDataTextView = itemView.findViewById(R.id.noDataTextView);
        }
    }

}
