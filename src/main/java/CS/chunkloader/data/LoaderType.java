/*
 * Names the two loader behaviours and maps each to the lowercase text used in saved data, parsing
 * it back case-insensitively and throwing on anything else.
 */
package CS.chunkloader.data;

import java.util.Locale;

public enum LoaderType {
    ALWAYS,
    ONLINE;

    public String serializedName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static LoaderType fromString(String value) {
        for (LoaderType type : values()) {
            if (type.serializedName().equalsIgnoreCase(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("Unknown loader type: " + value);
    }
}
