/*
 * Binds a List of News to rows of the related_news_item layout, with no footer row: the item count
 * is the list size and every position has the same view type. Each row shows the rendered title,
 * the date formatted by GeneralHelper.getNewsTime in the language given to the constructor, and
 * the featured image's source URL loaded through Glide.
 */
package com.gartador.vot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartador.vot.R;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;

import java.util.List;

public class RelatedNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<News> newsArrayList;
    private static final int TYPE_NEWS = 1;
    private Context context;
    /**
     * Language code passed to getNewsTime for the date text of every row.
     */
    private String language;

    public RelatedNewsAdapter(List<News> newsArrayList, Context context, String language) {
        this.newsArrayList = newsArrayList;
        this.context = context;
        this.language = language;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NEWS) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.related_news_item, parent, false);

            return new NewsViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder while Glide loads, and center crop to fill the image view.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeholder);
        options.centerCrop();

        // There is no footer index here, so every position from 0 to size-1 maps to a list item.
        News currentItem = newsArrayList.get(position);

        if (holder instanceof NewsViewHolder) {
            // A null title or featured image ends binding at that step. Text set before it stays,
            // and the image shows the placeholder. A missing date leaves the date empty.
            try {
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                newsViewHolder.newsTitle.setText(currentItem.getTitle().getRendered());
                newsViewHolder.newsTitle.setTypeface(GeneralHelper.getFontTypeface(context));
                newsViewHolder.newsDate.setText(currentItem.getDate() == null ? null : GeneralHelper.getNewsTime(currentItem.getDate(), language));
                newsViewHolder.newsDate.setTypeface(GeneralHelper.getFontTypeface(context));
                // Loaded last, after the texts, so a null featured image object stops binding only
                // once the title and date are set.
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
        }
    }

    @Override
    public int getItemCount() {
        // Exactly the list size, so an empty list shows no rows.
        return newsArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so onCreateViewHolder always takes its TYPE_NEWS branch.
        return TYPE_NEWS;
    }

    /**
     * Holds the title, date and image views, found once per inflated row.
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
}
