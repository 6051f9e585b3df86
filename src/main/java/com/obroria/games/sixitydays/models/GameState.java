/*
 * Holds one play-through's progress. The constructor sets the same starting values as the field
 * initializers: zero scenario and answer counts, three lives and alive set to true.
 */
package com.obroria.games.sixitydays.models;

public class GameState {
    public String game;
    public String character;
    public String current_scenario_name;
    public int current_scenario = 0;
    public int total_correct_answers = 0;
    public int scenario_correct_answers = 0;
    public boolean alive = true;
    public int life = 3;

    public GameState(String game_name){
        this.game = game_name;
        this.total_correct_answers = 0;
        this.scenario_correct_answers = 0;
        this.life = 3;
        this.alive = true;
        this.current_scenario = 0;
    }
}
