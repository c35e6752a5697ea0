/*
 * Shows hashtag search results for the shared query in SearchAssist.searchText as a vertical list
 * that grows page by page. getSearch(true) clears the rows and the exclusion array, then fetches
 * the first page. Reaching the bottom of the NestedScrollView calls getSearch(false), which sends
 * the ids already received so the server returns different tags. The request runs on an io thread
 * and its result is delivered on the main thread, where onNext appends rows and sets the hasMore
 * flag that gates further paging. The dark or light layout and the spinner tint follow
 * Config.getDarkTheme().
 */
package com.renvodor.app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.renvodor.app.R;
import com.renvodor.app.adapters.HashtagAdapter;
import com.renvodor.app.models.instagram.search.hashtag.HashtagList;
import com.renvodor.app.models.instagram.search.hashtag.HashtagModel;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.app.SearchAssist;
import com.renvodor.app.utility.ui.TrackerClass;
import com.renvodor.app.utility.widget.DividerItemDecorationTransparent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchTags extends Fragment {

    ApiInterface apiInterface;
    RecyclerView recycleTags;
    NestedScrollView nestedScrollView;
    ProgressBar progressBar;

    HashtagAdapter adapter;
    /**
     * Rows backing the adapter; it starts empty and a fresh search swaps in a new list, so the
     * adapter built afterwards wraps that new list.
     */
    List<HashtagList> list = new ArrayList<>();
    /**
     * Ids of every tag received since the last fresh search, sent back with the next page request;
     * null until a fresh search or the first result creates it.
     */
    JSONArray exclude_list_tags;
    /**
     * True while another page may be requested; cleared when a page is requested, then set from
     * the server's reply, or restored to true on error so a later scroll can retry.
     */
    boolean hasMore = true;

    public SearchTags() {
    }

    /**
     * Attaches an empty argument Bundle; no arguments are read back.
     */
    public static SearchTags newInstance() {
        SearchTags fragment = new SearchTags();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View v) {
        // Created once per view and reused by every getSearch call.
        apiInterface = ApiProvider.initInterface(true, false);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // SRC_IN with white renders the spinner white for the dark theme; MULTIPLY with black
        // renders it black for the light theme.
        if (Config.getDarkTheme()) //Dark
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        else //Def
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        recycleTags = (RecyclerView) v.findViewById(R.id.recycleTags);
        RecyclerView.LayoutManager verticalTags = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleTags.setLayoutManager(verticalTags);
        recycleTags.setItemAnimator(new DefaultItemAnimator());
        recycleTags.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        // Scrolling is left to the enclosing NestedScrollView, whose listener below drives paging.
        recycleTags.setNestedScrollingEnabled(false);

        nestedScrollView = (NestedScrollView) v.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The last child is the scrolled content, so its bottom edge is the end of the
                // list.
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // Zero means the last child's bottom edge sits exactly at the viewport bottom,
                // e.g. bottom 2000, height 800, scrollY 1200. Another page is requested only while
                // the server reports more and no page is loading.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (diff == 0 && hasMore)
                    getSearch(false);
            }
        });

        // When the view is recreated while rows from an earlier search are still held, they are
        // shown again through a new adapter without a new request.
        if (list != null && list.size() > 0) {
            adapter = new HashtagAdapter(getActivity(), list);
            recycleTags.setAdapter(adapter);
        }
    }

    /**
     * Fetches one page of tags for SearchAssist.searchText: true starts a new search, false asks
     * for the next page and excludes ids already received. It returns at once, and the result
     * arrives later in onNext or onError.
     */
    void getSearch(boolean isFresh) {
        // Tracked on every call, including follow-up pages.
        TrackerClass.getTrack(getActivity(), "SearchTags", SearchAssist.searchText);
        progressBar.setVisibility(View.VISIBLE);
        // Sent as-is for a fresh search; also kept if building the paging string throws, for
        // instance while exclude_list_tags is still null.
        String exclude_tags = "[]";
        try {
            if (!isFresh) {
                // No further page is asked for until this one answers.
                hasMore = false;
                // Indented JSON with the newlines removed, e.g. ids 5 and 9 give "[  5,  9]".
                exclude_tags = exclude_list_tags.toString(2);
                exclude_tags = exclude_tags.replace("\n", "");
            } else {
                // A null adapter makes onNext build a new one around the new list; the list stays
                // hidden until the first page arrives.
                adapter = null;
                list = new ArrayList<HashtagList>();
                exclude_list_tags = new JSONArray();
                recycleTags.setVisibility(View.GONE);
            }
        } catch (Exception ignored) {
        }
        // Only the query and the exclusion string change between calls; the other arguments are
        // the same on every request. Because results are observed on the main thread, the
        // callbacks below can update views directly.
        apiInterface.getSearchTags(ApiConfig.userAgent,
                "application/x-www-form-urlencoded;charset=UTF-8",
                "4",
                "true",
                SearchAssist.searchText,
                exclude_tags,
                "100")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashtagModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                        // Reopens paging after it was cleared for this request, so the next scroll
                        // to the bottom retries the same page.
                        hasMore = true;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(HashtagModel model) {
                        hasMore = model.getHasMore();
                        try {
                            // Covers a next-page call that reaches here before any fresh search
                            // has created the array.
                            if (exclude_list_tags == null)
                                exclude_list_tags = new JSONArray();
                        } catch (Exception ignored) {
                        }
                        for (int i = 0; i < model.getResults().size(); i++) {
                            // Each id joins the exclusion array so the following request skips it.
                            exclude_list_tags.put(model.getResults().get(i).getId());
                            HashtagList item = new HashtagList();
                            item.setId(String.valueOf(model.getResults().get(i).getId()));
                            item.setName(model.getResults().get(i).getName());
                            item.setMediaCount(String.valueOf(model.getResults().get(i).getMediaCount()));
                            list.add(item);
                        }
                        // Null after a fresh search, so the first page builds the adapter; later
                        // pages share the same list and only notify.
                        if (adapter == null)
                            adapter = new HashtagAdapter(getActivity(), list);
                        else
                            adapter.notifyDataSetChanged();
                        // Reset on every page, and the list is made visible again after a fresh
                        // search hid it.
                        recycleTags.setAdapter(adapter);
                        recycleTags.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v;
        if (Config.getDarkTheme())
            v = inflater.inflate(R.layout.fragment_search_tags_dark, container, false);
        else
            v = inflater.inflate(R.layout.fragment_search_tags, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
