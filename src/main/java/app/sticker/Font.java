package app.sticker;

/**
 * A typeface choice of the text tools.
 */
public interface Font {
}
