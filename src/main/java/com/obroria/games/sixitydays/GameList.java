/*
 * Entry list of all games held in the shared game-data map, each shown as its feature image from
 * the assets folder. No game is loaded here, so the action bar uses a fixed font path and a
 * default background instead of a game's theme. Tapping a game starts GameStart with that game's
 * name in the "game" extra. Music is released whenever this screen resumes.
 */
package com.obroria.games.sixitydays;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.obroria.games.sixitydays.models.GameData;
import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.obroria.games.sixitydays.utils.TypeFaceSpan;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class GameList extends BaseActivity  {

	@Override
	public void onCreate( Bundle savedInstanceState ){
		super.onCreate( savedInstanceState );
		setContentView( R.layout.game_list );
		context = this;
		Analytics.logScreenView(context,"GameList");
		ActionBar actionBar = getActionBar();
		actionBar.setTitle( "Choose Your Fate!" );
		// The plain title is set first and then wrapped, so the span covers the whole title.
		Spannable text =new SpannableString(actionBar.getTitle());
		// The span covers the whole title.
		text.setSpan(new TypeFaceSpan(context, "zombie/fonts/default.ttf"), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(text);
		
		Drawable d = this.getResources().getDrawable(R.drawable.default_actionbar);
	    actionBar.setBackgroundDrawable(d);
	    // Lists every game present in the shared map when the screen is created.
	    final GamesListAdapter gamesListAdapter = new GamesListAdapter(context, GlobalState.GameData);
        ListView gamesList = (ListView) findViewById(R.id.game_list_view);
        
        gamesList.setAdapter(gamesListAdapter);
        
        
	}
	
	@Override
    public void onResume() {
      super.onResume();
      // Resuming here, for example after GameEnd opens this list, releases the music player rather
      // than pausing it.
      MusicManager.release();
    }
	
    private class GamesListAdapter extends BaseAdapter {
		private ArrayList<GameData> Games = new ArrayList<GameData>();
		private Context mContext;

        private Typeface TF;
        
		public GamesListAdapter(Context context, HashMap<String, GameData> games) {
			this.mContext = context;
			
			// HashMap.values() has no set order, so games may appear in any order.
			Games.addAll(games.values());
	    }
		
		@Override
		public int getCount() {
			return Games.size();
		}

		@Override
		public Object getItem(int position) {
			return Games.get(position);
		}
		
		public void addItem(int pos, GameData newItem) {
			Games.add(pos,newItem);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

            final GameData game = Games.get(position);
            
            LayoutInflater gameInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        	// A new row is inflated on every call and the convertView argument is not used.
        	View guiItem = gameInflater.inflate(R.layout.game_list_item, null, false);
            
            ((ImageView) guiItem.findViewById(R.id.game_image)).setBackground(this.loadGameDrawable(game.name,game.feature_image));
            
            guiItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(GamesListAdapter.this.mContext, GameStart.class);
                    i.putExtra("game", game.name);
                    // Started through the adapter's context, which is this activity, so no
                    // new-task flag is needed.
                    GamesListAdapter.this.mContext.startActivity(i);
				}
			});
            
            return guiItem;
        }
		
        /**
         * Takes the game name as a parameter because no gameData is loaded on this screen. For
         * game "a" and image "b" it opens "a/art/b.png". On an IOException it logs a warning and
         * returns null, which leaves the row without a background.
         */
        private Drawable loadGameDrawable(String gameName,String img){
    		Drawable d = null;		
    		try {
    			InputStream open = getAssets().open(gameName + "/art/" + img + ".png");
    			d = Drawable.createFromStream(open, null);
    			open.close();
    		} 
    		catch (IOException e) {
    			Log.w("60DAYS", "Could not load art " + img, e);
    		}
    		return d;
    	}

	}
}
