/*
 * Declares no methods of its own; it only extends BaseListener.
 */
package app.store;

import app.base.BaseListener;

public interface AdLoadListener extends BaseListener {
}
