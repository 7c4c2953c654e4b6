/*
 * Abstract command whose subclasses must supply a text string.
 */
package app.player.state3;

public abstract class SourceAction extends Command {
    public abstract String getText();
}
