/*
 * Binds a list of News entries to cards of the grid news layout, one card per entry, showing the
 * rendered title and the date string exactly as stored.
 */
package com.gartador.vot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartador.vot.R;
import com.gartador.vot.model.News;

import java.util.ArrayList;
import java.util.List;

public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.HorizontalNewsViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy.
     */
    List<News> newsArrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public HorizontalListAdapter(Context context, List<News> newsArrayList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.newsArrayList = newsArrayList;

    }

    @Override
    public HorizontalNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_news_item_layout, parent, false);
        HorizontalNewsViewHolder holder = new HorizontalNewsViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HorizontalNewsViewHolder holder, int position) {
        // The position lies within the list, since getItemCount is the list's size and there is no
        // extra row.
        News news = newsArrayList.get(position);
        holder.newsTitle.setText(news.getTitle().getRendered());
        // The date is shown unformatted, whereas GridListAdapter passes it through
        // GeneralHelper.getNewsTime.
        holder.newsDate.setText(news.getDate());
    }

    @Override
    public int getItemCount() {
        return newsArrayList.size();
    }

    /**
     * Caches the image, title and date views found in each inflated card.
     */
    class HorizontalNewsViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImageView;
        TextView newsTitle;
        TextView newsDate;

        public HorizontalNewsViewHolder(View itemView) {
            super(itemView);
            newsImageView = itemView.findViewById(R.id.newsImageView);
            newsTitle = itemView.findViewById(R.id.newsTitleTextView);
            newsDate = itemView.findViewById(R.id.dateTextView);
        }
    }
}
