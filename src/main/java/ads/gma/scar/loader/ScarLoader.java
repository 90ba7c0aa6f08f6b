package ads.gma.scar.loader;

/**
 * The loader a SCAR ad handler depends on; BaseAdHandler only holds it.
 */
public interface ScarLoader {
}
