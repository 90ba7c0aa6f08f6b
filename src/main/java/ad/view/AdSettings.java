package ad.view;

/**
 * A Five ad as its listeners see it: the public ad views implement it and each callback names it.
 */
public interface AdSettings {
}
