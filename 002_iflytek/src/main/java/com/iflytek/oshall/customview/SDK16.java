package com.iflytek.oshall.customview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * postOnAnimation exists only from API 16. Callers must check the running SDK version before
 * calling in.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {


    /**
      * Posts the specified runnable to the message queue, to be run at a later
      * time as part of the next animation frame. This the best time to perform
      * the first step of an animation - right before it's cycle begins.
      *
      * @param r - The Runnable that will be executed on the next animation
      *            cycle.
      */
   public static void postOnAnimation(View view, Runnable r) {
       view.postOnAnimation(r);
   }
   
}
