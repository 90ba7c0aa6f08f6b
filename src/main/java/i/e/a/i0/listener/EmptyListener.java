/*
 * A ResultListener that overrides nothing and adds no behavior of its own.
 */
package i.e.a.i0.listener;

import app.image.loader.ResultListener;

public final class EmptyListener implements ResultListener {
}
