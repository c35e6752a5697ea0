/*
 * The search tab. On creation it loads the explore feed into a three-column grid. The first
 * non-empty search replaces the grid with three child pages for users, tags and places, placed in
 * frames that the tab labels switch between. The query is put in the static
 * SearchAssist.searchText before the pages' getSearch calls. The child fragments are created once
 * and reused, and later searches only refresh them.
 */
package com.renvodor.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.adapters.DiscoverAdapter;
import com.renvodor.app.models.instafarsi.localdiscover.LocalDiscoverModel;
import com.renvodor.app.models.instagram.home.FeedModel;
import com.renvodor.app.models.instagram.media.MediaItem;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.app.SearchAssist;
import com.renvodor.app.utility.ui.TrackerClass;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Search tab: the explore grid until the first search, then the users, tags and places pages for
 * the text in the box, switched by three labels.
 */
public class SearchFragment extends Fragment {

    EditText txtSearch;
    TextView lblSearch, lblUsers, lblTags, lblPlaces;
    LinearLayout linTabs;
    FrameLayout frameUsers, frameTags, framePlaces;
    RecyclerView recycleExplore;
    ProgressBar progressBar;

    /**
     * Null until the first search; search treats a null searchUsers as the sign that none of the
     * three pages exists yet.
     */
    SearchUsers searchUsers;
    SearchTags searchTags;
    SearchPlace searchPlace;

    public SearchFragment() {
        // Required empty public constructor
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        // Gives the fragment an empty arguments Bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v;
        // The layout is picked from the theme when the view is created.
        if (Config.getDarkTheme())
            v = inflater.inflate(R.layout.fragment_search_dark, container, false);
        else
            v = inflater.inflate(R.layout.fragment_search, container, false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // On the dark theme the spinner is tinted white with SRC_IN, otherwise black with
        // MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(Config.getDarkTheme() ? Color.WHITE : Color.BLACK, Config.getDarkTheme() ? android.graphics.PorterDuff.Mode.SRC_IN : android.graphics.PorterDuff.Mode.MULTIPLY);
        txtSearch = (EditText) v.findViewById(R.id.txtSearch);
        txtSearch.setTypeface(Config.iranSansNormal);
        txtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; for other actions false is
                // returned and the system handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        lblSearch = (TextView) v.findViewById(R.id.lblSearch);
        lblSearch.setTypeface(Config.googleMaterial);
        lblSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });

        linTabs = (LinearLayout) v.findViewById(R.id.linTabs);
        frameUsers = (FrameLayout) v.findViewById(R.id.frameUsers);
        frameTags = (FrameLayout) v.findViewById(R.id.frameTags);
        framePlaces = (FrameLayout) v.findViewById(R.id.framePlaces);
        // The frames are looked up first because tab receives the frame object now; a null here
        // would leave every page hidden on click.
        lblUsers = tab(v, R.id.lblUsers, frameUsers);
        lblTags = tab(v, R.id.lblTags, frameTags);
        lblPlaces = tab(v, R.id.lblPlaces, framePlaces);

        recycleExplore = (RecyclerView) v.findViewById(R.id.recycleExplore);
        // Three columns for the explore grid.
        recycleExplore.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recycleExplore.setItemAnimator(new DefaultItemAnimator());
        // Explore is requested right away; the progress bar stays until the answer or an error.
        getExplore();
    }

    /**
     * A label that shows its page and hides the other two.
     */
    private TextView tab(View v, int id, final FrameLayout page) {
        TextView label = (TextView) v.findViewById(id);
        label.setTypeface(Config.iranSansNormal);
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compares by reference with the three frames, so exactly one frame is visible;
                // the tags label, for example, shows frameTags and sets the other two to GONE.
                frameUsers.setVisibility(page == frameUsers ? View.VISIBLE : View.GONE);
                frameTags.setVisibility(page == frameTags ? View.VISIBLE : View.GONE);
                framePlaces.setVisibility(page == framePlaces ? View.VISIBLE : View.GONE);
            }
        });
        return label;
    }

    /**
     * Sets the shared search text and asks the three pages for it; an empty box does nothing.
     * The pages are added on the first search, and the users page is shown.
     */
    void search() {
        String text = txtSearch.getText().toString().trim();
        // The text is trimmed first, so a box holding only spaces is ignored as well.
        if (text.equals(""))
            return;
        // Set before the pages are added and asked to search, so they get the new text.
        SearchAssist.searchText = text;
        if (searchUsers == null) {
            searchUsers = SearchUsers.newInstance();
            searchTags = SearchTags.newInstance();
            searchPlace = SearchPlace.newInstance();
            // commitNow attaches the three pages at once, so they are in place before the
            // getSearch calls below.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.frameUsers, searchUsers)
                    .add(R.id.frameTags, searchTags)
                    .add(R.id.framePlaces, searchPlace)
                    .commitNow();
            recycleExplore.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            linTabs.setVisibility(View.VISIBLE);
            // performClick runs the users label's listener, showing the users page and hiding the
            // others.
            lblUsers.performClick();
        }
        // Every search refreshes all three pages, not only the one on screen.
        searchUsers.getSearch(true);
        searchTags.getSearch(true);
        searchPlace.getSearch();
    }

    private void getExplore() {
        TrackerClass.getTrack(getActivity(), "SearchFragment", "pageLoad");
        // The request runs on the io scheduler and its results come back on the main thread, where
        // the views are changed.
        ApiProvider.initInterface(true, false)
                .getExplore(ApiConfig.userAgent, "application/x-www-form-urlencoded;charset=UTF-8")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FeedModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // String.valueOf logs "null" when the exception has no message.
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                        // On error the grid stays empty and only the spinner is hidden.
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(FeedModel feedModel) {
                        ArrayList<LocalDiscoverModel> items = new ArrayList<>();
                        // Each post becomes a LocalDiscoverModel using its first image candidate;
                        // a post whose image data is missing throws inside and is skipped.
                        for (MediaItem item : feedModel.getItems()) {
                            try {
                                LocalDiscoverModel model = new LocalDiscoverModel();
                                model.setId(item.getId());
                                model.setPhoto(item.getImageVersions2().getCandidates().get(0).getUrl());
                                model.setMediaType(item.getMediaType());
                                items.add(model);
                            } catch (Exception ex) {
                            }
                        }
                        // A new DiscoverAdapter is set for each answer.
                        recycleExplore.setAdapter(new DiscoverAdapter(getActivity(), items));
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
