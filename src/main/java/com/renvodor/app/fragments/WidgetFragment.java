/*
 * Shows a menu of three tool tiles, each opening its own activity: unfollowers, puzzle and arts.
 * onCreateView picks the dark or light layout from Config.getDarkTheme(), then initView applies
 * the shared typefaces and attaches the click listeners.
 */
package com.renvodor.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvodor.app.R;
import com.renvodor.app.activites.tools.ArtsActivity;
import com.renvodor.app.activites.tools.PuzzleActivity;
import com.renvodor.app.activites.tools.UnFollowersActivity;
import com.renvodor.app.utility.app.Config;

public class WidgetFragment extends Fragment {

    /**
     * Tile containers whose clicks open the matching tool activity.
     */
    RelativeLayout unfollowers, puzzle, arts;
    TextView lblTitle, lblPuzzleTitle, lblUnFollowerTitle, lblArtsTitle, lblArtsDsc, lblInfo, lblPuzzleDsc, lblUnfolloweDsc;

    /**
     * Title labels get Config.iranSansBold, and the description labels and lblInfo get
     * Config.iranSansNormal, read from Config each time the view is built.
     */
    private void initView(View v) {
        lblTitle = (TextView) v.findViewById(R.id.lblTitle);
        lblTitle.setTypeface(Config.iranSansBold);
        lblPuzzleTitle = (TextView) v.findViewById(R.id.lblPuzzleTitle);
        lblPuzzleTitle.setTypeface(Config.iranSansBold);
        lblUnFollowerTitle = (TextView) v.findViewById(R.id.lblUnFollowerTitle);
        lblUnFollowerTitle.setTypeface(Config.iranSansBold);
        lblArtsTitle = (TextView) v.findViewById(R.id.lblArtsTitle);
        lblArtsTitle.setTypeface(Config.iranSansBold);

        lblArtsDsc = (TextView) v.findViewById(R.id.lblArtsDsc);
        lblArtsDsc.setTypeface(Config.iranSansNormal);
        lblInfo = (TextView) v.findViewById(R.id.lblInfo);
        lblInfo.setTypeface(Config.iranSansNormal);
        lblPuzzleDsc = (TextView) v.findViewById(R.id.lblPuzzleDsc);
        lblPuzzleDsc.setTypeface(Config.iranSansNormal);
        lblUnfolloweDsc = (TextView) v.findViewById(R.id.lblUnfolloweDsc);
        lblUnfolloweDsc.setTypeface(Config.iranSansNormal);
        unfollowers = (RelativeLayout) v.findViewById(R.id.unfollowers);
        // Each tile starts its activity from the host activity with FLAG_ACTIVITY_NEW_TASK added;
        // the three listeners differ only in the target class.
        unfollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), UnFollowersActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        puzzle = (RelativeLayout) v.findViewById(R.id.puzzle); //Puzzle
        puzzle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), PuzzleActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        arts = (RelativeLayout) v.findViewById(R.id.arts); //Arts
        arts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ArtsActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    /**
     * Attaches an empty argument Bundle; nothing reads it back.
     */
    public static WidgetFragment newInstance() {
        WidgetFragment fragment = new WidgetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v;
        // Both layouts must contain every id looked up in initView, since each lookup is used at
        // once without a null check.
        if (Config.getDarkTheme())
            v = inflater.inflate(R.layout.fragment_widget_dark, container, false);
        else
            v = inflater.inflate(R.layout.fragment_widget, container, false);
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
