/*
 * Callback interface whose single method receives a Bitmap plus left and top integers.
 */
package org.cocos2dx.lib;

import android.graphics.Bitmap;

public interface Cocos2dxScreenCaptureCallback {

    void captureSuccess(Bitmap bitmap, int left, int top);
}
