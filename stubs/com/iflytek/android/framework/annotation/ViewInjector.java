// Stand-in for the iFlytek framework's injector: fills @ViewInject fields of an activity/fragment and wires their click methods.
package com.iflytek.android.framework.annotation;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewInjector {

    private ViewInjector() {
    }

    /** Injects into the @ViewInject fields of owner (its class and superclasses) the views found under root. */
    public static void inject(Object owner, View root) {
        if (owner == null || root == null) {
            return;
        }
        for (Class<?> c = owner.getClass(); c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.id());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (Exception e) {
                    throw new RuntimeException("@ViewInject " + c.getName() + "." + field.getName()
                            + ": cannot take " + view.getClass().getName(), e);
                }
                String listener = inject.listenerName();
                if (listener.length() == 0) {
                    continue;
                }
                String methodName = inject.methodName().length() > 0 ? inject.methodName() : listener;
                if ("onClick".equals(listener)) {
                    view.setOnClickListener(new MethodClick(owner, findMethod(owner.getClass(), methodName)));
                } else {
                    throw new IllegalArgumentException("@ViewInject listenerName not supported: " + listener);
                }
            }
        }
    }

    private static boolean isPlatform(Class<?> c) {
        String n = c.getName();
        return n.startsWith("android.") || n.startsWith("java.");
    }

    private static Method findMethod(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, View.class);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("@ViewInject: no method " + name + "(View) in " + type.getName());
    }

    private static class MethodClick implements View.OnClickListener {
        private final Object owner;
        private final Method method;

        MethodClick(Object owner, Method method) {
            this.owner = owner;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                method.invoke(owner, v);
            } catch (InvocationTargetException e) {
                Throwable t = e.getCause();
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                }
                if (t instanceof Error) {
                    throw (Error) t;
                }
                throw new RuntimeException(t);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
