/*
 * Holds a question with its id, its text and its list of answer choices.
 */
package com.obroria.games.sixitydays.models;

import java.util.ArrayList;

public class QuestionData {
    public int id;
    public String text;
    public ArrayList<AnswerData> answers;
}
