/*
 * Plain mutable pair of a text string and an int position, with no behaviour.
 */
package app.ui.transition;

public final class PageData {
    public String text;
    public int position;

}
