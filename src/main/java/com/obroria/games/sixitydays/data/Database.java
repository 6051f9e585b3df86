/*
 * Opens the app's SQLite file through SQLiteOpenHelper and defines the three tables DataHelper
 * uses: Stats, GameState and Goals. onCreate builds them on a fresh install, and onUpgrade runs
 * when the stored schema is older than DATABASE_VERSION.
 */
package com.obroria.games.sixitydays.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME ="sixtydays.db";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, with this number as
     * newVersion.
     */
    private static final int    DATABASE_VERSION = 2;



    /**
     * Package-private, so only classes in this package, such as DataHelper, can open it.
     */
    Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Stats (_id integer primary key autoincrement, scenario_name text not null, question_id text not null, question_txt text not null, date text not null, game text not null, correct bool not null, character txt not null)");
        db.execSQL("CREATE TABLE GameState (date text not null , state text not null,game text not null)");
        db.execSQL("CREATE TABLE Goals (_id integer primary key autoincrement,date text not null,earned bool not null ,game text not null,card_name text not null,description text not null,name text not null)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Upgrading to version 2 drops all three tables and recreates them, discarding every saved
        // stat, goal and game state. Any other target version leaves the schema unchanged.
        if(newVersion ==2)
        {
            //delete the previous tables and recreate new ones right away
            db.execSQL("Drop TABLE Stats");
            db.execSQL("Drop TABLE Goals");
            db.execSQL("Drop TABLE GameState");
            db.execSQL("CREATE TABLE Stats (_id integer primary key autoincrement, scenario_name text not null, question_id text not null, question_txt text not null, date text not null, game text not null, correct bool not null, character txt not null)");
            db.execSQL("CREATE TABLE GameState (date text not null , state text not null,game text not null)");
            db.execSQL("CREATE TABLE Goals (_id integer primary key autoincrement,date text not null,earned bool not null ,game text not null,card_name text not null,description text not null,name text not null)");


        }
    }


}
