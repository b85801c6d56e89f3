// Part of the stand-in for the app's server: the medical part (issue 16).
package backend;

final class MedicalMethods {

    private MedicalMethods() {
    }

    static void register(final PortalServer s) {
    }
}
