/*
 * Callback that receives a single long key when a list row is chosen.
 */
package app.list;

public interface IdSelectionListener {
   void onIdSelected(long id);
}
