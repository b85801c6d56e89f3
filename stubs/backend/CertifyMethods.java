// Part of the stand-in for the app's server: real-name verification (issue 5).
package backend;

final class CertifyMethods {

    private CertifyMethods() {
    }

    static void register(final PortalServer s) {
    }
}
