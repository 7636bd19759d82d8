/*
 * Maps each supported language to a fixed integer code; fromCode scans the values to turn a stored
 * code back into its language.
 */
package vn.caltanex.callblocker.utils;

public enum Language {

    Vietnamese(0),
    English(1);

    private int code;

    Language(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }


    public static Language fromCode(int code) {
        for (Language type : Language.values()) {

            if (type.getCode() == code) {
                return type;
            }
        }
        // A code with no match, such as 2, gives null.
        return null;
    }

}
