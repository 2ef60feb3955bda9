// Stand-in for the video-call SDK's TXBeautyManager (com.tencent.liteav.beauty), a device SDK that is not
// rebuilt: there is no camera image here to apply a style or level to.
package com.tencent.liteav.beauty;

public class TXBeautyManager {

    public static final int TXBeautyStyleNature = 1;

    public void setBeautyStyle(int style) {
    }

    public void setBeautyLevel(float level) {
    }
}
