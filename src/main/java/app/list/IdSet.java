/*
 * A HashSet created already holding a single boxed long id.
 */
package app.list;

import java.util.HashSet;

final class IdSet extends HashSet {

	IdSet(long id) {
		add(id);
	}
}
