/*
 * Shows one news article received in the launching intent under "selected_news", with its language
 * under "news_language", and turns its rendered HTML into native views plus a list of related
 * articles fetched by tag. setNewsContents fills the header and featured image, then hands the
 * HTML to setNewsDetails, which rebuilds contentLayout and photoArrayList and, when an audio
 * element exists, newsRadio. setRelatedNews then starts an asynchronous tag query whose callback
 * fills the list. Tapping a related item replaces selectedNews and repeats both steps, while the
 * font dialog re-renders with a new fontSize index. Tapping the toolbar or the radio strip returns
 * a Radio under "selected_radio" with RESULT_OK and finishes.
 */
package com.gartador.vot.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.util.Linkify;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gartador.vot.R;
import com.gartador.vot.adapter.RelatedNewsAdapter;
import com.gartador.vot.apis.NewsInterface;
import com.gartador.vot.application.VoTApplication;
import com.gartador.vot.model.News;
import com.gartador.vot.model.Photo;
import com.gartador.vot.model.Photos;
import com.gartador.vot.model.Radio;
import com.gartador.vot.utils.GeneralHelper;
import com.gartador.vot.utils.RecyclerItemClickListener;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDetailsActivity extends AppCompatActivity {

    /**
     * The article on screen; it is replaced when a related item is tapped and is read by sharing,
     * the tag query and the audio setup.
     */
    private News selectedNews;
    /**
     * Set only when the rendered content holds an audio element; the radio strip click returns it
     * to the caller.
     */
    private Radio newsRadio;
    /**
     * Backs the related list; item clicks index into it, so it must stay the same list the adapter
     * shows.
     */
    private ArrayList<News> newsArrayList;
    /**
     * Image URLs from the body in the order their views are added; cleared on every render.
     */
    private ArrayList<Photo> photoArrayList;
    private RequestOptions requestOptions;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView relatedNewsRecycleView;
    private RelatedNewsAdapter relatedNewsAdapter;
    private TextView newsTitleTextView;
    private TextView toolbarTextView;
    private TextView newsDateTextView;
    private TextView newsWriterTextView;
    private Toolbar toolbar;
    private Dialog fontDialog;
    private TextView relatedTextView;
    private TextView radioTitleTextView;
    private String selectedLanguage;
    private LinearLayout contentLayout;
    private NestedScrollView nestedScrollView;
    private AppBarLayout newsAppBarLayout;
    private ProgressBar progressBar;
    private ImageView newsFeaturedImageView;
    private ImageView radioImageView;
    private LinearLayout radioLayout;
    private int imagePosition =0;
    /**
     * Index into R.array.fontSizes, also used as the dialog's checked item; starts at the first
     * entry.
     */
    private int fontSize =0;
    /**
     * Choice pending in the font dialog, applied to fontSize only when OK is pressed.
     */
    private int userSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Both extras are required: selectedLanguage is dereferenced without a null check here and
        // during rendering.
        Bundle bundle = getIntent().getExtras();

        newsArrayList = new ArrayList<>();
        selectedNews = (News) bundle.getSerializable("selected_news");
        selectedLanguage = bundle.getString("news_language");
        // The layout must be inflated before any findViewById call below.
        setContentView(R.layout.activity_news_details);
        toolbar = findViewById(R.id.toolbar);
        toolbarTextView = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar may return null; the resulting exception is logged and the screen
        // carries on without the up arrow.
        try {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        } catch (NullPointerException e) {
            Log.i("NewsWpDetailActivity", e.getMessage());
        }
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The toolbar always hands back the latest "bo" radio, whatever language the
                // article is in.
                Radio selectedRadio = GeneralHelper.getLatestRadio("bo");
                selectedRadio.setLanguage("bo");
                Intent intent = new Intent();
                intent.putExtra("selected_radio", selectedRadio);
                // The caller reads the Radio from the "selected_radio" extra of this result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        linearLayoutManager = new LinearLayoutManager(getBaseContext());
        photoArrayList = new ArrayList<>();
        nestedScrollView = findViewById(R.id.newsScrollView);
        newsAppBarLayout = findViewById(R.id.newsAppBarLayout);
        newsTitleTextView = findViewById(R.id.newsTitleTextView);
        newsDateTextView = findViewById(R.id.newsDateTextView);
        relatedTextView  = findViewById(R.id.relatedTextView);
        newsWriterTextView = findViewById(R.id.newsWriterNameTextView);
        contentLayout = findViewById(R.id.contentLayout);
        progressBar = findViewById(R.id.main_progress);
        newsFeaturedImageView =  findViewById(R.id.newsFeaturedImageView);
        progressBar.setVisibility(View.GONE);
        radioLayout = findViewById(R.id.radioLayout);
        radioTitleTextView = findViewById(R.id.radioTitleTextView);
        radioImageView = findViewById(R.id.radioImageView);
        relatedNewsRecycleView = findViewById(R.id.relatedNewsRecycleView);
        radioLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The article's audio is returned only when a connection is available; otherwise a
                // toast is shown and the screen stays open.
                if(GeneralHelper.checkInternetConnection(getBaseContext())){

                    Intent intent = new Intent();
                    intent.putExtra("selected_radio", newsRadio);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Toast.makeText(getBaseContext(), getResources().getString(R.string.noInternetMessage), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The article is rendered before the related query starts, so header and body appear even
        // if that request is slow or fails.
        setNewsContents(selectedNews);
        // The heading gets fixed text and the app typeface for "bo", "Related News" for "ch", and
        // keeps the layout's text for any other language.
        if(selectedLanguage.equalsIgnoreCase("bo")){
            relatedTextView.setText("\u0f60\u0f56\u0fb2\u0f7a\u0f63\u0f0b\u0f61\u0f7c\u0f51\u0f0b\u0f42\u0f66\u0f62\u0f0b\u0f60\u0f42\u0fb1\u0f74\u0f62\u0f0d");
            relatedTextView.setTypeface(GeneralHelper.getFontTypeface(getBaseContext()));
        }else if(selectedLanguage.equalsIgnoreCase("ch")){
            relatedTextView.setText("Related News");
        }
        setRelatedNews();

        // A tapped related item becomes the current article: it is re-rendered, its own related
        // list is fetched, and the view scrolls back to the top.
        relatedNewsRecycleView.addOnItemTouchListener(
                new RecyclerItemClickListener(getBaseContext(), relatedNewsRecycleView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        selectedNews = newsArrayList.get(position);
                        setNewsContents(selectedNews);
                        setRelatedNews();
                        nestedScrollView.smoothScrollTo(0, 0);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.news_detail_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Share and font-size items are handled here, the up arrow acts as back, and anything else
        // goes to the superclass.
        if (id == R.id.action_share) {

            shareNewsContent(selectedNews);
            return true;
        }else if (id == R.id.action_font) {
            fontChangeDialog();
            return true;
        }else if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * With no tags, no request is made and the heading and list are hidden. Otherwise the view
     * scrolls to the top and the app bar expands, so a newly chosen article starts at its title.
     */
    public void setRelatedNews() {

        if (selectedNews.getTags().size() != 0) {

            relatedTextView.setVisibility(View.VISIBLE);
            // The tag IDs are joined into one string by GeneralHelper; the request is
            // asynchronous, so the list changes later in its callback.
            getRelatedNewsList(GeneralHelper.getTagIds(selectedNews.getTags()));
            nestedScrollView.fullScroll(View.FOCUS_UP);
            nestedScrollView.scrollTo(0,0);
            newsAppBarLayout.setExpanded(true);
        }else{
            relatedTextView.setVisibility(View.GONE);
            // Removing the adapter clears items left over from the previous article.
            relatedNewsRecycleView.setAdapter(null);
        }
    }

    public void fontChangeDialog(){
        // A choice left by a cancelled dialog does not carry over.
        userSelection = fontSize;
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(NewsDetailsActivity.this, R.style.MyDialogTheme);
        alertDialogBuilder.setTitle(R.string.font_size)
                .setSingleChoiceItems(R.array.fontSizes, fontSize, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int  selectedIndex) {
                        userSelection = selectedIndex;
                    }
                })
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Re-rendering happens only when the size actually changed, because
                        // setNewsContents rebuilds every body view.
                        if(fontSize != userSelection)
                        {
                            fontSize = userSelection;
                            setNewsContents(selectedNews);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is made non-cancelable below, so its two buttons are the only
                        // way to close it.
                        fontDialog.dismiss();
                    }
                });

        fontDialog = alertDialogBuilder.create();
        // requestWindowFeature has to be called before show, which is why the dialog is created
        // first and shown last.
        fontDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fontDialog.setCancelable(false);
        fontDialog.show();
    }

    void getRelatedNewsList(String tagIds) {

        NewsInterface newsInterface = VoTApplication.getRetrofitInstance(selectedLanguage).create(NewsInterface.class);
        // The tag string and the fixed argument "4" go to getNewsListByTags on a Retrofit instance
        // chosen by the article's language.
        Call<ArrayList<News>> call = newsInterface.getNewsListByTags(tagIds, "4");

        call.enqueue(new Callback<ArrayList<News>>() {
            @Override
            public void onResponse(Call<ArrayList<News>> call, Response<ArrayList<News>> response) {

                // Only HTTP 200 is handled; any other status leaves the heading and list as they
                // were.
                if (response.code() == 200) {

                   try {
                    // Zero in the "X-WP-TotalPages" header leaves the list untouched; a null body
                    // throws the NullPointerException that is caught and logged below.
                    if(Integer.parseInt(response.headers().get("X-WP-TotalPages")) != 0) {

                        if (response.body().size() > 0) {

                            int categoryID;
                            // Only related items in the news category are kept: 3 for "bo" and 6
                            // for any other language.
                            if (selectedLanguage.equalsIgnoreCase("bo")) {
                                categoryID = 3;
                            } else {
                                categoryID = 6;
                            }

                            // GeneralHelper.getRelatedNews keeps only items matching categoryID.
                            newsArrayList = GeneralHelper.getRelatedNews(response.body(), categoryID);
                        }

                        // Drops the shown article when the list holds an equal News. With an empty
                        // body newsArrayList still holds the earlier results, so this runs on that
                        // older list.
                        newsArrayList.remove(selectedNews);

                        if (newsArrayList.size() == 0) {

                            relatedTextView.setVisibility(View.GONE);
                            relatedNewsRecycleView.setAdapter(null);
                        }else{
                            relatedTextView.setVisibility(View.VISIBLE);

                            // A new adapter is built on every response, while the same
                            // LinearLayoutManager instance is reattached each time.
                            relatedNewsAdapter = new RelatedNewsAdapter(newsArrayList, getBaseContext(), selectedLanguage);
                            relatedNewsRecycleView.setLayoutManager(linearLayoutManager);
                            relatedNewsRecycleView.setAdapter(relatedNewsAdapter);
                        }
                    }
                  } catch (NullPointerException e) {
                       Log.e("empty", "error");
                  }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<News>> call, Throwable t) {

                // On a network failure the heading is hidden and the list cleared rather than left
                // showing another article's items.
                Log.e("failure", "fai");
                relatedTextView.setVisibility(View.GONE);
                relatedNewsRecycleView.setAdapter(null);

            }
        });
    }
    public void setNewsContents(News news) {

        // The radio strip is hidden first; setNewsDetails shows it again only if the new body
        // contains audio.
        radioLayout.setVisibility(View.GONE);
        // Titles arrive as HTML and are converted to styled text.
        newsTitleTextView.setText(Html.fromHtml(news.getTitle().getRendered()));
        newsTitleTextView.setTypeface(GeneralHelper.getFontTypeface(getBaseContext()));
        // Sizes come from getTheFontSize with the current fontSize index and a second argument: 1
        // for the title, 2 for date and writer, 3 for body paragraphs.
        newsTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GeneralHelper.getTheFontSize(fontSize,1));
        newsDateTextView.setText(GeneralHelper.getNewsTime(news.getDateGmt(),selectedLanguage));
        newsDateTextView.setTypeface(GeneralHelper.getFontTypeface(getBaseContext()));
        newsDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GeneralHelper.getTheFontSize(fontSize,2));
        newsWriterTextView.setText("vot.org");
        newsWriterTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GeneralHelper.getTheFontSize(fontSize,2));

        // The old views are removed so a re-render after a font change or a related tap replaces
        // the body instead of adding to it.
        if (contentLayout.getChildCount() > 0) {
            contentLayout.removeAllViews();
        }
        // Cleared so the collected URLs belong only to the article being rendered.
        photoArrayList.clear();


        // Only "bo" articles show a featured image, trying medium-large, then medium, then the
        // placeholder; other languages hide the view.
        if(selectedLanguage.equalsIgnoreCase("bo")){

            if (news.getBetterFeaturedImage().getMediaDetails().getSizes().getMediumLarge() != null) {

                // thumbnail(0.1f) makes Glide show a tenth-size copy while the full image loads,
                // with centre-crop from requestOptions.
                Glide.with(getBaseContext())
                        .load(news.getBetterFeaturedImage().getMediaDetails().getSizes().getMediumLarge().getSourceUrl())
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(newsFeaturedImageView);
            }else if(news.getBetterFeaturedImage().getMediaDetails().getSizes().getMedium() != null){
                Glide.with(getBaseContext())
                        .load(news.getBetterFeaturedImage().getMediaDetails().getSizes().getMedium().getSourceUrl())
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(newsFeaturedImageView);
            }else{
                Glide.with(getBaseContext())
                        .load(R.drawable.placeholder)
                        .apply(requestOptions)
                        .thumbnail(0.1f)
                        .into(newsFeaturedImageView);
            }
        }else{
            newsFeaturedImageView.setVisibility(View.GONE);
        }
        setNewsDetails(news.getContent().getRendered(), getBaseContext());
    }

    // Builds native views (paragraphs, captions, images, audio) from the rendered HTML content
    public void setNewsDetails(String content, Context context) {

        // getAllElements returns every element in document order, nested ones included, as a list
        // captured before the loop starts.
        Document document = Jsoup.parse(content);
        Elements allNewsContents = document.getAllElements();
        LinearLayout.LayoutParams paragraphLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Paragraphs get 8dp above and below; captions get 4dp above and 8dp below, all through
        // dpToPx with multiplier 1.
        paragraphLayoutParams.setMargins(0, dpToPx(8, 1), 0, dpToPx(8, 1.0d));
        LinearLayout.LayoutParams captionLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        captionLayoutParams.setMargins(0, dpToPx(4, 1.0d), 0, dpToPx(8, 1.0d));


        for (Element element : allNewsContents) {

            Tag tag = element.tag();
            if (tag.getName().equalsIgnoreCase("p")) {
                // Images are stripped so the paragraph holds only text. Because the element list
                // was captured earlier, each stripped img is still visited later and shown as its
                // own ImageView after the paragraph's text.
                element.select("img").remove();

                String pTagText = element.html().trim();
                // Paragraphs that hold only a non-breaking space entity are skipped rather than
                // shown as empty gaps.
                if (!pTagText.equalsIgnoreCase("&nbsp;")) {

                    // Caption paragraphs use a fixed 16sp and the default typeface; all other
                    // paragraphs follow fontSize with level 3, the app typeface and black text.
                    if (element.attributes().get("class").equalsIgnoreCase("wp-caption-text")) {

                        TextView captionTextView = new TextView(getBaseContext());
                        captionTextView.setLayoutParams(captionLayoutParams);
                        captionTextView.setLinksClickable(true);
                        captionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        captionTextView.setAutoLinkMask(Linkify.WEB_URLS);
                        captionTextView.setLineSpacing(0, 1.2f);
                        captionTextView.setText(Html.fromHtml(pTagText));
                        contentLayout.addView(captionTextView);
                    } else {

                        TextView subTitleTextView = new TextView(getBaseContext());
                        subTitleTextView.setLayoutParams(paragraphLayoutParams);
                        subTitleTextView.setTypeface(GeneralHelper.getFontTypeface(context));
                        subTitleTextView.setLinksClickable(true);
                        subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, GeneralHelper.getTheFontSize(fontSize,3));
                        subTitleTextView.setAutoLinkMask(Linkify.WEB_URLS);
                        subTitleTextView.setLineSpacing(0, 1.2f);
                        subTitleTextView.setText(Html.fromHtml(pTagText));
                        subTitleTextView.setTextColor(getBaseContext().getResources().getColor(R.color.black));
                        contentLayout.addView(subTitleTextView);
                    }
                }
            }else if (tag.getName().equalsIgnoreCase("img")) {

                // select("img") on an img element matches the element itself; attr gives an empty
                // string when src is absent, so the length check below skips it.
                String imgSrc = element.select("img").attr("src");

                if (imgSrc != null) {

                    if (imgSrc.length() > 0 && getBaseContext() != null) {

                        ImageView img = new ImageView(getBaseContext());
                        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // The height is 200dp scaled by 1.3; at an xdpi of 320 that is 200 × 2 ×
                        // 1.3 = 520 px, while the width fills the parent.
                        imgLayoutParams.height = dpToPx(200, 1.3d);
                        imgLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        img.setLayoutParams(imgLayoutParams);
                        img.setBackgroundColor(Color.BLACK);
                        img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Photos photo = new Photos();
                                photo.setPosition(imagePosition);
                                photo.setPhotoArrayList(photoArrayList);
                            }
                        });
                        // Each body image loads asynchronously into the view that was just
                        // created, with the same centre-crop and tenth-size thumbnail as the
                        // header.
                        Glide.with(getBaseContext())
                                .load(imgSrc)
                                .apply(requestOptions)
                                .thumbnail(0.1f)
                                .into(img);

                        contentLayout.addView(img);

                        // Recorded right after the view is added, so list positions follow the
                        // on-screen image order.
                        Photo newsPhoto = new Photo();
                        newsPhoto.setImageUrl(imgSrc);
                        photoArrayList.add(newsPhoto);
                    }
                }
            } else if (tag.getName().equalsIgnoreCase("audio")) {

                // Drop the query string and upgrade the audio source to https
                String newsRadioUrl = element.select("source").attr("src").split("\\?")[0].replaceFirst("^http:", "https:");
                // Each audio element overwrites newsRadio, so only the last one is kept. A source
                // ending in ".mp3?ver=2" keeps only the part before "?", and a leading "http:"
                // becomes "https:". Title and date come from selectedNews, not from the audio
                // element.
                newsRadio = new Radio();
                newsRadio.setTitle(selectedNews.getTitle());
                newsRadio.setDate(selectedNews.getDate());
                newsRadio.setLanguage(selectedLanguage);
                newsRadio.setNewsRadioUrl(newsRadioUrl);
                // The strip becomes visible with the article title, and its click handler in
                // onCreate returns this newsRadio.
                radioLayout.setVisibility(View.VISIBLE);
                radioTitleTextView.setText(newsRadio.getTitle().getRendered());
                Glide.with(context)
                        .load(R.drawable.ic_radio_vol)
                        .apply(requestOptions)
                        .into(radioImageView);
            }
        }
    }

    public int dpToPx(int dp, double multiplier) {

        if (getBaseContext() != null) {

            // xdpi divided by 160 is the scale factor, taken from horizontal physical dpi rather
            // than the density bucket: at an xdpi of 320, dpToPx(8, 1) = 8 × 2 × 1 = 16.
            float xdpi = getBaseContext().getResources().getDisplayMetrics().xdpi / 160;

            return (int) Math.round(dp * xdpi * multiplier);
        }
        // Without a base context a fixed factor of 3 is used and the multiplier is ignored, so
        // dpToPx(200, 1.3) gives 600.
        return Math.round(dp * 3);
    }

    public void shareNewsContent(News selectedNews) {

        // The shared text is the rendered title exactly as stored, with any HTML entities left in,
        // then a blank line and the article link.
        String content = selectedNews.getTitle().getRendered() + "\n\n" + selectedNews.getLink();

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
        sharingIntent.setType("text/plain");
        // A chooser titled with R.string.share lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(sharingIntent, getResources().getText(R.string.share)));
    }
}
