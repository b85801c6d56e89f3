// Stand-in for handmark PullToRefresh's ILoadingLayout: the labels a loading row shows.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /** Label shown while the user pulls but has not pulled far enough yet. */
    void setPullLabel(CharSequence pullLabel);

    /** Label shown while the refresh runs. */
    void setRefreshingLabel(CharSequence refreshingLabel);

    /** Label shown once the pull is far enough that letting go starts a refresh. */
    void setReleaseLabel(CharSequence releaseLabel);
}
