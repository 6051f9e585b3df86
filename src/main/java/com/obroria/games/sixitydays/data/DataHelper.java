/*
 * Stores game data in the local SQLite database and mirrors part of it to Parse. Stats, one row
 * per answered question, and goals are written locally and then sent as Parse objects carrying the
 * user's name and id from AppPreferences. Game states are kept only locally and looked up by game
 * name. Every method is synchronized on the instance, opens the database itself and closes it
 * before returning, so callers need nothing beyond constructing the helper.
 */
package com.obroria.games.sixitydays.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obroria.games.sixitydays.AppPreferences;
import com.obroria.games.sixitydays.models.GoalData;
import com.obroria.games.sixitydays.models.Stat;
import com.parse.ParseObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DataHelper {


    /**
     * Used for every stored and uploaded date: two-digit month, day and year, then 24-hour time
     * with no seconds. Rows saved within the same minute therefore share a date.
     */
    private static final String THE_DATE_FORMAT = "MM-dd-yy HH:mm";


    private Database database;
    private Context mContext;
    private static final String TAG = DataHelper.class.getSimpleName();


	/**
	 * If opening the helper throws, the error is only printed and logged, and both fields stay
	 * null.
	 */
	public DataHelper(Context context) {
		try {
			database    = new Database(context);
			mContext    = context;
		} catch (Exception e) {
            e.printStackTrace();
			Log.e("Error :: ", e.toString());
		}
	}

	/**
	 * Inserts one row into Stats and returns its row id, or -1 if SQLite rejects the insert. The
	 * Parse upload is started afterwards whatever the local result.
	 */
	public synchronized long SaveStat(int question_id, String question_txt,Boolean qresult,String character, String scenario_name,String game){


		AppPreferences appPreferences = new AppPreferences(mContext);
		SimpleDateFormat sdf = new SimpleDateFormat(THE_DATE_FORMAT);


		String currentDate = sdf.format(new Date());



		// the content
		ContentValues newRecord = new ContentValues();
		newRecord.put("question_id", question_id);
		newRecord.put("question_txt", question_txt);
		// A Boolean in ContentValues is stored as 1 or 0, which GetStats turns back into true or
		// false.
		newRecord.put("correct", qresult);
		newRecord.put("character",character);
		newRecord.put("scenario_name",scenario_name);
		newRecord.put("date",currentDate);
        newRecord.put("game",game);

		SQLiteDatabase db = database.getWritableDatabase();
		long result = db.insert("Stats", null, newRecord);
		db.close();

        ParseObject statObject = new ParseObject("Stat");

        if(null != statObject){

            statObject.put("question_id",question_id);
            statObject.put("question_txt",question_txt);
            statObject.put("correct",qresult);
            statObject.put("character",character);
            statObject.put("user_name",appPreferences.getUserName());
            statObject.put("user_id",appPreferences.getUserId());
            statObject.put("scenario_name",scenario_name);
            statObject.put("date",currentDate);
            statObject.put("game",game);
            // Returns at once; the upload's outcome is not checked or reported to the caller.
            statObject.saveInBackground();

        }



		return result;
	}



    /**
     * Writes the serialized state string built by the calling screen, keyed by game name, and
     * returns the row id or -1 on failure. The date is stamped here, not taken from the caller.
     */
    public synchronized long SaveGameState(String gameState,String game){



        SimpleDateFormat sdf = new SimpleDateFormat(THE_DATE_FORMAT);


        String currentDate = sdf.format(new Date());



        // the content
        ContentValues newRecord = new ContentValues();
        newRecord.put("state", gameState);
        newRecord.put("date", currentDate);
        newRecord.put("game", game);

        SQLiteDatabase db = database.getWritableDatabase();
        long result = db.replace("GameState", null, newRecord);
        db.close();


        return result;
    }
    public synchronized String GetGameState(String game){

        String gameState = null;
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor c      = db.rawQuery("select * from GameState where game = ?", new String[]{String.valueOf(game)});


        // Walks every row for the game and keeps the state of the last one the cursor yields,
        // returning null when there is none. A row whose state cannot be read is logged and
        // skipped, leaving the previous value in place.
        while (c.moveToNext()) {
            try {
                gameState = c.getString(c.getColumnIndex("state"));

            } catch (Exception e) {

                Log.e("GameStateLoad",e.getMessage());
            }
        }
        c.close();


        db.close();


        return gameState;
    }

    public synchronized ArrayList<Stat> GetStats(){

        SQLiteDatabase db = database.getReadableDatabase();
        // Returns stats for every game with no filter, and ordering by the autoincrement _id gives
        // them in the order they were saved.
        Cursor c      = db.rawQuery("select * from Stats order by _id asc", null);

        ArrayList<Stat> stats = new ArrayList<Stat>();

        while (c.moveToNext()) {
            Stat stat = new Stat();
            stat.character = c.getString(c.getColumnIndex("character"));
            stat.date = c.getString(c.getColumnIndex("date"));
            stat.question_txt = c.getString(c.getColumnIndex("question_txt"));
            stat.question_id = c.getInt(c.getColumnIndex("question_id"));
            stat.scenario_name = c.getString(c.getColumnIndex("scenario_name"));
            // Any non-zero stored value reads as true.
            stat.correct = (c.getInt(c.getColumnIndex("correct")) != 0);
            stat.game = c.getString(c.getColumnIndex("game"));
            stats.add(stat);
        }
        c.close();


        db.close();


        return stats;
    }



    /**
     * Returns the goals for one game in whatever order SQLite yields them; an unknown game gives
     * an empty list.
     */
    public synchronized ArrayList<GoalData> GetGoals(String game){

        SQLiteDatabase db = database.getReadableDatabase();
        Cursor c      = db.rawQuery("select * from Goals where game = ?", new String[]{String.valueOf(game)});

        ArrayList<GoalData> mgoals = new ArrayList<GoalData>();

        while (c.moveToNext()) {
            GoalData goal = new GoalData();

            goal.date = c.getString(c.getColumnIndex("date"));
            goal.name = c.getString(c.getColumnIndex("name"));
            goal.id = c.getInt(c.getColumnIndex("_id"));
            goal.desc = c.getString(c.getColumnIndex("description"));
            goal.earned = (c.getInt(c.getColumnIndex("earned")) != 0);
            goal.card_name = c.getString(c.getColumnIndex("card_name"));
            goal.game = c.getString(c.getColumnIndex("game"));
            mgoals.add(goal);
        }
        c.close();


        db.close();


        return mgoals;
    }


    /**
     * Finds the row by goal.id, sets earned and stamps the current time, and returns the number of
     * rows changed, which is 0 when no goal has that id. The Parse copy also carries the goal's
     * text fields taken from the object passed in.
     */
    public synchronized long UpdateGoal(GoalData goal){


        SQLiteDatabase db = database.getReadableDatabase();
        AppPreferences appPreferences = new AppPreferences(mContext);

        SimpleDateFormat sdf = new SimpleDateFormat(THE_DATE_FORMAT);


        String currentDate = sdf.format(new Date());


        ContentValues newRecord = new ContentValues();
        newRecord.put("date", currentDate );
        newRecord.put("earned",goal.earned);


        long result = db.update("Goals",newRecord,"_id='"+goal.id + "'",null);

        db.close();

        //save in the background
        ParseObject goalObject = new ParseObject("Goal");

        if(null != goalObject){

            goalObject.put("cardName",goal.card_name);
            goalObject.put("description",goal.desc);
            goalObject.put("earned",goal.earned);
            goalObject.put("date",currentDate);
            goalObject.put("id",goal.id);
            goalObject.put("user_id",appPreferences.getUserId());
            goalObject.put("user_name",appPreferences.getUserName());
            goalObject.put("game",goal.game);

            goalObject.saveInBackground();

        }

        return result;

    }



    /**
     * Inserts each goal with the current time and lets SQLite assign a new _id, so goal.id is not
     * used. It returns only the last insert's row id: 0 for an empty list, or -1 if that last
     * insert failed. Running it again for the same goals adds duplicate rows, since _id is the
     * only unique column.
     */
    public synchronized  long InitGoals(ArrayList<GoalData> mgoals){


        SQLiteDatabase db = database.getReadableDatabase();
        long result = 0;
        for(GoalData goal : mgoals){
            SimpleDateFormat sdf = new SimpleDateFormat(THE_DATE_FORMAT);


            String currentDate = sdf.format(new Date());


            // the content
            ContentValues newRecord = new ContentValues();
            newRecord.put("date", currentDate);
            newRecord.put("name",goal.name);
            newRecord.put("description",goal.desc);
            newRecord.put("earned",goal.earned);
            newRecord.put("card_name",goal.card_name);
            newRecord.put("game",goal.game);



             result = db.insert("Goals",null,newRecord);

        }

        db.close();

        return result;


    }

}
