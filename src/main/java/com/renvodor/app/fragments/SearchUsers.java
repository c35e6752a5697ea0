/*
 * Shows user search results for SearchAssist.searchText as a list that loads more when scrolled to
 * the bottom. getSearch(true) clears the rows and the exclusion object; getSearch(false) is
 * triggered from the NestedScrollView listener and sends the exclusion object as text. The request
 * runs on an io thread, and onNext, on the main thread, appends UsersList rows, rebuilds
 * exclude_list from that page's pks and sets hasMore from the reply. The layout and the spinner
 * tint follow Config.getDarkTheme().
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
import com.renvodor.app.adapters.UsersAdapter;
import com.renvodor.app.models.instagram.search.users.SearchUserModel;
import com.renvodor.app.models.instagram.search.users.UsersList;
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
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchUsers extends Fragment {

    RecyclerView recycleUsers;
    NestedScrollView nestedScrollView;
    ProgressBar progressBar;

    UsersAdapter adapter;
    /**
     * Pks of the page just received; a new empty array is made in each onNext.
     */
    JSONArray jsonArray;
    /**
     * Exclusion sent with the next page request, shaped as a "users" key holding an array of pks;
     * it is replaced after every page, so it holds only the latest page's pks.
     */
    JSONObject exclude_list;
    /**
     * Null until the first fresh search creates it.
     */
    List<UsersList> list;

    /**
     * Gates paging: cleared when a next page is requested, then set from the reply, or reset to
     * true on error.
     */
    boolean hasMore = true;

    public SearchUsers() {
    }

    public static SearchUsers newInstance() {
        SearchUsers fragment = new SearchUsers();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView(View v) {
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        if (Config.getDarkTheme()) //Dark
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        else //Def
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.MULTIPLY);

        recycleUsers = (RecyclerView) v.findViewById(R.id.recycleUsers);
        RecyclerView.LayoutManager verticalUsers = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycleUsers.setLayoutManager(verticalUsers);
        recycleUsers.setItemAnimator(new DefaultItemAnimator());
        recycleUsers.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recycleUsers.setNestedScrollingEnabled(false);

        nestedScrollView = (NestedScrollView) v.findViewById(R.id.nestedScrollView);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                // Zero means the last child's bottom edge sits exactly at the viewport bottom.
                // Another page is requested only while the server reports more and no page is
                // loading.
                int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView.getScrollY()));
                if (diff == 0 && hasMore)
                    getSearch(false);
            }
        });

        // Rows from an earlier search are rebound to a new adapter when the view is recreated,
        // without a new request.
        if (list != null && list.size() > 0) {
            adapter = new UsersAdapter(getActivity(), list);
            recycleUsers.setAdapter(adapter);
        }
    }

    /**
     * Fetches one page of users for the current query: true starts over, false requests the next
     * page using exclude_list. The result arrives asynchronously in onNext or onError.
     */
    void getSearch(boolean isFresh) {
        TrackerClass.getTrack(getActivity(), "SearchUsers", SearchAssist.searchText);
        progressBar.setVisibility(View.VISIBLE);
        // Stays empty for a fresh search, and also when turning exclude_list into text throws, for
        // instance while it is still null.
        String exclude_list_users = "";
        try {
            if (!isFresh) {
                // No further page is asked for until this one answers.
                hasMore = false;
                // Indented JSON text with the line breaks stripped but the indent spaces kept.
                exclude_list_users = exclude_list.toString(2);
                exclude_list_users = exclude_list_users.replace("\n", "");
            } else {
                // A null adapter makes onNext build a new one around the new list; the list view
                // stays hidden until results arrive.
                adapter = null;
                list = new ArrayList<UsersList>();
                exclude_list = new JSONObject();
                recycleUsers.setVisibility(View.GONE);
            }
        } catch (Exception ignored) { }
        // A new interface is built on every call, whereas SearchTags builds one in initView.
        ApiInterface apiInterface = ApiProvider.initInterface(true, false);
        // Results are observed on the main thread, so onNext and onError can update views
        // directly.
        apiInterface.getSearchUser(ApiConfig.userAgent,
                "application/x-www-form-urlencoded;charset=UTF-8",
                "4",
                "true",
                SearchAssist.searchText,
                exclude_list_users)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchUserModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                        // Reopens paging so a later scroll to the bottom can retry.
                        hasMore = true;
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(SearchUserModel model) {
                        hasMore = model.getHasMore();
                        try {
                            // Collects this page's pks, which become the whole exclusion for the
                            // next request.
                            jsonArray = new JSONArray();
                            for (int i = 0; i < model.getUsers().size(); i++) {
                                jsonArray.put(model.getUsers().get(i).getPk());
                                UsersList item = new UsersList();
                                item.setPk(String.valueOf(model.getUsers().get(i).getPk()));
                                item.setUsername(model.getUsers().get(i).getUsername());
                                item.setFullname(model.getUsers().get(i).getFullName());
                                // The byline text fills the followers field as received.
                                item.setFollowers(model.getUsers().get(i).getByline());
                                item.setLogo(model.getUsers().get(i).getProfilePicUrl());
                                list.add(item);
                            }
                            // Null after a fresh search, so the first page builds the adapter;
                            // later pages share the list and only notify.
                            if (adapter == null)
                                adapter = new UsersAdapter(getActivity(), list);
                            else
                                adapter.notifyDataSetChanged();

                            // Replaced rather than extended, so pks from earlier pages are not
                            // carried forward.
                            exclude_list = new JSONObject();
                            exclude_list.put("users", jsonArray);

                            recycleUsers.setAdapter(adapter);
                            recycleUsers.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Any failure while building rows or the exclusion object only hides
                            // the spinner; rows added before the failure stay in the list.
                            progressBar.setVisibility(View.GONE);
                        }
                    } //Next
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
            v = inflater.inflate(R.layout.fragment_search_users_dark, container, false);
        else
            v = inflater.inflate(R.layout.fragment_search_users, container, false);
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
