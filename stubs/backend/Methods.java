// Part of the stand-in for the app's server: registers the methods of each area.
package backend;

final class Methods {

    private Methods() {
    }

    static void registerAll(PortalServer s) {
        HomeMethods.register(s);
        AccountMethods.register(s);
        CertifyMethods.register(s);
        MessageMethods.register(s);
        HelpMethods.register(s);
        TrafficMethods.register(s);
        MapMethods.register(s);
        SocialMethods.register(s);
        EducationMethods.register(s);
        LifeMethods.register(s);
        HallMethods.register(s);
        TipOffMethods.register(s);
        FamilyAccountMethods.register(s);
        MedicalMethods.register(s);
        AnalyticsMethods.register(s);
    }
}
