/*
 * Copies selected values of a ParseObject into a plain HashMap, so they can travel as a
 * Serializable Intent extra. Byte arrays, strings, integers and booleans are copied as they are,
 * and ParseUser values become nested proxies built the same way. Values of any other type, such as
 * files or dates, are skipped. The typed getters then read the map and fall back to an empty
 * string, 0, false, an empty array or null for keys that were not copied.
 */
package it.prirerex.glpilates.classes;

import com.parse.ParseObject;
import com.parse.ParseUser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class ParseProxyObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every key in keySet must map to a non-null value, or getClass throws. Classes are compared
     * by identity, so a Long or Double value is skipped and getInt later returns 0 for that key.
     */
    public ParseProxyObject(ParseObject object) {
        Class classType;

        Set<String> keys = object.keySet();
        for (String key : keys) {
            classType = object.get(key).getClass();

            // If it's a simple value, just add it to the values
            if ((classType == byte[].class)
                    || (classType == String.class)
                    || (classType == Integer.class)
                    || (classType == Boolean.class)) {
                values.put(key, object.get(key));
            }

            // If it's a ParseUser, I store a ParseProxyObject for it.
            else if (classType == ParseUser.class) {
                ParseProxyObject parseUserObject = new ParseProxyObject(
                        (ParseUser) object.get(key));
                values.put(key, parseUserObject);
            }
        }
    }

    /**
     * Although it is declared after the constructor, this initialiser runs before the constructor
     * body, so values is ready when the loop fills it.
     */
    private HashMap<String, Object> values = new HashMap<String, Object>();

    public HashMap<String, Object> getValues() {
        return values;
    }

    public void setValues(HashMap<String, Object> values) {
        this.values = values;
    }

    /**
     * Each typed getter casts the stored value, so asking for a key under the wrong type throws
     * ClassCastException instead of returning the default.
     */
    public String getString(String key) {
        if (has(key))
            return (String) values.get(key);
        else
            return "";
    }

    public int getInt(String key) {
        if (has(key))
            return (Integer) values.get(key);
        else
            return 0;
    }

    public Boolean getBoolean(String key) {
        if (has(key))
            return (Boolean) values.get(key);
        else
            return false;
    }

    public byte[] getBytes(String key) {
        if (has(key))
            return (byte[]) values.get(key);
        else
            return new byte[0];
    }

    public ParseProxyObject getParseUser(String key) {
        if (has(key))
            return (ParseProxyObject) values.get(key);
        else
            return null;
    }

    public Boolean has(String key) {
        return values.containsKey(key);
    }
}
