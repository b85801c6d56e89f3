// Part of the stand-in for the app's server: violations, cars, driver and vehicle queries (issue 8).
package backend;

final class TrafficMethods {

    private TrafficMethods() {
    }

    static void register(final PortalServer s) {
    }
}
