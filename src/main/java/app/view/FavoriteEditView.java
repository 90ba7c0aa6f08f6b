package app.view;

/**
 * The favourite-edit screen as FavoriteEditManager holds it (the manager casts it to the screen's own types).
 */
public interface FavoriteEditView {
}
