/*
 * Read-only holder for a string that nothing in this class assigns.
 */
package unnamed;

public class TextHolder {
    private String text;

    public String getText() {
        return text;
    }
}
