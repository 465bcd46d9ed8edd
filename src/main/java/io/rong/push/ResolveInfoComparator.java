/*
 * Orders ResolveInfo entries by their service's package name, using a locale-aware Collator rather
 * than plain String ordering.
 */
package io.rong.push;

import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

class ResolveInfoComparator implements Comparator {
    final PushContext context;

    private final Collator collator;
    ResolveInfoComparator(PushContext context) {
        this.context = context;
        // Collator.getInstance uses the default locale, so the resulting order can differ between
        // devices that use different locales.
        this.collator = Collator.getInstance();
    }

    public int compareServices(ResolveInfo s1, ResolveInfo s2) {
        return this.collator.compare(s1.serviceInfo.packageName, s2.serviceInfo.packageName);
    }

    @Override
    public int compare( Object lhs,  Object rhs) {
        return compareServices((ResolveInfo) lhs, (ResolveInfo) rhs);
    }
}
