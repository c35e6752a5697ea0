/*
 * Searches places for the text held in SearchAssist.searchText and shows the results in a vertical
 * list. onCreateView inflates the layout for the current theme and initView prepares the list and
 * spinner. getSearch must be called after that: it hides the list, shows the spinner, logs a
 * tracking event, and replaces the adapter when results arrive. The subscription is kept so that
 * onDestroyView can stop a search still in flight.
 */
package com.renvodor.app.fragments;

import android.content.Context;
import android.graphics.Color;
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
import com.renvodor.app.adapters.PlaceAdapter;
import com.renvodor.app.models.instagram.search.place.PlaceModel;
import com.renvodor.app.retrofit.ApiConfig;
import com.renvodor.app.retrofit.ApiInterface;
import com.renvodor.app.retrofit.ApiProvider;
import com.renvodor.app.utility.app.Config;
import com.renvodor.app.utility.app.SearchAssist;
import com.renvodor.app.utility.ui.TrackerClass;
import com.renvodor.app.utility.widget.DividerItemDecorationTransparent;

import ir.renvodor.utility.DevTools;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchPlace extends Fragment {
    RecyclerView recyclePlace;
    ProgressBar progressBar;
    NestedScrollView nestedScrollView;
    /**
     * Holds the subscription of the most recent getSearch call only, because each call overwrites
     * it. onDestroyView unsubscribes it.
     */
    Subscription subscription;

    public SearchPlace() {
        // Required empty public constructor
    }

    public static SearchPlace newInstance() {
        SearchPlace fragment = new SearchPlace();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets up views only and starts no request. Results appear only once getSearch is called.
     */
    private void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        if (Config.getDarkTheme()) {
            // Same theme tinting as the other screens: white with SRC_IN on the dark layout, and
            // black with MULTIPLY otherwise.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            progressBar.getIndeterminateDrawable().setColorFilter(Color.BLACK, android.graphics.PorterDuff.Mode.MULTIPLY);
        }
        recyclePlace = (RecyclerView) view.findViewById(R.id.recyclePlace);
        //vertical
        LinearLayoutManager verticalPlace = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclePlace.setLayoutManager(verticalPlace);
        recyclePlace.setItemAnimator(new DefaultItemAnimator());
        recyclePlace.addItemDecoration(new DividerItemDecorationTransparent(getResources()));
        recyclePlace.setNestedScrollingEnabled(false);

    }

    /**
     * Reads SearchAssist.searchText at the moment it is called and uses the view fields, so it
     * must run after onCreateView. The list stays hidden until a result arrives.
     */
    void getSearch(){
        //Track
        TrackerClass.getTrack(getActivity(),"SearchPlace",SearchAssist.searchText);
        //Recycler
        recyclePlace.setVisibility(View.GONE);
        //ProgressBar
        progressBar.setVisibility(View.VISIBLE);
        //Api
        ApiInterface apiInterface=ApiProvider.initInterface(true,false);
        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread, where the views may be changed.
        subscription = apiInterface.getSearchPlace(ApiConfig.userAgent,"application/x-www-form-urlencoded;charset=UTF-8","4","true",SearchAssist.searchText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PlaceModel>() {
                    @Override
                    public void onCompleted() {
                        Log.i(Config.tag, "Done.");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the spinner is hidden and a toast shown, but the list stays
                        // hidden, so earlier results do not reappear.
                        Log.e(Config.tag, String.valueOf(e.getMessage()));
                        progressBar.setVisibility(View.GONE);
                        DevTools.ShowToastTypeFace("دوباره تلاش نمایید", getActivity(), Config.iranSansLight);
                    }

                    @Override
                    public void onNext(PlaceModel placeModel) {
                        //Place Adapter
                        PlaceAdapter adapter=new PlaceAdapter(getActivity(),placeModel.getItems());
                        recyclePlace.setAdapter(adapter);
                        recyclePlace.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v;
        // The dark layout must define the same progressBar and recyclePlace ids that initView
        // looks up.
        if (Config.getDarkTheme()) {
            v = inflater.inflate(R.layout.fragment_search_place_dark, container, false);
        } else {
            v = inflater.inflate(R.layout.fragment_search_place, container, false);
        }
        initView(v);
        return v;
    }

    @Override
    public void onDestroyView() {
        // A search still running must not reach the views of this destroyed view.
        if (subscription != null)
            subscription.unsubscribe();
        super.onDestroyView();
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
