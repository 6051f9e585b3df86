package com.obroria.games.sixitydays;

import android.os.Bundle;

import com.obroria.games.sixitydays.utils.MusicManager;

/**
 * Goals and summary of the game named by the "game" extra. LoadGame runs before setContentView,
 * because both fragments are inflated with the layout and read the active game.
 */
public class Scores extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoadGame(getIntent().getExtras().getString("game"));
        setContentView(R.layout.scores);
        SetActionBarTitle("Scores");
    }

    @Override
    public void onPause() {
      super.onPause();
      MusicManager.pause();
    }

    @Override
    public void onResume() {
      super.onResume();
      MusicManager.start(this, 0);
    }
}
