/*
 * Stand-in for the ad SDK's listener, which can't be had: the overlay hands the action it ends on
 * to updateState.
 */
package smapps;

public interface OverlayListener {
    void updateState(int action);
}
