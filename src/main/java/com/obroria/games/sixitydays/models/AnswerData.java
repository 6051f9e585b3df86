/*
 * Holds one answer choice to a question and whether it is correct.
 */
package com.obroria.games.sixitydays.models;

public class AnswerData {
    public String text;
    public boolean correct;
}
