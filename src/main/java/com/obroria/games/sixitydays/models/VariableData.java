/*
 * Holds a name and string value pair, which GameData keeps as its vars list.
 */
package com.obroria.games.sixitydays.models;

public class VariableData {
    public String name;
    public String val;
}
