/*
 * Holds a fixed public array of ten int identifiers and declares nothing else.
 */
package app.ui.styles;

public final class StyleIds {
    public static final int[] ids = {
            2130903572,
            2130903573,
            2130903574,
            2130903575,
            2130903576,
            2130903577,
            2130903578,
            2130903579,
            2130903580,
            2130903581
    };
}
