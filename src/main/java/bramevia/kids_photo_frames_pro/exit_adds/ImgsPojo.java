/*
 * Pairs an icon url with its encoded image bytes, matching one row of AddsDataBaseTwo's image
 * tables; the array is kept by reference, not copied.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

public class ImgsPojo {
    String url;
    byte[] image;

    public ImgsPojo(){}
    public ImgsPojo(String url,byte[] image){
        this.url = url;
        this.image = image;
    }
    public byte[] getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
