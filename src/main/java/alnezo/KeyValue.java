/*
 * Mutable pair of a public string key and a string value.
 */
package alnezo;

public class KeyValue {
    public String key;
    public String value;
}
