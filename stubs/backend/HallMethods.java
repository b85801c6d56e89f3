// Part of the stand-in for the app's server: the online service hall (issue 13).
package backend;

final class HallMethods {

    private HallMethods() {
    }

    static void register(final PortalServer s) {
    }
}
