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
import com.gartador.vot.model.Radio;

import java.util.ArrayList;
import java.util.List;

public class RadioListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Package-visible and held as passed. The constructor's list replaces this empty default.
     */
    List<Radio> radioList = new ArrayList<>();
    private String currentLanguage;

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    /**
     * Defaults to true, so the footer starts as a spinner.
     */
    boolean isMoreDataAvailable = true;


    public RadioListAdapter(Context context, List<Radio> radioList, String currentLanguage) {
        this.context = context;
        this.radioList = radioList;
        this.currentLanguage = currentLanguage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.radio_item_layout, parent, false);
            return new RadioViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder while Glide loads, and center crop. Rebuilt on every bind.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeholder);
        options.centerCrop();

        // Footer branch. The spinner and the text are set together, so a recycled footer shows
        // only one of them.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (isMoreDataAvailable) {
                footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                footerViewHolder.noDataTextView.setVisibility(View.GONE);
            } else {
                footerViewHolder.progressBar.setVisibility(View.GONE);
                footerViewHolder.noDataTextView.setText(context.getResources().getString(R.string.copyRight));
                footerViewHolder.noDataTextView.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            // Reached only for positions below the list size, because getItemViewType gives the
            // footer type at the size itself.
            Radio radio = radioList.get(position);
            radioViewHolder.title.setText(radio.getTitle().getRendered());
            // Every row loads the same bundled icon, and no image is read from the item.
            Glide.with(context)
                    .load(R.drawable.ic_radio_vol)
                    .apply(options)
                    .into(radioViewHolder.radioImageView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 radios, positions 0 to 4 are items and position 5 is the footer.
        return (position == radioList.size()) ? TYPE_FOOTER : TYPE_ITEM;
    }

    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, so an empty list shows just the footer.
        return radioList.size() + 1;
    }

    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noDataTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.loadmore_progress);
            noDataTextView = itemView.findViewById(R.id.noDataTextView);
        }
    }

    class RadioViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView radioImageView;

        public RadioViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.radioTitleTextView);
            radioImageView = view.findViewById(R.id.radioImageView);


        }
    }


}
