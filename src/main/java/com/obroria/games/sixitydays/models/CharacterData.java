/*
 * Holds one playable character with its scenarios, filled by JSONFileLoader from "<game
 * name>/<character name>.json".
 */
package com.obroria.games.sixitydays.models;

import java.util.ArrayList;

public class CharacterData {
    public String name;
    public String profile;
    public String personality;
    public String color_image;
    public String icon;
    public String epilogue;
    public String epilogue_image;
    public String epilogue_map;
    public ArrayList<ScenarioData> scenarios;
}
