package com.obroria.games.sixitydays.models;

public class GoalData {
  public int id;
  public String name;
  public String desc;
  public String card_name;
  public Boolean earned;
  public String date;
  public String game;

  /**
   * The id and date fields are left at their defaults here. earned is a Boolean wrapper, so it can
   * be null.
   */
  public GoalData(String Name, String Description, Boolean Earned, String CardName, String gameName) {
    this.name = Name;
    this.desc = Description;
    this.earned = Earned;
    this.card_name = CardName;
    this.game = gameName;
  }

  public GoalData() {

  }
}
