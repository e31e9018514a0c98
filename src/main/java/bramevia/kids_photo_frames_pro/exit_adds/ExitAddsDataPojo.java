/*
 * Holds one record of the remote ad response as plain string properties with getters and setters,
 * and no validation.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

public class ExitAddsDataPojo {


    /**
     * Name, link and icon string of an exit-screen entry; they match the name, link and url
     * columns of AddsDataBaseTwo's entry tables.
     */
    private String exit_appname;
    private String exit_applink;
    private String exit_appicon;


    /**
     * The same three values for a launch-page entry; any field that is never set stays null.
     */
    private String new_launchpage_appname;
    private String new_launchpage_applink;
    private String new_launchpage_appicon;

    public String getExit_appname() {
        return exit_appname;
    }

    public String getExit_applink() {
        return exit_applink;
    }

    public String getExit_appicon() {
        return exit_appicon;
    }

    public String getNew_launchpage_appname() {
        return new_launchpage_appname;
    }

    public String getNew_launchpage_applink() {
        return new_launchpage_applink;
    }

    public String getNew_launchpage_appicon() {
        return new_launchpage_appicon;
    }

    public void setExit_appname(String exit_appname) {
        this.exit_appname = exit_appname;
    }

    public void setExit_applink(String exit_applink) {
        this.exit_applink = exit_applink;
    }

    public void setExit_appicon(String exit_appicon) {
        this.exit_appicon = exit_appicon;
    }

    public void setNew_launchpage_appname(String new_launchpage_appname) {
        this.new_launchpage_appname = new_launchpage_appname;
    }

    public void setNew_launchpage_applink(String new_launchpage_applink) {
        this.new_launchpage_applink = new_launchpage_applink;
    }

    public void setNew_launchpage_appicon(String new_launchpage_appicon) {
        this.new_launchpage_appicon = new_launchpage_appicon;
    }
}
