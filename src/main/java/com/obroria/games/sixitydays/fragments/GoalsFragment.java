/*
 * Builds the goals screen. It reads the game name from the hosting activity's "game" intent extra,
 * looks up that game's settings in GlobalState, loads the game's goals through DataHelper and
 * shows them in a ListView through GoalsListAdapter. It also logs a ViewGoals analytics event and
 * paints the root view with the game's background color.
 */
package com.obroria.games.sixitydays.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obroria.games.sixitydays.GlobalState;
import com.obroria.games.sixitydays.GoalsListAdapter;
import com.obroria.games.sixitydays.R;
import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.GameData;
import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.utils.Analytics;

import java.util.ArrayList;

public class GoalsFragment extends Fragment {
  private Context mContext;
  private View mView;

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState)
  {

    mView = inflater.inflate(R.layout.goals, container, false);
    mContext = getActivity();

    // The activity must have been started with a "game" extra, because getExtras() returns null
    // when the intent carries no extras.
    Bundle extras = getActivity().getIntent().getExtras();
    String game = extras.getString("game");
    GameData gameData = GlobalState.GameData.get(game);

    DataHelper dh = new DataHelper(mContext);
    ArrayList<GoalData> goals = dh.GetGoals(game);

    Analytics.logEvent(mContext, gameData.name, "ViewGoals", "ViewGoals", 1);

    GoalsListAdapter glad = new GoalsListAdapter(mContext, goals, GlobalState.ActiveGame);
    ListView lv = (ListView) mView.findViewById(R.id.goals_list_view);

    lv.setAdapter(glad);

    // background_color is stored without the leading "#", so it is added here; Color.parseColor
    // throws IllegalArgumentException for a malformed value.
    mView.setBackgroundColor(Color.parseColor("#" + gameData.background_color));

    return mView;
  }
}
