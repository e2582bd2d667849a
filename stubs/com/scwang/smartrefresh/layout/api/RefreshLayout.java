// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which no registry here serves.
package com.scwang.smartrefresh.layout.api;

/**
 * What the refresh and load-more listeners are handed.
 */
public interface RefreshLayout {
}
