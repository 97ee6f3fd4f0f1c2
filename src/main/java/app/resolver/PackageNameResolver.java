/*
 * Finds the package that owns the app's resources and reads a string resource by name from a given
 * package, returning null rather than throwing when that string is absent.
 */
package app.resolver;

import android.content.Context;
import android.content.res.Resources;

import res.ResourceConstants;

public abstract class PackageNameResolver {
    public static String resolvePackageName(Context context) {
        String packageName;
        try {
            packageName = context.getResources().getResourcePackageName(ResourceConstants.packageResourceId);
        } catch (Resources.NotFoundException e) {
            // If that resource id cannot be resolved, the context's own package name is used
            // instead.
            packageName = context.getPackageName();
        }

        return packageName;
    }

    public static final String getStringByName(String name, Resources resources, String packageName) {
        String value = null;
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when the package has no string of that name, so the read is
        // skipped and the value stays null.
        if (identifier != 0) {
            try {
                value = resources.getString(identifier);
            } catch (Resources.NotFoundException e) {
                // missing resource leaves the value null
            }
        }

        return value;
    }
}
