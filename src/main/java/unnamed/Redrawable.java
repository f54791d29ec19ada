package unnamed;

/**
 * What the overlay calls when it needs the canvas under it painted again.
 */
public interface Redrawable {
    void requestRedraw();
}
