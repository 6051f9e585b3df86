/*
 * Loads game content from JSON files in the app's assets using Gson. LoadGameData parses
 * games.json into a map from game name to GameData. LoadCharacterData then takes one of those
 * games and reads a separate file for each listed character. Both read their files through
 * ReadJSONFile, which turns an asset stream into a string. Both log failures instead of throwing
 * and return whatever was loaded before the error.
 */
package com.obroria.games.sixitydays.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obroria.games.sixitydays.models.CharacterData;
import com.obroria.games.sixitydays.models.GameData;
import com.obroria.games.sixitydays.models.ScenarioData;
import com.obroria.games.sixitydays.models.SixtyDaysData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class JSONFileLoader {
    public static HashMap<String, GameData> LoadGameData(Context context) {
        HashMap<String, GameData> games = new HashMap<String, GameData>();


        try {
            // A missing games.json, or JSON that yields no games list, ends in the catch below and
            // leaves the map empty.
            SixtyDaysData sixtyDaysData = ParseSixtyDaysDataJson(ReadJSONFile(context.getResources().getAssets().open("games.json")));
            ArrayList<GameData> gameDataArrayList = sixtyDaysData.games;

            for (GameData game : gameDataArrayList) {
                // Games are keyed by name, so a later entry with the same name replaces an earlier
                // one.
                games.put(game.name, game);
            }
        } catch (Exception ex) {
            Log.e("60Days", "**** Json File Load Error " + ex.getMessage());
        }

        return games;
    }

    /**
     * Only the name of each entry in gameData.characters is used. The full CharacterData comes
     * from "<game name>/<character name>.json" and is stored under that listed name.
     */
    public static HashMap<String, CharacterData> LoadCharacterData(Context context, GameData gameData) {
        HashMap<String, CharacterData> characters = new HashMap<String, CharacterData>();

        // The try wraps the whole loop, so the first file that fails stops loading, and the map
        // keeps only the characters read before it.
        try {
            for (CharacterData characterData : gameData.characters) {
                CharacterData character = ParseCharacterDataJson(ReadJSONFile(context.getResources().getAssets().open(gameData.name + "/" + characterData.name + ".json")));
                characters.put(characterData.name, character);
            }
        } catch (Exception ex) {
            Log.e("60Days", "**** Json File Load Error " + ex.getMessage());
        }

        return characters;
    }

    private static CharacterData ParseCharacterDataJson(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass captures the target type for Gson; for this non-generic
        // class it gives the same result as CharacterData.class.
        Type characterType = new TypeToken<CharacterData>(){}.getType();
        return gson.fromJson(json, characterType);
    }

    private static SixtyDaysData ParseSixtyDaysDataJson(String json) {
        Gson gson = new Gson();
        Type gameType = new TypeToken<SixtyDaysData>(){}.getType();
        return gson.fromJson(json, gameType);
    }

    private static ArrayList<GameData> ParseGameJson(String json) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<ArrayList<GameData>>(){}.getType();
        return gson.fromJson(json, collectionType);
    }

    private static ArrayList<ScenarioData> ParseScenarioJSON(String json) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<ArrayList<ScenarioData>>() {
        }.getType();
        return gson.fromJson(json, collectionType);
    }

    /**
     * Reads the stream as UTF-8 in chunks of up to 1024 characters and appends them to a
     * StringWriter. On an IOException the error is logged and the text read so far is returned,
     * which may be empty.
     */
    private static String ReadJSONFile(InputStream in) {
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];

        try {
            Reader dataReader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            int n;
            while ((n = dataReader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            in.close();
        } catch (IOException ex) {
            Log.e("QuestionFileReadFailed", ex.getMessage());
        }

        return writer.toString();
    }
}
