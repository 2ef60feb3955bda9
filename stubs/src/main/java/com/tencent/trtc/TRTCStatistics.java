// Stand-in for the video-call SDK's TRTCStatistics (com.tencent.trtc), a device SDK that is not rebuilt:
// the per-remote-user figures the app reads.
package com.tencent.trtc;

import java.util.ArrayList;

public class TRTCStatistics {

    public ArrayList<TRTCRemoteStatistics> remoteArray = new ArrayList<>();

    public static class TRTCRemoteStatistics {
        public String userId;
        public int frameRate;
    }
}
