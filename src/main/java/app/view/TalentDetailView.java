package app.view;

/**
 * The talent-detail screen as its callbacks hold it (they cast it to the screen's own types).
 */
public interface TalentDetailView {
}
