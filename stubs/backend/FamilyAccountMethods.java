// Part of the stand-in for the app's server: family accounts (issue 15).
package backend;

final class FamilyAccountMethods {

    private FamilyAccountMethods() {
    }

    static void register(final PortalServer s) {
    }
}
