/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package freegame.match3.birdboom;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "freegame.match3.birdboom.permission.C2D_MESSAGE";
    }
}
