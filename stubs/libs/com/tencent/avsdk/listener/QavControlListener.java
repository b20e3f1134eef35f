/*
 * Stand-in for Tencent's live-video SDK (not served): what the application hands the video SDK.
 */
package com.tencent.avsdk.listener;

import com.tencent.avsdk.control.QavsdkControl;

public interface QavControlListener {
    QavsdkControl getQavsdkControl();
}
