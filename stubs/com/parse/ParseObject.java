// Stand-in for a Parse object: saveInBackground() writes its class name and fields to the log (tag
// "Parse") instead of sending them to the unreachable Parse server.
package com.parse;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParseObject {
    private final String className;
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public ParseObject(String className) {
        this.className = className;
    }

    public void put(String key, Object value) {
        fields.put(key, value);
    }

    public void saveInBackground() {
        Log.i("Parse", "save " + className + " " + fields);
    }
}
