package com.gartador.vot.adapter;

import android.content.Context;
import android.text.Html;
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
import com.gartador.vot.model.HomeContent;
import com.gartador.vot.utils.GeneralHelper;

import java.util.List;

public class ChineseSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder, so each one
     * must differ from the others.
     */
    private static final int TYPE_SECTION = 3;
    private static final int TYPE_FOOTER = 4;
    boolean isMoreDataAvailable = true;
    private static final int TYPE_RADIO = 1;
    private static final int TYPE_NEWS = 2;
    /**
     * The caller's list, kept by reference, not copied. Positions 0 to size-1 map straight onto
     * it, and position size is the footer.
     */
    private List<HomeContent> homeContentArrayList;
    private Context context;

    public ChineseSectionAdapter(List<HomeContent> homeContentArrayList, Context context) {
        this.homeContentArrayList = homeContentArrayList;
        this.context = context;
    }

    /**
     * Inflates the layout for the type from getItemViewType, and each layout has its own holder
     * class. A type outside the four codes returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_RADIO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.radio_item_home_layout, parent, false);
            return new RadioViewHolder(itemView);
        } else if (viewType == TYPE_NEWS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.breaking_news_item_layout, parent, false);
            return new NewsViewHolder(itemView);
        } else if (viewType == TYPE_SECTION) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.section_item_layout, parent, false);
            return new SectionViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every image bound in this method uses these options: the placeholder drawable while
        // loading, and center-crop scaling.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeholder);
        options.centerCrop();
        HomeContent homeContent = null;
        // At the footer position there is no entry, so homeContent stays null. Only the footer
        // branch runs there, and it reads nothing from homeContent.
        if (position != homeContentArrayList.size()) {
            homeContent = homeContentArrayList.get(position);
        }
        if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            // The radio row shows the radio's rendered title in the app font. The fixed
            // ic_volume_up_white drawable goes through Glide, so it gets the same placeholder and
            // cropping as the other images.
            radioViewHolder.title.setText(homeContent.getRadio().getTitle().getRendered());
            radioViewHolder.title.setTypeface(GeneralHelper.getFontTypeface(context));
            Glide.with(context)
                    .load(R.drawable.ic_volume_up_white)
                    .apply(options)
                    .into(radioViewHolder.radioImageView);
        } else if (holder instanceof NewsViewHolder) {
            // A null anywhere along the news getter chains ends this row's binding. Views set
            // before the null keep their values, and the image shows the placeholder. A missing
            // date leaves the date empty.
            try {
                NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                // Html.fromHtml turns the rendered title's HTML markup and entities into
                // displayable text.
                newsViewHolder.newsTitle.setText(Html.fromHtml(homeContent.getNews().getTitle().getRendered()));
                newsViewHolder.newsTitle.setTypeface(GeneralHelper.getFontTypeface(context));
                // getNewsTime formats the raw date string using the "ch" tag.
                newsViewHolder.newsDate.setText(homeContent.getNews().getDate() == null ? null : GeneralHelper.getNewsTime(homeContent.getNews().getDate(), "ch"));
                newsViewHolder.newsDate.setTypeface(GeneralHelper.getFontTypeface(context));


                // Images are chosen in order: the featured image's source URL, then its thumbnail
                // size's URL when the source URL is null, then the placeholder when there is no
                // featured image at all.
                if (homeContent.getNews().getBetterFeaturedImage() != null) {
                    if (homeContent.getNews().getBetterFeaturedImage().getSourceUrl() != null) {
                        Glide.with(context)
                                .load(homeContent.getNews().getBetterFeaturedImage().getSourceUrl())
                                .apply(options)
                                .into(newsViewHolder.newsImageView);
                    } else {
                        Glide.with(context)
                                .load(homeContent.getNews().getBetterFeaturedImage().getMediaDetails().getSizes().getThumbnail().getSourceUrl())
                                .apply(options)
                                .into(newsViewHolder.newsImageView);
                    }
                } else {
                    Glide.with(context)
                            .load(R.drawable.placeholder)
                            .apply(options)
                            .into(newsViewHolder.newsImageView);
                }
            } catch (NullPointerException ignored) {
                // Loading the placeholder here replaces any image a recycled holder still shows
                // from an earlier row.
                Glide.with(context)
                        .load(R.drawable.placeholder)
                        .apply(options)
                        .into(((NewsViewHolder) holder).newsImageView);
            }
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            // Heading rows show the entry's section text as given.
            sectionViewHolder.sectionTitleTextView.setText(homeContent.getSection());
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer reads the flag each time it is bound, so a value set through
            // setMoreDataAvailable appears once the footer row is bound again.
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
        // Positions are fixed here, not read from the entries: 0 and 2 are headers, 1 is radio,
        // and the rest are news up to the footer. The footer check runs first, because its
        // position has no entry behind it. For example, with 10 entries, rows 3–9 are news and
        // row 10 is the footer.
        if (position == homeContentArrayList.size())
            return TYPE_FOOTER;
        else if (position == 0 || position == 2)
            return TYPE_SECTION;
        else if (position == 1)
            return TYPE_RADIO;
        return TYPE_NEWS;
    }

    @Override
    public int getItemCount() {
        // Returns one more row than there are entries, for the footer, so an empty list still
        // yields a single footer row.
        return homeContentArrayList.size() + 1;
    }

    /**
     * Stores the footer state that the next footer bind reads.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /**
     * Holds the heading text view found in section_item_layout.
     */
    public class SectionViewHolder extends RecyclerView.ViewHolder {
        private TextView sectionTitleTextView;

        public SectionViewHolder(View itemView) {
            super(itemView);
            sectionTitleTextView = itemView.findViewById(R.id.sectionTitleTextView);
        }
    }

    /**
     * Holds the footer's spinner and its text line. onBindViewHolder sets which of the two is
     * visible.
     */
    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noDataTextView;
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.loadmore_progress);
            noDataTextView = itemView.findViewById(R.id.noDataTextView);

        }
    }

    /**
     * Holds the title text and icon image of the radio row.
     */
    public class RadioViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView radioImageView;

        public RadioViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.radioTitleTextView);
            radioImageView = itemView.findViewById(R.id.radioImageView);
        }
    }

    /**
     * Static, so it holds no reference to the adapter. It only caches the title, date and image
     * views, found once for each inflated row.
     */
    protected static class NewsViewHolder extends RecyclerView.ViewHolder {
        private TextView newsTitle;
        private TextView newsDate;
        private ImageView newsImageView;

        public NewsViewHolder(View itemView) {
            super(itemView);
            newsTitle = itemView.findViewById(R.id.newsTitleTextView);
            newsDate = itemView.findViewById(R.id.dateTextView);
            newsImageView = itemView.findViewById(R.id.newsImageView);
        }
    }
}
