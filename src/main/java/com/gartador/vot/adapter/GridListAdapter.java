/*
 * Shows a list of News entries as cards sized from the screen width, each with a title, a
 * formatted date and a featured image. onCreateViewHolder gives each holder a click callback. The
 * holder forwards taps on its image together with the current adapter position, and the callback
 * opens NewsDetailsActivity for that entry with the "bo" language tag, expecting a result. The
 * context passed to the constructor must be an Activity, because the callback casts it to one to
 * start that screen.
 */
package com.gartador.vot.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartador.vot.R;
import com.gartador.vot.activity.HomeActivity;
import com.gartador.vot.activity.NewsDetailsActivity;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;

import java.util.ArrayList;
import java.util.List;

public class GridListAdapter extends RecyclerView.Adapter<GridListAdapter.NewsViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy.
     */
    List<News> newsArrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public GridListAdapter(Context context, List<News> newsArrayList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.newsArrayList = newsArrayList;

    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_news_item_layout, parent, false);
        // The callback looks up the entry by the position passed in at tap time, not at creation
        // time, so a recycled holder opens whichever entry it shows now.
        return new NewsViewHolder(view, new NewsViewHolder.IMyViewHolderClicks() {

            @Override
            public void onImageClick(ImageView caller, int position) {
                News selectedNews = newsArrayList.get(position);
                Intent intent = new Intent(context, NewsDetailsActivity.class);
                // The chosen entry and the "bo" tag travel as extras. The launch uses
                // HomeActivity.NEWS_DETAILS_REQUEST as its request code.
                intent.putExtra("selected_news", selectedNews);
                intent.putExtra("news_language", "bo");
                ((Activity) context).startActivityForResult(intent, HomeActivity.NEWS_DETAILS_REQUEST);
            }
        });

    }

    @Override
    public void onBindViewHolder(NewsViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeholder);
        options.centerCrop();
        // Sizes are recomputed on every bind from the screen width. For a width of 1080, the image
        // is floor(1080 / 2.1) = 514 wide and floor(1080 / 3.5) = 308 high, so two cards (1028)
        // fit across.
        ViewGroup.LayoutParams params = holder.newsImageView.getLayoutParams();

        double newWidth = Math.floor(GeneralHelper.getScreenWidth() / 2.1);
        double newHeight = Math.floor(GeneralHelper.getScreenWidth() / 3.5);

        params.width = (int) newWidth;
        params.height = (int) newHeight;

        holder.newsImageView.setLayoutParams(params);

        ViewGroup.LayoutParams params1 = holder.gridItemLayout.getLayoutParams();

        // The card takes the image's width and grows in height to fit its content.
        double itemWidth = Math.floor(GeneralHelper.getScreenWidth() / 2.1);
        params1.width = (int) itemWidth;
        params1.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        holder.gridItemLayout.setLayoutParams(params1);

        try {
            News news = newsArrayList.get(position);
            // The title is shown as rendered text, without HTML decoding.
            holder.newsTitle.setText(news.getTitle().getRendered());
            // getNewsTime formats the date with the "bo" tag and is skipped when the date is null,
            // which clears the date view.
            holder.newsDate.setText(news.getDate() == null ? null : GeneralHelper.getNewsTime(news.getDate(), "bo"));

            // The full source URL is loaded whenever a medium-large size exists. Otherwise the
            // thumbnail size is used. A null in these chains stops binding through the catch
            // below, which shows the placeholder image.
            if (news.getBetterFeaturedImage().getMediaDetails().getSizes().getMediumLarge() != null) {
                Glide.with(context)
                        .load(news.getBetterFeaturedImage().getSourceUrl())
                        .apply(options)
                        .into(holder.newsImageView);
            } else {
                Glide.with(context)
                        .load(news.getBetterFeaturedImage().getMediaDetails().getSizes().getThumbnail().getSourceUrl())
                        .apply(options)
                        .into(holder.newsImageView);
            }
        } catch (NullPointerException ignored) {
            // Without this load, a recycled holder would keep the previous entry's image.
            Glide.with(context)
                    .load(R.drawable.placeholder)
                    .apply(options)
                    .into(holder.newsImageView);
        }
    }

    @Override
    public int getItemCount() {
        return newsArrayList.size();
    }

    /**
     * Caches the card's views. Only the image view gets this holder as its click listener.
     */
    protected static class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView newsTitle;
        private TextView newsDate;
        private ImageView newsImageView;
        private LinearLayout gridItemLayout;
        private IMyViewHolderClicks mListener;

        public NewsViewHolder(View itemView, IMyViewHolderClicks listener) {
            super(itemView);
            mListener = listener;
            newsTitle = itemView.findViewById(R.id.newsTitleTextView);
            newsDate = itemView.findViewById(R.id.dateTextView);
            newsImageView = itemView.findViewById(R.id.newsImageView);
            gridItemLayout = itemView.findViewById(R.id.gridItemLayout);

            newsImageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // No position while the list is being changed, so the tap is dropped.
            if (v instanceof ImageView && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Logs the tapped position at error level before passing it on.
                Log.e("position", String.valueOf(getAdapterPosition()));
                mListener.onImageClick((ImageView) v, getAdapterPosition());
            }

        }

        /**
         * Callback the adapter supplies to each holder, so image taps arrive together with the
         * tapped position.
         */
        public interface IMyViewHolderClicks {
            void onImageClick(ImageView caller, int position);
        }

    }
}
