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
import com.gartador.vot.model.video.Item;
import com.gartador.vot.utils.GeneralHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.List;

public class RelatedVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Item> videoArrayList;
    protected static final int TYPE_VIDEO = 1;
    private static final int TYPE_FOOTER = 2;
    private Context context;

    public RelatedVideoAdapter(List<Item> videoArrayList, Context context) {
        this.videoArrayList = videoArrayList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.related_video_item, parent, false);

            return new VideoViewHolder(v);
        } else if (viewType == TYPE_FOOTER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_progress, parent, false);
            return new FooterViewHolder(v);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Shared placeholder and center crop for the thumbnail load.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.placeholder);
        options.centerCrop();

        // Null only at the footer index, which takes the footer branch and never reads it.
        Item currentItem = position != videoArrayList.size() ? videoArrayList.get(position) : null;

        if (holder instanceof VideoViewHolder) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            videoViewHolder.videoTitle.setText(currentItem.getSnippet().getTitle());

            // The 'Z' is matched as literal text, and the time is read in UTC, which the Z stands
            // for. It is then reformatted in the device's zone without the Z for getNewsTime.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Stays null if parsing fails, which leaves the date text empty below.
            Date t = null;
            try {
                // A timestamp in another shape, such as one with fractional seconds, throws
                // ParseException, which is only printed.
                t = df.parse(currentItem.getSnippet().getPublishedAt());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

            if (t != null) {
                videoViewHolder.videoDate.setText(GeneralHelper.getNewsTime(format1.format(t), "bo"));
            } else {
                // Cleared explicitly, so a recycled row does not keep an earlier video's date.
                videoViewHolder.videoDate.setText(null);
            }

            // For example, "PT5M" has no S and gains "0S" to become "PT5M0S", while a full
            // "PT1H2M3S" passes both checks unchanged.
            String duration = currentItem.getContentDetails().getDuration();
            // Missing minutes or seconds count as zero: "PT45S" is read as "PT0M45S" and "PT1H" as
            // "PT1H0M0S".
            if (!duration.contains("M")) {
                duration = duration.contains("H") ? duration.replace("H", "H0M") : duration.replace("PT", "PT0M");
            }
            if (!duration.endsWith("S")) {
                duration = duration.concat("0S");
            }

            // ISO 8601 duration such as "PT1H2M3S" becomes "01:02:03"
            String[] time = duration.replace("PT", "")
                    .replace("H", ":")
                    .replace("M", ":")
                    .replace("S", "").split(":");

            // Each part shorter than two characters gets a leading zero, and the parts are joined
            // with colons. "PT12M5S" splits into ["12","5"], and the loop gives "12:05".
            String result = null;
            for (int i = 0; i < time.length; i++) {
                if (time[i].length() == 1) {
                    if (result == null) {
                        result = "0".concat(time[i]);
                    } else {
                        result = result.concat("0").concat(time[i]);
                    }
                } else {
                    if (result == null) {
                        result = time[i];
                    } else {
                        result = result.concat(time[i]);
                    }

                }
                // A colon follows every part except the last.
                if (i < time.length - 1) {
                    result = result.concat(":");
                }
            }
            // A single part is read as minutes, so ":00" is appended: "10" gives "10:00".
            if (time.length == 1) {
                videoViewHolder.videoLength.setText(result + ":00");
            } else {
                // Usual case: minutes and seconds, or hours, minutes and seconds, already joined.
                videoViewHolder.videoLength.setText(result);
            }


            // Any null along the thumbnail chain is caught, and no image request is made for that
            // row.
            try {
                Glide.with(context)
                        .load(currentItem.getSnippet().getThumbnails().getMedium().getUrl())
                        .apply(options)
                        .into(videoViewHolder.videoImageView);
            } catch (NullPointerException e) {
                // No thumbnail available
            }

        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            footerViewHolder.progressBar.setVisibility(View.GONE);
            footerViewHolder.noDataTextView.setText(context.getResources().getString(R.string.copyRight));
            footerViewHolder.noDataTextView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 videos, positions 0 to 3 are videos and 4 is the footer.
        return (position == videoArrayList.size()) ? TYPE_FOOTER : TYPE_VIDEO;
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, which shows even when the list is empty.
        return videoArrayList.size() + 1;
    }

    /**
     * Public holder that caches the title, length, date and image views found once per row.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView videoTitle, videoLength, videoDate;
        private ImageView videoImageView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            videoTitle = itemView.findViewById(R.id.videoTitleTextView);
            videoLength = itemView.findViewById(R.id.videoLengthTextView);
            videoDate = itemView.findViewById(R.id.videoDateTextView);
            videoImageView = itemView.findViewById(R.id.videoImageView);
        }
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
}
