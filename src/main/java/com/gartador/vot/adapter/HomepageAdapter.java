/*
 * Renders the home feed from a list of HomeContent entries, where each entry's own content type
 * picks its row: radio, a nested horizontal strip of news, a news row, a video row or a section
 * heading, plus one footer row after the last entry. getItemViewType reads the type from the
 * entry, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * that holder from the same entry. Video rows turn the publish time and an ISO 8601 duration into
 * display strings. Strip rows build a GridListAdapter over the entry's horizontal news list. An
 * IndexOutOfBoundsException during a bind, as at the footer position, ends that bind silently.
 */
package com.gartador.vot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartador.vot.R;
import com.gartador.vot.model.HomeContent;
import com.gartador.vot.model.video.Item;
import com.gartador.vot.utils.GeneralHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.List;

public class HomepageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes that getContentType must return on each entry for the entry to get a row.
     * TYPE_FOOTER is only given to the position past the last entry.
     */
    public static final int TYPE_RADIO = 1;
    public static final int TYPE_BREAKING_NEWS = 2;
    public static final int TYPE_NEWS = 3;
    public static final int TYPE_VIDEO = 4;
    public static final int TYPE_SECTION = 5;
    private static final int TYPE_FOOTER = 6;
    private List<HomeContent> homeContentArrayList;
    private Context context;

    public HomepageAdapter(List<HomeContent> homeContentArrayList, Context context) {
        this.homeContentArrayList = homeContentArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each type inflates its own layout. The breaking-news type gets small_news_item_layout,
        // which holds a nested RecyclerView. Any other code returns null.
        if (viewType == TYPE_RADIO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.radio_item_home_layout, parent, false);
            return new RadioViewHolder(itemView);
        } else if (viewType == TYPE_BREAKING_NEWS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.small_news_item_layout, parent, false);
            return new GridNewsViewHolder(itemView);
        } else if (viewType == TYPE_NEWS) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.breaking_news_item_layout, parent, false);
            return new NewsViewHolder(itemView);
        } else if (viewType == TYPE_VIDEO) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.video_item_layout, parent, false);
            return new VideoViewHolder(itemView);
        } else if (viewType == TYPE_SECTION) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.section_item_layout, parent, false);
            return new SectionViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer, parent, false);
            return new FooterViewHolder(itemView);
        }
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Options are rebuilt on each bind with the placeholder drawable and center-crop, and
        // every Glide load in this method uses them.
        try {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.placeholder);
            options.centerCrop();

            // At the footer position this get throws IndexOutOfBoundsException, so the outer catch
            // ends the bind there. The footer's text comes from its holder's constructor instead.
            HomeContent homeContent = homeContentArrayList.get(position);

            if (holder instanceof RadioViewHolder) {
                RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
                // Radio rows show the radio's rendered title in the app font, with the
                // ic_volume_up_white drawable loaded through Glide using the shared options.
                radioViewHolder.title.setText(homeContent.getRadio().getTitle().getRendered());
                radioViewHolder.title.setTypeface(GeneralHelper.getFontTypeface(context));
                Glide.with(context)
                        .load(R.drawable.ic_volume_up_white)
                        .apply(options)
                        .into(radioViewHolder.radioImageView);

            } else if (holder instanceof NewsViewHolder) {
                // A null anywhere in the news chains ends binding of this row. Fields set before it
                // keep their values, and the image shows the placeholder. A missing date leaves the
                // date empty.
                try {
                    NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
                    // The title is set as raw rendered text, with no Html.fromHtml decoding as
                    // ChineseSectionAdapter does.
                    newsViewHolder.newsTitle.setText(homeContent.getNews().getTitle().getRendered());
                    newsViewHolder.newsTitle.setTypeface(GeneralHelper.getFontTypeface(context));
                    newsViewHolder.newsDate.setText(homeContent.getNews().getDate() == null ? null : GeneralHelper.getNewsTime(homeContent.getNews().getDate(), "bo"));
                    newsViewHolder.newsDate.setTypeface(GeneralHelper.getFontTypeface(context));

                    // The featured image's source URL comes first, then the thumbnail, then the
                    // placeholder. A missing featured image throws into the inner catch.
                    if (homeContent.getNews().getBetterFeaturedImage().getSourceUrl() != null) {
                        Glide.with(context)
                                .load(homeContent.getNews().getBetterFeaturedImage().getSourceUrl())
                                .apply(options)
                                .into(newsViewHolder.newsImageView);
                    } else {
                        // A null media-details or sizes object here also throws into the inner
                        // catch, which likewise shows the placeholder.
                        if (homeContent.getNews().getBetterFeaturedImage().getMediaDetails().getSizes().getThumbnail()!=null){
                        Glide.with(context)
                                .load(homeContent.getNews().getBetterFeaturedImage().getMediaDetails().getSizes().getThumbnail().getSourceUrl())
                                .apply(options)
                                .into(newsViewHolder.newsImageView);
                    }
                    else {
                    Glide.with(context)
                            .load(R.drawable.placeholder)
                            .apply(options)
                            .into(newsViewHolder.newsImageView);
                }}
                } catch (NullPointerException ignored) {
                    // Without featured image data the placeholder is shown, not the recycled row's
                    // last image.
                    Glide.with(context)
                            .load(R.drawable.placeholder)
                            .apply(options)
                            .into(((NewsViewHolder) holder).newsImageView);
                }
            } else if (holder instanceof VideoViewHolder) {
                // Only the first item of the entry's video list is shown. An empty list throws
                // IndexOutOfBoundsException, which the outer catch absorbs, so the row's views are
                // left as they were.
                Item item = homeContent.getVideo().getItems().get(0);
                VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
                // Title, date and length all use the app font from GeneralHelper, as the other
                // text rows do.
                videoViewHolder.videoTitle.setText(item.getSnippet().getTitle());
                videoViewHolder.videoTitle.setTypeface(GeneralHelper.getFontTypeface(context));

                // The 'Z' is matched as literal text, and the time is read in UTC, which the Z stands
                // for. It is then written back in the device's zone without the suffix, for example
                // "…T10:15:30Z" becomes "…T10:15:30" on a device in UTC, so getNewsTime gets the
                // format it reads. A date that can't be read leaves the line empty.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date date = null;
                try {
                    date = simpleDateFormat.parse(item.getSnippet().getPublishedAt());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                String stringDate = date == null ? null : simpleDateFormat.format(date);
                videoViewHolder.videoDate.setText(date == null ? null : GeneralHelper.getNewsTime(stringDate, "bo"));
                videoViewHolder.videoDate.setTypeface(GeneralHelper.getFontTypeface(context));

                // Turn an ISO 8601 duration such as "PT1H4M3S" into "1:04:03"
                String duration = item.getContentDetails().getDuration();
                // Missing minutes or seconds count as zero: "PT45S" is read as "PT0M45S" and "PT1H"
                // as "PT1H0M0S".
                if (!duration.contains("M")) {
                    // With hours present, the zero minutes go after H: "PT1H30S" becomes
                    // "PT1H0M30S". Otherwise they go after PT: "PT9S" becomes "PT0M9S".
                    duration = duration.contains("H") ? duration.replace("H", "H0M") : duration.replace("PT", "PT0M");
                }
                if (!duration.endsWith("S")) {
                    // A missing seconds part is added as zero, so "PT4M" becomes "PT4M0S" and then
                    // "4:0". Without this the text would end in ":" and split would yield only
                    // "4".
                    duration = duration.concat("0S");
                }
                // Unit letters become separators in order. For example, "PT1H4M3S" becomes "1:4:3"
                // and "PT4M0S" becomes "4:0".
                duration = duration.replace("PT", "");
                duration = duration.replace("H", ":");
                duration = duration.replace("M", ":");
                duration = duration.replace("S", "");

                // Joins the parts with ":", padding each one-digit part with a leading zero and
                // keeping longer parts as they are. "PT12M5S" gives parts 12 and 5 and shows
                // "12:05", while "PT1H30S" gives 1, 0 and 30 and shows "01:00:30". videoLength
                // stays null until the first part is added.
                String videoLength = null;
                String[] durationArray = duration.split(":");
                for (int i = 0; i < durationArray.length; i++) {
                    if (durationArray[i].length() == 1) {
                        if (videoLength == null) {
                            videoLength = "0".concat(durationArray[i]);
                        } else {
                            videoLength = videoLength.concat("0").concat(durationArray[i]);
                        }
                    } else {
                        if (videoLength == null) {
                            videoLength = durationArray[i];
                        } else {
                            videoLength = videoLength.concat(durationArray[i]);
                        }
                    }

                    if (i < durationArray.length - 1) {
                        videoLength = videoLength.concat(":");
                    }
                }

                // A single part is read as minutes, so ":00" is appended: "4" shows as "04:00".
                if (durationArray.length == 1) {
                    videoViewHolder.videoLength.setText(videoLength + ":00");
                } else {
                    videoViewHolder.videoLength.setText(videoLength);
                }

                videoViewHolder.videoLength.setTypeface(GeneralHelper.getFontTypeface(context));
                // The row image is the medium thumbnail URL from the item's snippet.
                Glide.with(context)
                        .load(item.getSnippet().getThumbnails().getMedium().getUrl())
                        .apply(options)
                        .into(videoViewHolder.videoImageView);

            } else if (holder instanceof GridNewsViewHolder) {
                GridNewsViewHolder horizontalNewsViewHolder = (GridNewsViewHolder) holder;
                // Each bind builds a new GridListAdapter over the entry's horizontal news list and
                // a new horizontal LinearLayoutManager, replacing whatever the recycled nested
                // list held before.
                GridListAdapter horizontalListAdapter = new GridListAdapter(context, homeContent.getHorizontalNewsArrayList());
                LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                horizontalNewsViewHolder.newsHorizontalRecycleView.setLayoutManager(horizontalLayoutManager);
                horizontalNewsViewHolder.newsHorizontalRecycleView.setAdapter(horizontalListAdapter);

            } else if (holder instanceof SectionViewHolder) {
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                // Heading rows show the entry's section text as given.
                sectionViewHolder.sectionTitleTextView.setText(homeContent.getSection());

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.noDataTextView.setText(context.getResources().getString(R.string.copyRight));
                footerViewHolder.noDataTextView.setVisibility(View.VISIBLE);
            }
        } catch (IndexOutOfBoundsException ignored) {

        }

    }

    @Override
    public int getItemViewType(int position) {

        // The footer check must come first, because reading an entry at this position would go
        // past the end of the list.
        if (position == homeContentArrayList.size()) {
            return TYPE_FOOTER;
        }

        // Every other row takes its type from the entry itself, so that type must be one of the
        // codes handled in onCreateViewHolder.
        return homeContentArrayList.get(position).getContentType();
    }

    @Override
    public int getItemCount() {
        // One row per entry plus the footer, so an empty list still shows the footer.
        return homeContentArrayList.size() + 1;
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

    protected class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noDataTextView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noDataTextView = itemView.findViewById(R.id.noDataTextView);
            noDataTextView.setText(context.getResources().getString(R.string.copyRight));
        }
    }

    /**
     * Static. It only caches the title, date and image views of a news row.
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

    /**
     * Caches the title, length, date and image views of a video row.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView videoTitle;
        private TextView videoLength;
        private TextView videoDate;
        private ImageView videoImageView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoTitle = itemView.findViewById(R.id.videoTitleTextView);
            videoLength = itemView.findViewById(R.id.videoLengthTextView);
            videoDate = itemView.findViewById(R.id.videoDateTextView);
            videoImageView = itemView.findViewById(R.id.videoImageView);
        }
    }

    /**
     * Holds the nested RecyclerView that onBindViewHolder fills with a horizontal GridListAdapter.
     */
    public class GridNewsViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView newsHorizontalRecycleView;

        public GridNewsViewHolder(View itemView) {
            super(itemView);
            newsHorizontalRecycleView = itemView.findViewById(R.id.newsHorizontalRecycleView);
        }
    }
}
