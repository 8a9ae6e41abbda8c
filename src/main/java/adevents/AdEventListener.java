/*
 * A marker type that adds no members to AdListener's failure callback.
 */
package adevents;

import adlisteners.AdListener;

public interface AdEventListener extends AdListener {
}
