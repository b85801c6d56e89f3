// Part of the stand-in for the app's server: library, gym, trade union, phone top-up, credit record, family service (issue 12).
package backend;

final class LifeMethods {

    private LifeMethods() {
    }

    static void register(final PortalServer s) {
    }
}
