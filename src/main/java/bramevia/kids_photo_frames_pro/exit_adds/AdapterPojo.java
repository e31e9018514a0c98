/*
 * Holds one ad entry ready for display: its link, name, icon URL and decoded icon bitmap, all set
 * once by the constructor.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

import android.graphics.Bitmap;

public class AdapterPojo {
    private String link;
    private String name;
    private String url;
    private Bitmap image;

    public AdapterPojo(String link, String name, String url, Bitmap image) {
        this.link = link;
        this.name = name;
        this.url = url;
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public Bitmap getImage() {
        return image;
    }
}
