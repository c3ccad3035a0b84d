/*
 * Builds an AccessibilityNodeInfo.TouchDelegateInfo from a raw map of touch regions to delegate
 * views, passed unchanged.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class TouchDelegateInfos {
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
