/*
 * A ScrollView that lets mostly horizontal drags pass to its children and does not scroll by
 * itself to bring a child rectangle on screen. On ACTION_DOWN the totals are reset. Each
 * ACTION_MOVE adds the absolute x and y movement. While the horizontal total is larger,
 * interception is refused.
 */
package com.iflytek.oshall.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

 /** 解决listview与scrollview嵌套滑动冲突 */
 public class ScrollViewWithListView extends ScrollView {

     private float xDistance, yDistance, lastX, lastY;

     private GestureDetector mGestureDetector;
     View.OnTouchListener mGestureListener;

     public ScrollViewWithListView(Context context, AttributeSet attrs) {
         super(context, attrs);
         this.setFadingEdgeLength(0);
     }

     @Override
     protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
         //解决页面内跳动的bug
         return 0;
     }


     @Override
     public boolean onInterceptTouchEvent(MotionEvent ev) {
         switch (ev.getAction()) {
         case MotionEvent.ACTION_DOWN:
             xDistance = yDistance = 0f;
             lastX = ev.getX();
             lastY = ev.getY();
             break;
         case MotionEvent.ACTION_MOVE:
             final float curX = ev.getX();
             final float curY = ev.getY();

             xDistance += Math.abs(curX - lastX);
             yDistance += Math.abs(curY - lastY);
             lastX = curX;
             lastY = curY;

             // Example: moves of (5,2) then (4,3) give x=9 and y=5, so false is returned and the
             // child keeps the gesture. Otherwise ScrollView decides.
             if (xDistance > yDistance) {
                 return false;
             }
         }

         return super.onInterceptTouchEvent(ev);
     }

 }
