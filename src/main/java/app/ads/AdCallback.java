/*
 * An abstract callback type that adds nothing to what LoadCallback declares.
 */
package app.ads;

import app.adapi.LoadCallback;

public abstract class AdCallback extends LoadCallback {}
