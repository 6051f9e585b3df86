/*
 * Records one answered question, and SummaryFragment reads the character and correct fields from
 * each one.
 */
package com.obroria.games.sixitydays.models;

public class Stat {
  public String character;
  public String game;
  public String scenario_name;
  public int question_id;
  public String date;
  public boolean correct;
  public String question_txt;

  public Stat() {

  }
}
