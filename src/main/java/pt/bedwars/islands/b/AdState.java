package pt.bedwars.islands.b;

/**
 * The states an ad unit goes through, in the order its provider reports them.
 */
public enum AdState {
    INIT, LOADED, FAILED, OPENED, SHOWED, CLOSED
}
