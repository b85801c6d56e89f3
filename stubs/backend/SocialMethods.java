// Part of the stand-in for the app's server: social security, housing fund, rural medical insurance (issue 10).
package backend;

final class SocialMethods {

    private SocialMethods() {
    }

    static void register(final PortalServer s) {
    }
}
