// Stand-in for xUtils' ViewUtils: injects @ContentView layouts, @ViewInject fields and @OnClick methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    /** Views are looked up in the handler's own view tree (an activity, or the view it was given). */
    private interface ViewFinder {
        View findViewById(int id);
    }

    /** Sets the activity's @ContentView layout, then fills its fields and click methods from its views. */
    public static void inject(final Activity activity) {
        for (Class<?> c = activity.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        injectObject(activity, new ViewFinder() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Fills the handler's fields and click methods from the views under the given view. */
    public static void inject(Object handler, final View view) {
        injectObject(handler, new ViewFinder() {
            @Override
            public View findViewById(int id) {
                return view.findViewById(id);
            }
        });
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("android.");
    }

    private static void injectObject(final Object handler, ViewFinder finder) {
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = finder.findViewById(viewInject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "cannot inject " + field, e);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        invoke(handler, method, v);
                    }
                };
                for (int id : onClick.value()) {
                    View view = finder.findViewById(id);
                    if (view != null) {
                        view.setOnClickListener(listener);
                    }
                }
            }
        }
    }

    private static void invoke(Object handler, Method method, View view) {
        try {
            method.invoke(handler, view);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
