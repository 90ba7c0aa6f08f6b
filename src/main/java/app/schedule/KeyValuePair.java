/*
 * Pairs a string key with a string value in public mutable fields.
 */
package app.schedule;

public class KeyValuePair {
    public String key;
    public String value;
    
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
