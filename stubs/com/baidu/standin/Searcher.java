// Stand-in helper for the Baidu search stand-ins: keeps a search's listener and answers it on the main looper until destroy().
package com.baidu.standin;

import java.util.function.Consumer;

public abstract class Searcher<L> {

    protected L listener;
    private boolean destroyed;

    /** Hands an answer to the listener later on the main looper, unless the search is destroyed by then. */
    protected void answer(final Consumer<L> answer) {
        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    answer.accept(listener);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
