// Part of the stand-in for the app's server: tip-offs (issue 14).
package backend;

final class TipOffMethods {

    private TipOffMethods() {
    }

    static void register(final PortalServer s) {
    }
}
