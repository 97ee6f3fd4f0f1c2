package res;

import com.example.demo.tones.generator.tools.R;

public class ResourceConstants {
    /** A resource of the app's own package: the package that owns it is the app's. */
    public static final int packageResourceId = R.string.google_app_id;
}
