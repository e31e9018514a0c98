/*
 * The top-level result of ApiInterface.getJSON, holding two arrays of ExitAddsDataPojo: exit
 * entries and new front-page entries. Either array stays null until it is set.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

public class ExitAddsResponsePojo {

    private ExitAddsDataPojo[] exitlayout;


    private ExitAddsDataPojo[] newfrontlayout;

    public ExitAddsDataPojo[] getExitlayout ()
    {
        return exitlayout;
    }

    public void setExitlayout (ExitAddsDataPojo[] exitlayout)
    {
        this.exitlayout = exitlayout;
    }

    public ExitAddsDataPojo[] getNewfrontlayout ()
    {
        return newfrontlayout;
    }

    public void setNewfrontlayout (ExitAddsDataPojo[] newfrontlayout)
    {
        this.newfrontlayout = newfrontlayout;
    }

}
