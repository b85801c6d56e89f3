// Part of the stand-in for the app's server: exam scores, admission, school districts, names, identity, personnel archive (issue 11).
package backend;

final class EducationMethods {

    private EducationMethods() {
    }

    static void register(final PortalServer s) {
    }
}
