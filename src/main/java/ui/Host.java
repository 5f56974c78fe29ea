package ui;

/**
 * A screen that presenters talk to: it shows their messages.
 */
public interface Host extends Messenger {
}
