// Part of the stand-in for the app's server: usage-analytics strategy and uploads (issue 17).
package backend;

final class AnalyticsMethods {

    private AnalyticsMethods() {
    }

    static void register(final PortalServer s) {
    }
}
