/*
 * Feeds a list of goals to a list view, one row per goal, in the typeface named by the game. An
 * earned goal shows its card image, looked up by name among the drawable resources, and can be
 * shared as an image. An unearned goal shows a "not earned" view and a disabled share button. The
 * goal list is the caller's own reference, so addItem and outside edits change the same list.
 */
package com.obroria.games.sixitydays;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obroria.games.sixitydays.models.GameData;
import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.utils.Analytics;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GoalsListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<GoalData> Goals;
	private Typeface TF;
	private GameData GameData;
	
	public GoalsListAdapter(Context p_context, ArrayList<GoalData> goals, GameData gameData)
	{
		mContext = p_context;
		Goals = goals;
		// The font is read from assets once per adapter, at "<game name>/fonts/<font>", and shared
		// by every row.
		TF = Typeface.createFromAsset(mContext.getAssets(), gameData.name + "/fonts/" + gameData.font);
		GameData = gameData;
	}
	
	@Override
	public int getCount() {
		return Goals.size();
	}

	@Override
	public Object getItem(int position) {
		return Goals.get(position);
	}
	
	/**
	 * Inserts into the shared list but does not call notifyDataSetChanged, so the caller must
	 * refresh the view.
	 */
	public void addItem(int position, GoalData newGoal)
	{
		Goals.add(position, newGoal);
	}	

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids move when addItem inserts ahead of them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final GoalData goal = Goals.get(position);
		LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);		
		// convertView is not reused, so every call inflates a new row. That lets goal_earned be
		// filled from empty without clearing a recycled row's child.
		View rowView = inflater.inflate(R.layout.goal_list_item, null); 
		
		Button shareBtn = (Button)rowView.findViewById(R.id.share);
		((Button)rowView.findViewById(R.id.share)).setTypeface(TF);
		
		LinearLayout layout = (LinearLayout)rowView.findViewById(R.id.goal_earned);
		
		if (goal.earned)
		{
			ImageView imageEarned = (ImageView)inflater.inflate(R.layout.goal_earned_template, null);
			imageEarned.setBackgroundResource(getResourceIdentifier(goal.card_name));
			layout.addView(imageEarned);
		}
		else
		{
			TextView noEarned = (TextView)inflater.inflate(R.layout.goal_not_earned_template, null);
			noEarned.setTypeface(TF);
			layout.addView(noEarned);
			// Share is disabled only here, so only earned goals can be shared.
			shareBtn.setEnabled(false);
		}

		((TextView)rowView.findViewById(R.id.goal_name)).setTypeface(TF);
		((TextView)rowView.findViewById(R.id.goal_description)).setTypeface(TF);
		((TextView)rowView.findViewById(R.id.goal_name)).setText(goal.name.substring(0, 1).toUpperCase() + goal.name.substring(1));
		((TextView)rowView.findViewById(R.id.goal_description)).setText(goal.desc);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Analytics.logEvent(mContext, GameData.name, "GoalShare", goal.name, 1);
			    // The URI names the drawable "<goal name>_color" in this package, not card_name.
			    // For a goal named "hero" it ends in /drawable/hero_color.
			    Uri imageUri =  Uri.parse("android.resource://com.obroria.games.sixitydays/drawable/" + goal.name + "_color");
			    Intent shareIntent = new Intent();
			    shareIntent.setAction(Intent.ACTION_SEND);
			    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			    shareIntent.setType("image/png");
			    mContext.startActivity(Intent.createChooser(shareIntent, "60Days"));
			}
		});
		
		return rowView;
	}	

	private int getResourceIdentifier(String imageName) {
		// Returns 0 when no drawable has that name.
		return mContext.getResources().getIdentifier(imageName, "drawable", "com.obroria.games.sixitydays");
	}
	
	public Drawable loadDrawable(String imageName) {
		  Drawable img  = null;
		  try{
			  // Reads "<game name>/art/<imageName>.png" from assets. On an IOException it logs a
			  // warning and returns null.
			  InputStream open = this.mContext.getAssets().open(GameData.name + "/art/" + imageName + ".png");
			  img  =  Drawable.createFromStream(open, null);
			  open.close();
		  } catch(IOException e) {
			  Log.w("60DAYS", "Could not load art " + imageName, e);
		}
		return img;
    }
}
