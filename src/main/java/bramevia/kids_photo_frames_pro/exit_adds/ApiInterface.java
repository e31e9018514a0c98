/*
 * A Retrofit endpoint: a GET of aptads.txt, resolved against the client's base URL, with the body
 * parsed into an ExitAddsResponsePojo.
 */
package bramevia.kids_photo_frames_pro.exit_adds;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiInterface {
    @GET("aptads.txt")
    Call<ExitAddsResponsePojo> getJSON();
}
