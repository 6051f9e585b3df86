/*
 * Holds the root of games.json as Gson parses it, which is the list of all games.
 */
package com.obroria.games.sixitydays.models;

import java.util.ArrayList;

public class SixtyDaysData {
    public ArrayList<GameData> games;
}
