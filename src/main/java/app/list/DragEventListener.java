/*
 * Callbacks for moves and swipes of a CardPhoto, and for pointer down and up on a LoyaltyCard at a
 * Point.
 */
package app.list;

import android.graphics.Point;

import app.loyalty.CardPhoto;
import app.loyalty.LoyaltyCard;

public interface DragEventListener {
   void onItemMoved(CardPhoto photo);

   void onItemSwiped(CardPhoto photo);

   void onPointerDown(LoyaltyCard card, Point point);

   void onPointerUp(LoyaltyCard card, Point point);
}
