/*
 * Holds one game's settings as Gson parses them from games.json through SixtyDaysData. The color
 * fields are hex strings without "#", since the fragments add it before calling Color.parseColor.
 * font names a file under "<name>/fonts/".
 */
package com.obroria.games.sixitydays.models;

import java.util.ArrayList;

public class GameData {
    public String name;
    public String desc;
    public String quote;
    public ArrayList<VariableData> vars;
    public ArrayList<CharacterData> characters;
    public String background_color;
    public String header_color;
    public String android_theme;
    public String font_color;
    public String feature_image;
    public String start_image;
    public String long_name;
    public String question_sound;
    public String background_sound;
    public String font;
    public int score_to_win;
    public String life_meter_damage;
    public String life_meter_no_damage;
    public String author;
}
