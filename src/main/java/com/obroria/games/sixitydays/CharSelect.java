/*
 * Character chooser for the game named in the "game" extra. CreateGameState builds a fresh
 * GameState and loads the theme, and a list adapter shows every character in the shared character
 * map. Tapping a row resets the game state, records that character's name, and passes the state as
 * JSON to CharProfile. This screen is not finished, so pressing back returns to the list.
 */
package com.obroria.games.sixitydays;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obroria.games.sixitydays.models.CharacterData;
import com.obroria.games.sixitydays.utils.Analytics;
import com.obroria.games.sixitydays.utils.MusicManager;
import com.jirbo.adcolony.AdColony;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CharSelect extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView so the theme takes effect. The shared character map it reads
        // is filled by LoadGame, which Begin calls before starting this screen.
        CreateGameState(getIntent().getExtras().getString("game"));
        setContentView(R.layout.char_select);
        SetActionBarTitle("Choose your Character");
        Analytics.logScreenView(context,"CharacterSelect");

        // Built from the map's current entries, so characters added to the map later do not appear
        // in the list.
        final CharacterListAdapter charAdapter =
                new CharacterListAdapter(context, GlobalState.ActiveGameCharacters);
        ListView charList = (ListView) findViewById(R.id.char_list);

        charList.setAdapter(charAdapter);
    }
    @Override
    public void onPause() {
      super.onPause();
      AdColony.pause();
  	  MusicManager.pause();
    }

    @Override
    public void onResume() {
      super.onResume();
      AdColony.resume(this);
	  MusicManager.start(this, 0);
    }

    class CharacterListAdapter extends BaseAdapter {

        private ArrayList<Map.Entry<String, CharacterData>> characters;
        private Context mContext;

        public CharacterListAdapter(Context context, HashMap<String,CharacterData> chars) {
        	this.mContext = context;
            characters = new ArrayList<Map.Entry<String, CharacterData>>();
            
            // Copies the map entries once into a list that positions can index. The order follows
            // HashMap iteration, so the order of characters is not fixed.
            characters.addAll(chars.entrySet());

        }

        @Override
        public Map.Entry<String, CharacterData> getItem(int position) {
            return this.characters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return characters.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            Map.Entry<String, CharacterData> cd = getItem(position);
            
            final CharacterData character = cd.getValue();
            
            LayoutInflater charInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View guiItem = view;

            // ListView may pass back a row it already made. Every field below is set again on each
            // call, so a reused row never shows the previous character.
            if (guiItem == null)
                guiItem = charInflater.inflate(R.layout.char_list_item, null);

            ((ImageView) guiItem.findViewById(R.id.char_image)).setBackground(loadDrawable(character.color_image));
            ((TextView) guiItem.findViewById(R.id.char_txt)).setTypeface(TF);

            
            // Same capitalisation as the profile title: "bob" becomes "Bob"; an empty name would
            // throw.
            String name = character.name.substring(0, 1).toUpperCase() + character.name.substring(1);
            ((TextView) guiItem.findViewById(R.id.char_name)).setText(name);
            
            ((TextView) guiItem.findViewById(R.id.char_txt)).setText(character.profile);

            guiItem.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The reset must happen before the character is assigned, or it would
                         // wipe the choice. It also drops any state left from an earlier pick when
                         // the player comes back with back and taps another row.
                         ResetGameState();
                         Intent i = new Intent(CharacterListAdapter.this.mContext, CharProfile.class);
                         gameState.character = character.name;
                         i.putExtra("game_state", GameStateToString(gameState));
                         startActivity(i);
                         overridePendingTransition(R.anim.flip_in,R.anim.flip_out);
                     }
            });
            return guiItem;
        }

    } 

}
