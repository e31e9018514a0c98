/*
 * Holds one ad entry's link, name and icon URL. The no-argument constructor and setters allow
 * filling it field by field, while the other constructor sets all three at once.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

public class AddsPojo {
    String link;
    String name;
    String url;

    public AddsPojo(){}
    public AddsPojo(String link, String name, String url) {
        this.link = link;
        this.name = name;
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
