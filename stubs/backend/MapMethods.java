// Part of the stand-in for the app's server: parking, bus lines, favourite places, home and company addresses (issue 9).
package backend;

final class MapMethods {

    private MapMethods() {
    }

    static void register(final PortalServer s) {
    }
}
