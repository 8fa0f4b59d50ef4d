package com.gartador.vot.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gartador.vot.R;
import com.gartador.vot.model.News;
import com.gartador.vot.utils.GeneralHelper;

/**
 * One page of MyPagerAdapter: the title and date of a news item.
 */
public class NewsDetailFragment extends Fragment {

    public static NewsDetailFragment newInstance(News news, String language) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("selected_news", news);
        bundle.putString("news_language", language);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.related_news_item, container, false);
        News news = (News) getArguments().getSerializable("selected_news");
        TextView newsTitle = view.findViewById(R.id.newsTitleTextView);
        TextView newsDate = view.findViewById(R.id.dateTextView);
        newsTitle.setText(Html.fromHtml(news.getTitle().getRendered()));
        newsTitle.setTypeface(GeneralHelper.getFontTypeface(getContext()));
        newsDate.setText(GeneralHelper.getNewsTime(news.getDate(), getArguments().getString("news_language")));
        return view;
    }
}
