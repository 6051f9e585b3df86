/*
 * Holds a named scenario with its title, description, image names and the list of questions asked
 * in it.
 */
package com.obroria.games.sixitydays.models;

import java.util.ArrayList;

public class ScenarioData {
    public String name;
    public String title;
    public String desc;
    public String map_image;
    public String bw_image;
    public String color_image;
    public ArrayList<QuestionData> questions;
}
