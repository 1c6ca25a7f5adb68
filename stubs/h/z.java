// Stand-in for okhttp's MultipartBody under the shortened names the app calls: h_4 is the form
// media type, c_2 a part (c_2.b(name, filename, body)) holding the okhttp3 part.
package h;

import okhttp3.MultipartBody;

public class z {
    public static final y h_4 = new y(MultipartBody.FORM);

    public static class c_2 {
        public final MultipartBody.Part part;

        c_2(MultipartBody.Part part) {
            this.part = part;
        }

        public static c_2 b(String name, String filename, d0 body) {
            return new c_2(MultipartBody.Part.createFormData(name, filename, body));
        }
    }
}
