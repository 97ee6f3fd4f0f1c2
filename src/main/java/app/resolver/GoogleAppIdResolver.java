/*
 * Reads the string resource google_app_id from the given package, or from the package
 * PackageNameResolver finds when the name is null or empty. The middle argument is never read.
 */
package app.resolver;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

public abstract class GoogleAppIdResolver {
    public static String getGoogleAppId(Context context, String unused, String packageName) {
        Preconditions.checkNotNull(context);
        if (TextUtils.isEmpty(packageName)) {
            packageName = PackageNameResolver.resolvePackageName(context);
        }

        // Returns null when the package has no such string.
        return PackageNameResolver.getStringByName("google_app_id", context.getResources(), packageName);
    }
}
