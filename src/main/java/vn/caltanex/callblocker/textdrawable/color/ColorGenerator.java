package vn.caltanex.callblocker.textdrawable.color;

import java.util.Arrays;
import java.util.List;

// Picks a colour for a key: the same key always gets the same colour.
public class ColorGenerator {
    public static final ColorGenerator DEFAULT = new ColorGenerator(Arrays.asList(
            0xfff16364, 0xfff58559, 0xfff9a43e, 0xffe4c62e,
            0xff67bf74, 0xff59a2be, 0xff2093cd, 0xffad62a7));

    private final List<Integer> colors;

    private ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }

    public int getColor(Object key) {
        return this.colors.get(Math.abs(key.hashCode() % this.colors.size()));
    }
}
