package app.list;

/**
 * Marker type; click handling casts it to ActionHandlerImpl.
 */
public interface ItemActionHandler {

}
