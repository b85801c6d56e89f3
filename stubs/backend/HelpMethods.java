// Part of the stand-in for the app's server: help questions and feedback (issue 7).
package backend;

final class HelpMethods {

    private HelpMethods() {
    }

    static void register(final PortalServer s) {
    }
}
