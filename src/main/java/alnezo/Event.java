/*
 * Holds one recorded event: its name, label, numeric type, optional id, a string-to-string params
 * map, and the creation time in milliseconds. All six fields feed both equals and hashCode. Two
 * events built from identical arguments in different milliseconds are therefore unequal. The
 * params map is stored and returned by reference without copying, so a caller that changes the map
 * later also changes this event's equality and hash.
 */
package alnezo;

import android.content.Context;

import java.util.HashMap;

public class Event {
    private String name;
    private String label;
    private int type;
    private long timestamp;
    private HashMap<String, String> params;
    private Long id;

    /**
     * The Context argument is not used; this constructor just delegates to the five-argument one.
     */
    public Event(String name, String label, HashMap<String, String> params, int type, Long id, Context context) {
        this(name, label, params, type, id);
    }

    public Event(String name, String label, HashMap<String, String> params, int type, Long id) {
        this.name = name;
        this.label = label;
        this.type = type;
        // The time is taken once, here, and never changes afterwards; it is the last field that
        // equals compares.
        this.timestamp = System.currentTimeMillis();

        this.params = params;
        this.id = id;
    }

    public boolean isValid() {
        return true;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public int getType() {
        return type;
    }

    public Long getId() {
        return id;
    }

    public HashMap<String, String> getParams() {
        return this.params;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain over the same six fields that equals compares, with
        // each null field contributing 0. This keeps equal events on equal hashes.
        int i = 31 + Integer.valueOf(this.type).hashCode();
        i = 31 * i + (this.id == null ? 0 : this.id.hashCode());
        i = 31 * i + (this.name == null ? 0 : this.name.hashCode());
        i = 31 * i + (this.label == null ? 0 : this.label.hashCode());
        i = 31 * i + (this.params != null ? this.params.hashCode() : 0);
        i = 31 * i + Long.valueOf(this.timestamp).hashCode();
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Compares exact runtime classes, so an instance of a subclass is never equal to a plain
        // Event, even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }

        Event other = (Event) obj;

        if (this.type != other.type) {
            return false;
        }

        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!(this.id.equals(other.id))) {
            return false;
        }

        if (this.params == null) {
            if (other.params != null) {
                return false;
            }
        } else if (!(this.params.equals(other.params))) {
            return false;
        }

        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!(this.name.equals(other.name))) {
            return false;
        }

        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        } else if (!(this.label.equals(other.label))) {
            return false;
        }

        return this.timestamp == other.timestamp;
    }

}
