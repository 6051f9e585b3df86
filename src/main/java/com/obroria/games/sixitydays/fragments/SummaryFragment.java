/*
 * Builds the score summary screen for the game named in the activity's "game" extra. It applies
 * the game's font and background color. It then makes one pass over every Stat from DataHelper to
 * count correct and incorrect answers, the longest run of consecutive correct answers and how many
 * answers each of four characters gave. The correct and incorrect counts become two slices of the
 * PieGraph, and the text views show the question total, the best streak and the most used
 * character.
 */
package com.obroria.games.sixitydays.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obroria.games.sixitydays.GlobalState;
import com.obroria.games.sixitydays.R;
import com.obroria.games.sixitydays.data.DataHelper;
import com.obroria.games.sixitydays.models.GameData;
import com.obroria.games.sixitydays.models.Stat;
import com.obroria.games.sixitydays.views.PieGraph;
import com.obroria.games.sixitydays.views.PieSlice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class SummaryFragment extends Fragment {
  private Context mContext;
  private View mView;
  private Typeface TF;

  @Override
  public View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState)
  {

    mView = inflater.inflate(R.layout.scores_summary, container, false);
    mContext = getActivity();

    Bundle extras = getActivity().getIntent().getExtras();
    String game = extras.getString("game");
    GameData gameData = GlobalState.GameData.get(game);

    // The font file is read from assets at "<game name>/fonts/<font>".
    TF = Typeface.createFromAsset(getActivity().getAssets(), gameData.name + "/fonts/" + gameData.font);

    mView.setBackgroundColor(Color.parseColor("#" + gameData.background_color));

    DataHelper dh = new DataHelper(mContext);

    ArrayList<Stat> stats = dh.GetStats();
    int correct = 0;
    int incorrect = 0;
    // Every stat counts toward this total, including ones whose character matches none of the four
    // names checked below.
    int total_questions = stats.size();

    int hero = 0;
    int clueless = 0;
    int skeptic = 0;
    int selfish = 0;

    // tmpInARow is the current run of correct answers and topInARow is the longest run closed so
    // far, and a wrong answer closes the run. For correct, correct, wrong, correct the runs are 2
    // and then 1, so topInARow ends at 2.
    int tmpInARow = 0;
    int topInARow = 0;

    for(Stat stat:stats){
      // Each answered question counts once for the character who answered it.
      if("Gavin".equalsIgnoreCase(stat.character)) hero += 1;
      else if("Lucy".equalsIgnoreCase(stat.character)) skeptic += 1;
      else if("Ted".equalsIgnoreCase(stat.character)) selfish += 1;
      else if("Brandi".equalsIgnoreCase(stat.character)) clueless += 1;
      if(stat.correct){
        correct += 1;
        tmpInARow += 1;
      }
      else{
        incorrect += 1;
         if(tmpInARow > topInARow){
             topInARow = tmpInARow;
         }
         tmpInARow = 0;
      }
    }

    // A run still open at the last stat is only compared here. For wrong, correct, correct,
    // correct, the best streak of 3 is recorded by this check.
    if(tmpInARow > topInARow){
        topInARow = tmpInARow;
    }

    // Pie Graph
    PieGraph pg = (PieGraph)mView.findViewById(R.id.graph);

    // The slice values are the raw counts, not percentages, and the correct slice is added before
    // the incorrect one.
    PieSlice correctSlice = new PieSlice();
    correctSlice.setColor(mContext.getResources().getColor(R.color.correct));
    correctSlice.setValue(correct);
    pg.addSlice(correctSlice);

    PieSlice incorrectSlice = new PieSlice();
    incorrectSlice.setColor(mContext.getResources().getColor(R.color.incorrect));
    incorrectSlice.setValue(incorrect);
    pg.addSlice(incorrectSlice);

    ((TextView)mView.findViewById(R.id.summary_title)).setTypeface(TF);
    ((TextView)mView.findViewById(R.id.total_questions)).setTypeface(TF);
    ((TextView)mView.findViewById(R.id.in_a_row)).setTypeface(TF);
    ((TextView)mView.findViewById(R.id.character_used)).setTypeface(TF);

    ((TextView)mView.findViewById(R.id.total_questions)).setText(total_questions + " Questions answered");
    ((TextView)mView.findViewById(R.id.in_a_row)).setText("Best Survial Streak: " + topInARow);

    // The checks below run in the order Gavin, Lucy, Ted, Brandi, so a tie goes to the earliest
    // name. With no stats every count is 0, and Gavin is shown.
    Integer largest = Collections.max(Arrays.asList(hero,clueless,selfish,skeptic));
    String character = "";
    if(hero == largest){
      character = "Gavin";
    }
    else if(skeptic == largest){
      character = "Lucy";
    }
    else if(selfish == largest){
      character = "Ted";
    }
    else if(clueless == largest){
      character = "Brandi";
    }

    ((TextView)mView.findViewById(R.id.character_used)).setText("Most used character : " + character);

    return mView;
  }
}
