package pt.bedwars.islands.a;

/**
 * The ad networks a unit can name; DUMMY stands for any name that is not one of them.
 */
public enum AdNetwork {
    ADMOB, STARTAPP, FACEBOOK, APPNEXT, DUMMY
}
